/*
 * Keeps the signed-in user's my-list casts in a local Room table and mirrors changes to a remote
 * API. Writes go to the server first when credentials exist, and the local table changes only if
 * that call succeeds or no credentials exist. Reads refresh the whole table from the server when
 * the mediator says a refresh is due, then answer from local data. Failures surface as AppError
 * and turn into a false result or an optional MyListApiErrorEvent posted from the main scope.
 */
package app.mylist2

import android.content.Context
import androidx.room.withTransaction
import app.account2.AccountRepository
import app.config2.ConfigFetcher
import app.host.ApiHostProvider
import app.ids.EventBus
import app.mylist4.MyListCast
import app.mylist4.MyListPersonDao
import app.mylist5.MyListCastApi
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.cast.CastAttributes
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.MyListApiErrorEvent
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.mapError
import java.util.concurrent.CancellationException

class MyListCastRepository(context: Context) : CastRepository {

    private val database = FodApplication.AppState.database
    private val appConfig = ApiHostProvider.create(
        ConfigFetcher(false),
        VersionText(BuildConfigUtil.applicationVersion),
    )

    private val localStore: MyListCastMediator =
        MyListCastMediator(context)

    private val remoteApi =
        MyListCastApi()
    private val connectivityChecker = AccountRepository()

    private val castDao: MyListPersonDao = database.questionnaireBaseDao()

    /**
     * Empties the local table only; the server list is not touched.
     */
    override suspend fun getCastList() {
        castDao.deleteAll()
    }

    /**
     * キャストをマイリストから削除する
     * @param castList キャストリスト
     */
    override suspend fun saveCasts(
        castList: List<CastId>,
        isSilent: Boolean,
    ): Boolean {
        // Without credentials the remote step is skipped and only the local rows are removed. If
        // the remote delete fails, the method returns before anything local is deleted.
        if (connectivityChecker.hasCredentials()) {
            if (!saveCasts2(castList, isSilent)) {
                return false
            }
        }
        castDao.deleteByIds(castList)
        return true
    }

    /**
     * ローカルのマイリスト キャスト一覧をサーバーへ送信する
     *
     * @return 成功時は true、失敗時は false
     */
    override suspend fun clearCasts(): Boolean {
        // Sends the full local list through the merge endpoint, so the server receives every
        // stored cast in one call. Any failure other than cancellation becomes false, including a
        // failed Result, because get() throws its error.
        return try {
            // 全てのマイリストキャストを取得
            val casts = getAllCasts()

            // マイリストが空の場合は成功として返す
            if (casts.isEmpty()) {
                return true
            }

            // CastAttributesのリストに変換
            val attributesList = casts.map { cast ->
                CastAttributes(
                    cast.personId,
                    cast.name,
                    cast.updatedAt,
                )
            }

            // 変換したリストをサーバーへ送信
            remoteApi.mergeMyListCast(attributesList)
                .mapError { it.toAppError() }
                .get()

            true
        } catch (e: CancellationException) {
            // Cancellation is propagated to the caller.
            throw e
        } catch (e: Exception) {
            false
        }
    }

    /**
     * キャストをマイリストに追加する
     * @param item キャスト情報
     * @return 処理結果（成功の場合はtrue）
     */
    override suspend fun getCastDetail(item: MyListCast): Boolean {
        // The cast is posted remotely first and inserted locally only after that succeeds, or when
        // no credentials exist.
        if (connectivityChecker.hasCredentials()) {
            if (!deleteCasts(listOf(item))) {
                return false
            }
        }
        castDao.insert(item)
        return true
    }

    /**
     * API実行
     *
     * @param isRefresh リフレッシュフラグ
     */
    override suspend fun getRawCastAll(forceMyListSilent: Boolean, isRefresh: Boolean):
            List<MyListCast> {
        // Both checks must pass before the network is used. Otherwise the call returns whatever is
        // stored locally, which may be an empty list.
        if (localStore.shouldRefresh(isRefresh)) {
            if (connectivityChecker.hasCredentials()) {
                fetchMyListCasts(forceMyListSilent)
            }
        }
        return getAllCasts()
    }

    override suspend fun getCast(id: CastId): MyListCast? {
        return getCastById(id)
    }

    /**
     * Room DAO reads run on the IO dispatcher so callers on the main thread do not block.
     */
    private suspend fun getAllCasts() =
        withContext(Dispatchers.IO) {
            castDao.getAll()
        }

    private suspend fun getCastById(personId: CastId) =
        withContext(Dispatchers.IO) {
            castDao.findById(personId)
        }

    private suspend fun fetchMyListCasts(
        forceMyListSilent: Boolean,
    ) {
        try {
            val response = remoteApi.getMyListCast()
            // 成功時はレスポンスからキャスト一覧のみを取り出す
            val castsResult = try {
                when (response) {
                    is Result.Success -> Result.Success(response.value.casts)
                    is Result.Failure -> Result.Failure(response.error)
                }
            } catch (e: Exception) {
                Result.error(e)
            }
            castsResult.wrapAppError().getOrThrow()
                .also {
                    // Deletion and reinsertion share one transaction, so readers never see the
                    // table emptied halfway through a refresh.
                    database.withTransaction {
                        castDao.deleteAll()
                        castDao.insertAll(it.map { item -> item.toDbItem() })
                    }

                    // The sync time is recorded only after the table was replaced, so a failed
                    // fetch leaves the next shouldRefresh check free to retry.
                    localStore.recordSyncTime()
                }
        } catch (e: AppError) {
            // Only AppError is caught here, and the event is posted only when forceMyListSilent is
            // true. Other exceptions reach the caller.
            if (forceMyListSilent) {
                MainScope().launch {
                    EventBus.post(MyListApiErrorEvent.MyListFetchCast(e))
                }
            }
        }
    }

    private suspend fun saveCasts2(
        castList: List<CastId>,
        isSilent: Boolean,
    ): Boolean {
        try {
            // One call removes all the given ids on the server.
            remoteApi.deleteMyListCast(castList)
                .wrapAppError().getOrThrow()

            return true
        } catch (e: AppError) {
            if (isSilent) {
                MainScope().launch {
                    EventBus.post(MyListApiErrorEvent.MyListDeleteCast(e))
                }
            }
            return false
        }
    }

    private suspend fun deleteCasts(castList: List<MyListCast>): Boolean {
        try {
            // Casts are posted one at a time. A failure on the third of five leaves the first two
            // posted and returns false.
            castList.forEach {
                remoteApi.postMyListCast(it.personId, it.name)
                    .wrapAppError().getOrThrow()
            }
            return true
        } catch (e: AppError) {
            return false
        }
    }

}
