/*
 * Keeps a local table of cast entries in sync with the remote list for a paging source. A stored
 * sync time and a credentials check decide whether a fetch is due. load asks shouldRefresh first.
 * When a fetch is due, load pulls the casts from the API and replaces every stored row in one
 * database transaction. The time store is shared by shouldRefresh and recordSyncTime.
 */
package app.mylist2

import app.account2.AccountRepository
import app.account2.MembershipNumberSource
import android.content.Context
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import app.host.ApiHostProvider
import com.github.kittinunf.result.map
import app.config2.ConfigFetcher
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import app.mylist5.MyListCastApi

@OptIn(ExperimentalPagingApi::class)
class MyListCastMediator(context: Context) : RemoteMediator<Int, Any>() {

    private val versionGateway = ApiHostProvider.create(
        ConfigFetcher(false),
        VersionText(BuildConfigUtil.applicationVersion)
    )
    /**
     * Only its hasCredentials check is used here; without credentials no sync happens at all.
     */
    private val freshnessChecker: MembershipNumberSource = AccountRepository()
    private val database = FodApplication.AppState.database
    private val lastUpdateStore: TimeRepository = CheckTimeStore()
    private val castRepository = MyListCastApi()
    private val castDao = database.questionnaireBaseDao()

    /**
     * With no credentials this returns false and leaves the store untouched. A forced call, or a
     * store with no saved time, writes the current time and returns true. Otherwise the answer
     * depends only on whole elapsed minutes: a sync 12 minutes ago gives 12 > 10, so true, while
     * 10 minutes 59 seconds truncates to 10, so false. That path writes no time.
     */
    suspend fun shouldRefresh(force: Boolean = false): Boolean {
        if (!freshnessChecker.hasCredentials()) return false

        if (force) {
            lastUpdateStore.saveLastUpdateTime(LocalDateTime.now())
            return true
        }

        val lastUpdate = lastUpdateStore.getNextUpdateTime()
        return if (lastUpdate == null) {
            lastUpdateStore.saveLastUpdateTime(LocalDateTime.now())
            true
        } else {
            // Refresh again only once the last sync is more than 10 minutes old.
            val minutesSinceSync = lastUpdate.until(LocalDateTime.now(), ChronoUnit.MINUTES)
            minutesSinceSync > 10
        }
    }

    /**
     * Stamps the current time as the reference point for the next elapsed-time check in
     * shouldRefresh.
     */
    suspend fun recordSyncTime() {
        lastUpdateStore.saveLastUpdateTime(LocalDateTime.now())
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, Any>
    ): MediatorResult {
        // shouldRefresh runs first for every load type. APPEND or PREPEND stop here once data is
        // loaded, but they still fetch when the paging state is empty. Success(true) marks the end
        // of pagination, since the whole list arrives in one response.
        if (!shouldRefresh() || (loadType != LoadType.REFRESH && !state.isEmpty())) {
            return MediatorResult.Success(true)
        }

        return try {
            val castsResponse = castRepository.getMyListCast()
            val castAttributes = castsResponse.map {
                it.casts
            }
            // getOrThrow() throws on failure; IOException and AppError become MediatorResult.Error, other
            // exceptions propagate.
            val casts = castAttributes.wrapAppError().getOrThrow()
            // Delete and insert share one transaction, so a failed insert rolls back the delete
            // instead of leaving the table empty.
            database.withTransaction {
                castDao.deleteAll()
                castDao.insertAll(casts.map {
                    it.toDbItem()
                })
            }
            MediatorResult.Success(true)
        } catch (e: java.io.IOException) {
            MediatorResult.Error(e)
        } catch (e: AppError) {
            MediatorResult.Error(e)
        }
    }
}
