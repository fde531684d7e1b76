/*
 * Suspend callback taking a Boolean: on true it opens HomeActivity with the flags set by
 * applyLaunchFlags, and on false it does nothing.
 */
package jp.co.dorneren.fodviewer.tv.ui.rental

import android.content.Intent
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity

internal class HomeRedirect(private val activity: RentalActivity) : suspend (Boolean) -> Unit {

    public override suspend fun invoke(it: Boolean) {
        if (it) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.applyLaunchFlags()
            activity.startActivity(intent)
        }
    }
}
