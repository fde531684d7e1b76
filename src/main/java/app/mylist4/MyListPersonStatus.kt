package app.mylist4

import java.time.LocalDateTime

// The my_list_person_status_table row: one lock row with its timestamps
data class MyListPersonStatus(
    val lock: Int = 1,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt: LocalDateTime = LocalDateTime.now())
