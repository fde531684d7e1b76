/*
 * Declares the suspending storage contract for episode history rows and a status row, plus two
 * default upsert helpers that need no implementation. Both helpers try an insert first, read a -1
 * result as a failed insert, and then update the same data.
 */
package app.history2

import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

interface HistoryRepository {
    suspend fun insertAll(histories: List<EpisodeHistory>)

    suspend fun removeByEpisodeId(episodeId: EpisodeId)

    suspend fun deleteHistory(history: EpisodeHistory)

    suspend fun updateStatus(status: HistoryStatusUpdate)

    suspend fun loadHistories(): List<EpisodeHistory>

    suspend fun updateCompleted(isCompleted: Boolean)

    /**
     * This is the only member declared without suspend, so callers run it without suspending.
     */
    fun findPrograms(timeStamp: String): List<ProgramId>

    suspend fun insertStatus(status: HistoryStatus): Long

    suspend fun updateHistory(history: EpisodeHistory)

    suspend fun clearAll()

    suspend fun deleteAll(histories: List<EpisodeHistory>)

    suspend fun insertHistory(history: EpisodeHistory): Long

    suspend fun findByEpisodeId(episodeId: EpisodeId): EpisodeHistory?

    // Every row when includeCompleted, else only the unfinished ones.
    suspend fun loadByCompleted(includeCompleted: Boolean): List<EpisodeHistory>

    suspend fun findByProgramId(programId: ProgramId): List<EpisodeHistory>

    // An insert result of -1 falls back to the second call
    suspend fun saveOrReplaceHistory(history: EpisodeHistory) {
        if (insertHistory(history) == -1L) {
            updateHistory(history)
        }
    }

    /**
     * Builds a status with lock 1 and the current times; if the insert returns -1, only lock and
     * updatedAt are passed on to the update.
     */
    suspend fun updateOrInsertLock() {
        val status = HistoryStatus()
        if (insertStatus(status) == -1L) {
            updateStatus(status.toUpdate())
        }
    }
}
