/*
 * One announcement entry read from JSON keys manufacturer, announcement-id, url and always.
 */
package jp.co.dorneren.fodviewer.tv.model.announcement

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserAnnouncements(
    val manufacturer: String,
    @SerialName("announcement-id") val announcementId: AnnouncementId,
    @Contextual val url: Uri,
    @SerialName("always") val alwaysDisplay: Boolean
)
