/*
 * Immutable holder for one profile entry; as a data class it gets equals, hashCode, copy and
 * componentN over all eleven fields.
 */
package app.profile2

data class ProfileListItem(
    val profileType: Int,
    val profileId: Int,
    val profileName: String,
    val lockFlg: Boolean,
    val avatarId: String,
    val kidsFlg: Boolean,
    val buyLimitType: Boolean,
    val barthDate: String,
    val gender: Int,
    val postCode: String,
    val mainProfile: Boolean
)
