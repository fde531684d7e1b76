/*
 * Maps a fetched profile list onto four fixed screen slots in list order: the first item fills
 * profileItem1, and the next three fill profileItem2 to profileItem4. Binding runs in the
 * activity's lifecycle scope, and the list is shown only after all four slots are bound.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.model.profile.ProfileListData
import kotlinx.coroutines.launch
import app.profile2.ProfileListItem

/**
 * 取得したプロファイルリストを各プロファイル枠に割り当てて表示する。
 */
class ProfileListHandler(
    private val activity: ProfileSelectActivity,
) : Function1<ProfileListData?, Unit> {

    override fun invoke(data: ProfileListData?) {
        // A null list leaves the screen untouched, so nothing is bound or shown.
        if (data != null) {
            // 先頭から順にメイン、サブ1〜3の枠へ割り当てる
            var pickMain: ProfileListItem? = null
            var pickSub1: ProfileListItem? = null
            var pickSub2: ProfileListItem? = null
            var pickSub3: ProfileListItem? = null
            var slotIndex = 0
            for (profileData in data.profileList) {
                val item = profileData.toProfileItem()
                // Items past the fourth are converted but dropped. Example: with two profiles,
                // slots 3 and 4 stay null and are bound as null.
                when (slotIndex) {
                    0 -> pickMain = item
                    1 -> pickSub1 = item
                    2 -> pickSub2 = item
                    3 -> pickSub3 = item
                }
                slotIndex++
            }
            activity.lifecycleScope.launch {
                activity.bindProfileItem(pickMain, activity.binding.profileItem1)
                activity.bindProfileItem(pickSub1, activity.binding.profileItem2)
                activity.bindProfileItem(pickSub2, activity.binding.profileItem3)
                activity.bindProfileItem(pickSub3, activity.binding.profileItem4)
                // 全枠のバインド完了後に表示する
                activity.showProfileList()
            }
        }
    }
}
