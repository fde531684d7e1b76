package app.history

import androidx.paging.Pager
import app.history2.EpisodeHistory
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.history.HistoryItem
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems

/**
 * The viewing history as the app reads and writes it: the local table, kept in step with the
 * server while signed in (HistoryRepositoryImpl).
 */
interface HistoryLocalStore {
    suspend fun clearHistory()

    suspend fun cacheHistories(histories: List<HistoryItem>, authRequired: Boolean)

    suspend fun fetchEpisodeHistory(id: EpisodeId): EpisodeHistory?

    suspend fun deleteHistory(history: EpisodeHistory)

    suspend fun refreshHistory(completionFilter: Boolean, requestRefresh: Boolean): List<EpisodeHistory>

    suspend fun fetchAllHistory(): List<EpisodeHistory>

    suspend fun pagedHistory(authRequired: Boolean): Pager<Int, CellItems>

    suspend fun getProgramHistory(programId: ProgramId): List<EpisodeHistory>
}
