/*
 * Turns locally stored watch history into UI cell items and sends playback progress back through a
 * history store. The store and an image resolver are created per instance. observeHistory reads
 * from the store on the IO dispatcher and maps each record to a HistoryCellItem with the resolver,
 * and historyPage builds on that flow. Progress recording first looks up the episode's existing
 * record. An update keeps that record's program and duration, while a new record takes them from
 * the arguments.
 */
package app.core

import android.content.Context
import app.history.HistoryLocalStore
import app.history.HistoryRepositoryImpl
import app.history2.EpisodeHistory
import app.image.ImageUriResolverImpl
import java.time.Duration
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.HistoryCellItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.collections.getOrNull

class HistoryRepository(context: Context) {

    private val imageResolver: ImageUriResolver = ImageUriResolverImpl()
    private val historyStore: HistoryLocalStore = HistoryRepositoryImpl(context)

    fun observeHistory(refresh: Boolean = true, fetchProgramImages: Boolean = true): Flow<List<HistoryCellItem>> = flow {
        val histories = historyStore.refreshHistory(refresh, fetchProgramImages)
        val items = histories.map { it.toHistoryCellItem(imageResolver) }
        emit(items)
    }.flowOn(Dispatchers.IO)

    /**
     * Emits the single item at index page of the refreshed list, or null when the index is out of
     * range. For example, with three items, page 2 gives the last item and page 3 gives null.
     */
    fun historyPage(page: Int) =
        observeHistory(true, true).map { it.getOrNull(page) }

    suspend fun refreshHistory() {
        // Launches in a fresh scope, so the function returns without waiting for this work; inside
        // it, clearHistory runs before fetchAllHistory.
        CoroutineScope(Dispatchers.IO).launch {
            historyStore.clearHistory()
            historyStore.fetchAllHistory()
        }
    }

    suspend fun recordProgress(
        episodeId: EpisodeId,
        programId: ProgramId,
        resumeTime: Duration,
        totalDuration: Duration,
        completed: Boolean,
    ) {
        val existing = historyStore.fetchEpisodeHistory(episodeId)
        // An existing record is copied with the new resume time, the completion flag and the
        // current timestamp, and totalDuration and programId are not used in that branch.
        val updated = if (existing != null) {
            existing.copy(
                resumeTime = resumeTime,
                isCompleted = completed,
                updatedAt = LocalDateTime.now(),
            )
        } else {
            EpisodeHistory(
                episodeId = episodeId,
                programId = programId,
                resumeTime = resumeTime,
                duration = totalDuration,
                isCompleted = completed,
            )
        }
        historyStore.deleteHistory(updated)
    }

    /**
     * Takes only the first record returned for the program, or null when there is none.
     */
    suspend fun fetchProgramHistory(programId: ProgramId): EpisodeHistory? =
        historyStore.getProgramHistory(programId).firstOrNull()

    suspend fun fetchHistoryItem(episodeId: EpisodeId): EpisodeHistory? =
        historyStore.fetchEpisodeHistory(episodeId)

    suspend fun saveHistories(items: List<EpisodeHistory>, ensureInitialized: Boolean = false) {
        historyStore.cacheHistories(items.map { it.toHistoryItem() }, ensureInitialized)
    }
}
