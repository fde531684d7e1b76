/*
 * Starts HomeActivity from the fragment's activity with launch flags applied when called with
 * true; false returns without doing anything.
 */
package app.ui.home

import android.content.Intent
import androidx.fragment.app.Fragment
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity

class LoginRedirectHandler(
    private val fragment: Fragment,
) {
    suspend operator fun invoke(isLogin: Boolean) {
        if (!isLogin) return

        val intent = Intent(fragment.activity, HomeActivity::class.java)
        intent.applyLaunchFlags()
        fragment.startActivity(intent)
    }
}
