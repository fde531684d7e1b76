/*
 * Works as a suspending collector callback. False is ignored, and each true value starts
 * HomeActivity with the flags set by applyLaunchFlags, so repeated true values start it again.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import android.content.Intent
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity

/**
 * Opens the home screen when the collected value is true.
 */
class CategoryActivityHomeRedirect(private val activity: CategoryActivity) :
    suspend (Boolean) -> Unit {

    override suspend fun invoke(shouldRedirect: Boolean) {
        if (shouldRedirect) {
            val intent = Intent(activity, HomeActivity::class.java).apply {
                applyLaunchFlags()
            }
            activity.startActivity(intent)
        }
    }
}
