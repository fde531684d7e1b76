/*
 * News entry ready for display, with its publish time as both Date and LocalDateTime.
 */
package jp.co.dorneren.fodviewer.tv.model.news

import java.time.LocalDateTime
import java.util.Date

data class NewsCellItem(
    val id: String,
    val title: String,
    val body: String,
    val date: Date,
    val publishedAt: LocalDateTime,
    val isDialog: Boolean,
)
