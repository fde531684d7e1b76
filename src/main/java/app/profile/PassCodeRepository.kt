package app.profile

import jp.co.dorneren.fodviewer.tv.model.profile.AvatarList
import jp.co.dorneren.fodviewer.tv.model.profile.ProfileListData
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/**
 * The profile selection kept on the device (which profile, whether it is the main one, when it was
 * chosen) and the profile requests: avatars, one profile or the list, and a profile opened with its
 * pass code.
 */
interface PassCodeRepository {
    suspend fun setSelectIsMain(isMain: Boolean?)

    suspend fun reset()

    suspend fun fetchProfiles(): ApiResult<AvatarList>

    suspend fun fetchById(id: Int): ApiResult<ProfileListData>

    suspend fun getCurrentProfileId(): Int

    suspend fun isMainProfileSelected(): Boolean?

    suspend fun setSelectTime(profileId: Int?)

    suspend fun isSelectTimeExpired(): Boolean

    suspend fun fetchProfileByName(id: Int, name: String): ApiResult<String>
}
