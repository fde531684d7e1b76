package jp.co.dorneren.fodviewer.tv.ui.cast

import android.content.Intent
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import navigation.prepareIntent

/**
 * True opens home. False does nothing and keeps this screen.
 */
private fun CastDetailActivity.profileJudge5(it: Boolean) {
    if (it) {
        val intent = Intent(this, HomeActivity::class.java)
        prepareIntent(intent)
        startActivity(intent)
    }
}
