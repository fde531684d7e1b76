/*
 * Keeps a local Room table of my-list programs in step with the remote my-list API and exposes it
 * to callers and to Paging. Mutating calls run the remote request first, but only when
 * networkStatus.hasCredentials() is true; the local table is changed only after that request
 * succeeds or when it is skipped. Reads always come from the local table, which is first replaced
 * wholesale by a server fetch when the refresh check passes. Remote failures become AppError and,
 * when notifyOnError is set, are posted to EventBus as MyListApiErrorEvent values on a MainScope
 * coroutine that the caller does not wait for.
 */
package app.mylist2

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import androidx.room.withTransaction
import app.account2.AccountRepository
import app.account2.MembershipNumberSource
import app.ids.EventBus
import app.image.ImageUriResolverImpl
import app.mylist4.MyListProgram
import app.mylist5.MyListApiClient
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.util.results.mapError
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.MyListApiErrorEvent
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramAttributes
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreTarget
import jp.co.dorneren.fodviewer.tv.model.ui.appendSeeMore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyListRepositoryImpl(context: Context) : ProgramRepository {
    /**
     * Supplies shouldRefresh and saveCheckTime, which decide whether getRawProgramAll contacts the
     * server.
     */
    private val localDataSource = MyListRefreshWorker(context)
    private val remoteDataSource = MyListApiClient()
    private val database = FodApplication.AppState.database
    private val dao = database.campaignDao()
    /**
     * Gates every remote call in this class through hasCredentials().
     */
    private val networkStatus: MembershipNumberSource = AccountRepository()

    private val imageUriResolver: ImageUriResolver = ImageUriResolverImpl()

    /**
     * Deletes the given programs. The shared isMyListUpdated flag is set even if the call then
     * fails. With credentials, a failed remote delete returns false and leaves the local rows
     * untouched. Without credentials, only the local rows are removed.
     */
    override suspend fun saveProgramList(
        programs: List<MyListProgram>,
        notifyOnError: Boolean
    ): Boolean {
        FodApplication.AppState.isMyListUpdated = true
        if (networkStatus.hasCredentials()) {
            if (!deletePrograms(programs.map { it.programId }, notifyOnError)) return false
        }

        dao.deleteByIds(programs.map { it.programId.toString() })

        return true
    }

    /**
     * Removes every local row and makes no remote call.
     */
    override suspend fun getProgramList() {
        dao.deleteAll()
    }

    override suspend fun getPrograms2(): Pager<Int, CellItems> {
        // The factory builds a new MyListPagingSource on each call, because Paging cannot reuse a
        // source after it has been invalidated.
        val pagingSource = { MyListPagingSource(Dispatchers.IO) }
        return Pager(
            config = PagingConfig(
                pageSize = Int.MAX_VALUE
            ),
            pagingSourceFactory = { pagingSource() }
        )
    }

    /**
     * Sends every locally stored program to the merge endpoint. Because runCatching is inline, the
     * return inside it exits clearPrograms with true when the table is empty, and no request is
     * sent. Any exception, not only AppError, yields false.
     */
    override suspend fun clearPrograms(): Boolean {
        return runCatching {
            val programs = loadAllPrograms()
            if (programs.isEmpty()) return true

            val attr = programs.map {
                ProgramAttributes(
                    it.programId,
                    1,
                    it.updatedAt
                )
            }

            remoteDataSource.mergeMyListPrograms(attr).mapError { it.toAppError() }.getOrThrow()
        }.isSuccess
    }

    override suspend fun getProgram(id: ProgramId): MyListProgram? {
        return queryIsInMyList(id)
    }

    /**
     * Counts by loading all rows on the IO dispatcher.
     */
    override suspend fun getProgramCount(): Int {
        return withContext(Dispatchers.IO) {
            dao.getAll().count()
        }
    }

    /**
     * Adds one program. As in saveProgramList, the flag is set first, and a failed remote add
     * returns false before the local insert.
     */
    override suspend fun getProgramDetail(
        program: MyListProgram,
        notifyOnError: Boolean
    ): Boolean {
        FodApplication.AppState.isMyListUpdated = true
        // データ更新
        if (networkStatus.hasCredentials()) {
            if (!insertPrograms(listOf(program), notifyOnError)) return false
        }
        dao.insert(program)

        return true
    }

    override suspend fun getRawProgramAll(
        fetch: Boolean,
        refresh: Boolean
    ): List<MyListProgram> {

        // The fetch argument is passed on as notifyOnError. The list comes from the local table
        // even when the fetch fails, so callers may get the previous contents.
        if (localDataSource.shouldRefresh(refresh) && networkStatus.hasCredentials()) {
            fetchMyListPrograms(fetch)
        }
        return loadAllPrograms()

    }

    // 端末内DB から全件取得
    private suspend fun loadAllPrograms(): List<MyListProgram> {
        return withContext(Dispatchers.IO) {
            dao.getAll()
        }
    }

    // 端末内DB から ProgramId をキーに、該当するマイリスト番組を取得
    private suspend fun queryIsInMyList(programId: ProgramId): MyListProgram? {
        return withContext(Dispatchers.IO) {
            dao.findById(programId)
        }
    }

    // サーバーからマイリストデータを取得
    private suspend fun fetchMyListPrograms(notifyOnError: Boolean) {
        try {

            val result = remoteDataSource.getMyListPrograms()
            // Turns an exception thrown while reading result.value.programs into a failed Result,
            // so it goes through the same wrapAppError path.
            val programsResult = try {
                when (result) {
                    is Result.Success -> Result.Success(result.value.programs)
                    is Result.Failure -> Result.Failure(result.error)
                }
            } catch (e: Exception) {
                Result.error(e)
            }
            // Throws on failure; only an AppError is caught below, so any other exception reaches
            // the caller.
            val programDataList = programsResult.wrapAppError().getOrThrow()

            // 端末内のマイリストDB を削除、新しいデータでInsert
            database.withTransaction {
                dao.deleteAll()
                dao.insertAll(programDataList.map { it.toDbItem() })
            }

            // Reached only after the replace finishes without throwing, so a failed fetch leaves
            // the stored check time unchanged.
            localDataSource.saveCheckTime()
        } catch (e: AppError) {
            if (notifyOnError) {
                MainScope().launch {
                    EventBus.post(MyListApiErrorEvent.MyListFetchProgram(e))
                }
            }
        }
    }

    // APIから直接削除を反映。
    private suspend fun deletePrograms(
        programs: List<ProgramId>,
        notifyOnError: Boolean
    ): Boolean {
        return try {
            val result = remoteDataSource.deleteMyListPrograms(programs)
            // getOrThrow turns a failed delete into a thrown AppError, which the catch turns into
            // false.
            result.mapError { it.toAppError() }
                .getOrThrow()
            true
        } catch (e: AppError) {
            if (notifyOnError) {
                MainScope().launch {
                    EventBus.post(MyListApiErrorEvent.MyListDeleteProgram(e))
                }
            }
            false
        }
    }

    // APIから直接追加を反映。
    private suspend fun insertPrograms(
        programs: List<MyListProgram>,
        notifyOnError: Boolean
    ): Boolean {
        // エラー通知用に処理中の番組IDを保持
        var programId: ProgramId = ProgramId("")
        // Programs are posted one at a time. The first failure stops the loop and returns false,
        // and programs posted before it are not rolled back.
        try {
            programs.forEach {
                // Tracks the program currently being posted, so that both the returned-failure
                // path and the thrown-error path report the program that failed.
                programId = it.programId

                val result = remoteDataSource.postMyListProgram(it.programId)
                val error = when (
                    val summaryResult = result.mapError { apiError -> apiError.toAppError() }
                ) {
                    is ApiResult.Success -> null
                    is ApiResult.Failure -> summaryResult.error
                }
                // it here is the AppError. The return inside let exits insertPrograms itself.
                error?.let {
                    if (notifyOnError) {
                        MainScope().launch {
                            EventBus.post(
                                MyListApiErrorEvent.MyListInsertProgram(
                                    it,
                                    programId
                                )
                            )
                        }
                    }
                    return false
                }
            }
            return true
        } catch (e: AppError) {
            if (notifyOnError) {
                MainScope().launch {
                    EventBus.post(
                        MyListApiErrorEvent.MyListInsertProgram(
                            e,
                            programId
                        )
                    )
                }
            }
            return false
        }
    }

    /**
     * Inner, so load can call getRawProgramAll and reach imageUriResolver.
     */
    inner class MyListPagingSource(private val dispatcher: CoroutineDispatcher) :
        PagingSource<Int, CellItems>() {
        override fun getRefreshKey(state: PagingState<Int, CellItems>): Int? {
            // When there is no anchor, position 0 is used. load always sets nextKey to null, so
            // this returns null for any page it produced.
            val closest = state.closestPageToPosition(state.anchorPosition ?: 0)
            return closest?.nextKey
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CellItems> =
            withContext(dispatcher) {
                try {
                    // Both flags are false: no error events are posted, and a server fetch happens
                    // only if shouldRefresh(false) allows it.
                    val cellItems = getRawProgramAll(false, false).map { item ->
                        item.toCellItem(imageUriResolver)
                    }
                    // The single page has null keys on both sides, so Paging requests no further
                    // pages. The list is passed through appendSeeMore with SeeMoreTarget.MyList
                    // and 30.
                    LoadResult.Page(
                        data = cellItems.appendSeeMore(
                            SeeMoreTarget.MyList,
                            30
                        ),
                        prevKey = null,
                        nextKey = null
                    )
                } catch (exception: AppError) {
                    // Only AppError becomes an error page; other exceptions propagate out of load.
                    LoadResult.Error(exception)
                }
            }

    }
}
