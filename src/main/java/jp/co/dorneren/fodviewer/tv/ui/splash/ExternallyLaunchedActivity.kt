package jp.co.dorneren.fodviewer.tv.ui.splash

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrNull

/**
 * The screen that carries on a navigation the app was opened for from outside (a deep link or an
 * intent), once the start screens are through. Only the hand-over is here yet: the screen itself
 * (ApiStartupRunner, DialogActionEventHandler and the other pieces in this package) is job work.
 */
class ExternallyLaunchedActivity : FragmentActivity() {

    object ExtrasSpec : BundleSpec() {
        var deepLink: String? by bundleOrNull()
        var pendingIntent: Intent? by bundleOrNull()
    }

    /** The campaign screen's names for the same extras */
    object ExternalLaunchState : BundleSpec() {
        var target: String? by bundleOrNull("deepLink")
        var extra: Intent? by bundleOrNull("pendingIntent")
    }
}
