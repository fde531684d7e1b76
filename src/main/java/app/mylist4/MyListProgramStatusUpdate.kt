/*
 * Holds the lock value and update time, without the row's creation timestamp.
 */
package app.mylist4

import java.time.LocalDateTime

data class MyListProgramStatusUpdate(
    val lock: Int,
    val updatedAt: LocalDateTime)
