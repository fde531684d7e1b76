/*
 * Decodes the root JSON object whose announcements key holds the entry array.
 */
package jp.co.dorneren.fodviewer.tv.model.announcement

import kotlinx.serialization.Serializable

@Serializable
data class UserAnnouncementsList(
    val announcements: List<UserAnnouncements>
)
