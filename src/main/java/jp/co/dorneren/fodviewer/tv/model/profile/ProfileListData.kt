/*
 * Wraps the decoded "profile" array and maps each entry to a ProfileListItem, keeping the original
 * order.
 */
package jp.co.dorneren.fodviewer.tv.model.profile

import app.profile2.ProfileListItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProfileListData(@SerialName("profile") val profileList: List<ProfileData>) {
    fun count() = profileList.size

    fun toItemData(): List<ProfileListItem> = profileList.map { it.toProfileItem() }
}
