/*
 * Runs after the user-status error dialog is refused. For the main profile it refetches the
 * profile list; otherwise it starts an identification reset. It then opens HomeActivity in either
 * case.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import intents.applyLaunchFlags

internal suspend fun CastDetailActivity.onCreate55() {
    // Comparing with == true treats a null current profile as a non-main one.
    if (FodApplication.AppState.currentProfile?.isMainProfile == true) {
        profileViewModel.fetchProfileList()
    } else {
        MainScope().launch { onCreate551() }
        kotlin.runCatching { }
    }
    val intent = Intent(this, HomeActivity::class.java)
    intent.applyLaunchFlags()
    startActivity(intent)
}
