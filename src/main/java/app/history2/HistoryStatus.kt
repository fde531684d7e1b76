/*
 * A status record whose lock defaults to 1 and whose timestamps default to now; toUpdate keeps
 * only lock and updatedAt.
 */
package app.history2

import java.time.LocalDateTime

data class HistoryStatus(
    val lock: Int = 1,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt: LocalDateTime = LocalDateTime.now()) {

    fun toUpdate(): HistoryStatusUpdate {
        return HistoryStatusUpdate(lock, updatedAt)
    }
}
