/*
 * Keeps a local Room table of episode history in step with a remote history API and serves it to
 * screens, including through a paging source. Writes (cacheHistories, deleteHistory) call the
 * remote API first when credentials exist, and touch the local table only if that call succeeds;
 * without credentials they go straight to the database. Reads either return stored rows directly
 * or first run syncHistory, which replaces every row with the server list in one transaction and
 * records the sync time in HistoryCache, whose shouldRefresh gates most syncs. Sync failures other
 * than cancellation are logged and swallowed, so reads fall back to whatever rows are stored.
 */
package app.history

import app.account2.AccountRepository
import app.account2.MembershipNumberSource
import android.content.Context
import android.util.Log
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.withTransaction
import com.github.kittinunf.result.map
import app.config2.ConfigFetcher
import app.ids.EventBus
import app.history2.EpisodeHistory
import app.history2.HistoryRepository
import app.host.ApiHostProvider
import app.image.ImageUriResolverImpl
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.data.db.AppDatabase
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.MyListApiErrorEvent
import jp.co.dorneren.fodviewer.tv.model.history.GetHistoryResponse
import jp.co.dorneren.fodviewer.tv.model.history.HistoryItem
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreTarget
import jp.co.dorneren.fodviewer.tv.model.ui.appendSeeMore
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repository.AppRepositories
import java.util.concurrent.CancellationException

class HistoryRepositoryImpl(context: Context) :
    HistoryLocalStore {

    private val historyApi: ApiHostProvider =
        ApiHostProvider.create(ConfigFetcher(false), VersionText(BuildConfigUtil.applicationVersion))
    /**
     * hasCredentials decides whether every write and sync talks to the server at all.
     */
    private val authChecker: MembershipNumberSource = AccountRepository()
    private val localStore = HistoryCache(context)
    private val imageUriResolver: ImageUriResolver = ImageUriResolverImpl()
    private val database: AppDatabase = FodApplication.AppState.database
    private val historyDao: HistoryRepository = database.questionnaireDao()

    /**
     * Local only: no server call is made, so the server list can refill the table on the next
     * sync.
     */
    override suspend fun clearHistory() {
        database.withTransaction {
            historyDao.clearAll()
        }
    }

    /**
     * With credentials and a failed server call the method returns early and the table is
     * unchanged; without credentials the local deleteAll runs with no server call.
     */
    override suspend fun cacheHistories(histories: List<HistoryItem>, authRequired: Boolean) {
        if (authChecker.hasCredentials() && !updateHistories(
                histories,
                authRequired
            )
        ) {
            return
        }

        database.withTransaction {
            historyDao.deleteAll(histories.map { it.toDbItem() })
        }
    }

    override suspend fun fetchEpisodeHistory(id: EpisodeId): EpisodeHistory? {
        return historyDao.findByEpisodeId(id)
    }

    /**
     * Same gate as cacheHistories: saveOrReplaceHistory runs only after addHistoryItem succeeds,
     * or when there are no credentials.
     */
    override suspend fun deleteHistory(history: EpisodeHistory) {
        if (authChecker.hasCredentials() && !removeHistory(history)) {
            return
        }

        database.withTransaction {
            historyDao.saveOrReplaceHistory(history)
        }
    }

    override suspend fun refreshHistory(
        completionFilter: Boolean,
        requestRefresh: Boolean
    ): List<EpisodeHistory> {
        // Both flags must be true to sync; with requestRefresh false the stored rows are returned
        // as they are.
        if (requestRefresh && localStore.shouldRefresh()) {
            syncHistory()
        }
        return historyDao.loadByCompleted(completionFilter)
    }

    override suspend fun fetchAllHistory(): List<EpisodeHistory> {
        // syncHistory runs on every call here; the shouldRefresh result does not gate it.
        localStore.shouldRefresh()
        syncHistory()
        return historyDao.loadByCompleted(true)
    }

    override suspend fun pagedHistory(authRequired: Boolean): Pager<Int, CellItems> {
        fun source() = object : PagingSource<Int, CellItems>() {

            override fun getRefreshKey(state: PagingState<Int, CellItems>): Int? {
                // A missing anchor counts as position 0. Pages from load carry null keys, so the
                // key returned here is null whenever a page is found.
                val position = state.anchorPosition ?: 0
                val v = state.closestPageToPosition(position)
                val page = v?.nextKey
                return page
            }

            override suspend fun load(
                params: PagingSource.LoadParams<Int>
            ): PagingSource.LoadResult<Int, CellItems> {
                // Room and network work run on the IO dispatcher, off the paging caller's thread.
                return withContext(Dispatchers.IO) {
                    try {
                        // syncHistory swallows its own non-cancellation errors, so a failed sync
                        // still yields a page built from stored rows.
                        if (localStore.shouldRefresh()) {
                            syncHistory()
                        }

                        val paged = historyDao.loadByCompleted(authRequired)
                        val histories = paged.map { item ->
                            item.toHistoryCellItem(imageUriResolver)
                        }
                        // The whole list is one page; null previous and next keys stop the pager
                        // from asking for more.
                        PagingSource.LoadResult.Page(
                            histories.appendSeeMore(SeeMoreTarget.History, 30),
                            null, null
                        )
                    } catch (error: AppError) {
                        // Only AppError becomes a LoadResult.Error; other exceptions propagate out
                        // of load.
                        PagingSource.LoadResult.Error(error)
                    }
                }
            }
        }
        // The factory hands out a new source instance on every call
        return Pager(PagingConfig(Int.MAX_VALUE), null) { source() }
    }

    override suspend fun getProgramHistory(programId: ProgramId): List<EpisodeHistory> {
        return historyDao.findByProgramId(programId)
    }

    private suspend fun syncHistory() {
        try {
            if (!authChecker.hasCredentials()) {
                return
            }

            // getOrThrow turns a failed response into an exception, so the table is cleared only
            // after the fetch succeeds.
            val fetched = AppRepositories.getHistoryList()
                .map { response: GetHistoryResponse -> response.histories }
                .wrapAppError()
                .getOrThrow()
            // Clearing and inserting share one transaction, so a failed insert rolls back the
            // clear as well.
            database.withTransaction {
                historyDao.clearAll()
                historyDao.insertAll(fetched.map { item -> item.toDbItem() })
            }
            // The sync time is recorded only after the transaction commits.
            localStore.recordSyncTime()
        } catch (e: CancellationException) {
            // Cancellation is passed on; any other failure is logged and swallowed, and callers
            // still read whatever rows are stored locally.
            throw e
        } catch (e: Exception) {
            Log.e("getHistoryApi", e.toString())
        }
    }

    /**
     * Returns true when the server accepted the list. On AppError the caller skips the local
     * change, and the event is posted only when required is true.
     */
    private suspend fun updateHistories(histories: List<HistoryItem>, required: Boolean): Boolean {
        return try {
            AppRepositories.syncHistory(histories).wrapAppError().getOrThrow()
            true
        } catch (error: AppError) {
            if (required) {
                // The event is posted from a new main-thread coroutine that is not tied to the
                // caller's scope.
                MainScope().launch {
                    EventBus.post(MyListApiErrorEvent.MyListDeleteHistory(error))
                }
            }
            false
        }
    }

    /**
     * Only AppError maps to false; any other exception propagates to deleteHistory.
     */
    private suspend fun removeHistory(history: EpisodeHistory): Boolean {
        return try {
            AppRepositories.addHistoryItem(history.toHistoryItem()).wrapAppError().getOrThrow()
            true
        } catch (e: AppError) {
            false
        }
    }
}
