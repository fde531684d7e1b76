/*
 * Keeps the locally stored watch history in sync with the API as a Paging RemoteMediator. load
 * first checks shouldRefresh and the load type, then resolves the API host, fetches the histories,
 * and replaces the stored rows. shouldRefresh and recordSyncTime share the last-check timestamp
 * kept in historyStore. IOException and AppError become MediatorResult.Error, and other exceptions
 * propagate.
 */
package app.history

import app.account2.MembershipNumberSource
import app.account2.AccountRepository
import android.content.Context
import app.config2.ConfigFetcher
import app.host.ApiHostProvider
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.history.HistoryItem
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import app.repository.AppRepositories
import androidx.room.withTransaction
import com.github.kittinunf.result.map
import java.io.IOException
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * Algorithm for refreshing DB:
 * 1. If not logged in, don't refresh
 * 2. If not enough time elapsed (10 min) from last refresh, don't refresh
 * 3. If fail to fetch from API, don't refresh
 * 4. Otherwise, in one transaction:
 *   - Call clearAll and loadHistories on the DAO
 *   - Pass the fetched items to the DAO
 */
@OptIn(androidx.paging.ExperimentalPagingApi::class)
class HistoryCache(context: Context) : RemoteMediator<Int, HistoryItem>() {
    private val api = ApiHostProvider.create(
        ConfigFetcher(false),
        VersionText(BuildConfigUtil.applicationVersion)
    )
    private val session: MembershipNumberSource = AccountRepository()
    private val database = FodApplication.AppState.database
    private val historyStore: HistoryCheckSource = HistoryChecker()
    private val historyDao = database.questionnaireDao()

    override suspend fun load(loadType: LoadType, state: PagingState<Int, HistoryItem>): MediatorResult {
        // shouldRefresh runs first, so its first-run timestamp save happens even when the load
        // type skips the fetch. For example, APPEND on a non-empty state with 15 minutes elapsed
        // still evaluates to false.
        val shouldFetchFromApi = shouldRefresh() && (loadType == LoadType.REFRESH || state.isEmpty())
        if (!shouldFetchFromApi) {
            // Passing true marks the end of pagination, so Paging does not request further pages
            // from this mediator.
            return MediatorResult.Success(true)
        }
        return try {
            // The host lookup must succeed before the history list is requested.
            val items = api.resolveApiHost()
                .flatMap { AppRepositories.getHistoryList().map { it.histories }.wrapAppError() }
                .getOrThrow()
            // If any step throws, the transaction rolls back and the previous rows stay intact.
            database.withTransaction {
                historyDao.clearAll()
                historyDao.loadHistories()
                val dbItems = items.map { it.toDbItem() }
                historyDao.insertAll(dbItems)
            }
            MediatorResult.Success(true)
        } catch (e: IOException) {
            MediatorResult.Error(e)
        } catch (e: AppError) {
            MediatorResult.Error(e)
        }
    }

    suspend fun shouldRefresh(): Boolean {
        if (session.hasCredentials().not()) { return false }

        val lastSync = historyStore.loadLastCheck()
        // With no stored time, the current time is saved and a refresh is allowed.
        if (lastSync == null) {
            historyStore.saveLastCheck(LocalDateTime.now())
            return true
        }
        // until truncates to whole minutes, so 10 min 59 s gives 10 and no refresh happens; 11
        // full minutes are needed.
        val interval = lastSync.until(LocalDateTime.now(), ChronoUnit.MINUTES)
        return interval > 10L
    }

    /**
     * Saving the current time restarts the interval that shouldRefresh measures.
     */
    suspend fun recordSyncTime() {
        historyStore.saveLastCheck(LocalDateTime.now())
    }
}
