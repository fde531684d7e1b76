/*
 * Decides what happens when playback is requested. If the status is flagged as held, a coroutine
 * on the fragment's lifecycle scope shows one of two membership dialogs, picked by the
 * grace-period flag. Each dialog carries a referer URL built from two string resources. In every
 * other case the screen saver timer is stopped and PlaybackLoginActivity is started with refString
 * as its ref extra.
 */
package playback2

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.core.TvUrlBuilder
import app.ids.StringIds
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.login.PlaybackLoginActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.DialogHelper
import kotlinx.coroutines.launch
import splitties.bundle.putExtras

class GracePeriodGuard {
    fun guardPlayback(status: UserStatus?, targetFragment: Fragment, urlHelper: TvUrlBuilder, refString: String) {
        // A null status takes the else branch, so a user with no known status is sent to login
        // rather than shown a dialog.
        if (status != null && status.isNoPremiumMemberHold) {
            targetFragment.lifecycleScope.launch {
                // The two branches differ only in the title, message and referer parameter
                // resources they read; both pass true as the last argument.
                if (!status.isPremiumMemberGracePeriod) {
                    DialogHelper.showDialog(targetFragment,
                        targetFragment.context!!.resources.getString(StringIds.dialogTitle),
                        targetFragment.context!!.resources.getString(StringIds.dialogMessage),
                        urlHelper.buildMembershipRefererUrl(
                            targetFragment.context!!.resources.getString(StringIds.refererParam1),
                            targetFragment.context!!.resources.getString(StringIds.refererParam2)), true)
                } else{
                    DialogHelper.showDialog(targetFragment,
                        targetFragment.context!!.resources.getString(StringIds.graceDialogTitle),
                        targetFragment.context!!.resources.getString(StringIds.graceDialogMessage),
                        urlHelper.buildMembershipRefererUrl(
                            targetFragment.context!!.resources.getString(StringIds.graceRefererParam1),
                            targetFragment.context!!.resources.getString(StringIds.graceRefererParam2)), true)
                }
            }
        } else {
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
            Intent(
                targetFragment.activity,
                PlaybackLoginActivity::class.java
            ).also {
                it.putExtras(PlaybackLoginActivity.ExtrasSpec) { ref = refString }
                targetFragment.startActivity(it)
            }
        }
    }
}
