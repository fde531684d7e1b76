/*
 * Carries the two values that updateStatus receives: lock and updatedAt.
 */
package app.history2

import java.time.LocalDateTime

data class HistoryStatusUpdate(
    val lock: Int,
    val updatedAt: LocalDateTime)
