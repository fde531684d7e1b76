package app.history2

import `j$`.time.LocalDateTime

data class HistoryStatusUpdate(
    val lock: Int,
    val updatedAt: LocalDateTime)
