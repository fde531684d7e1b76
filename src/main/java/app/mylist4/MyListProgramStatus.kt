package app.mylist4

import java.time.LocalDateTime

// The my_list_program_status_table row: one lock row with its timestamps
data class MyListProgramStatus(
    val lock: Int = 1,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt: LocalDateTime = LocalDateTime.now())
