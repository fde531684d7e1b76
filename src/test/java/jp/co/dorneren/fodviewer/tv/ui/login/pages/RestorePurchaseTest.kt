/*
 * Checks LoginActivity's restore-purchase page when no paid store is present. After the app's
 * start it opens the page through openLoginPage and clicks the restore button. It then waits for a
 * started activity whose extras carry either the purchase-failure text or a text containing
 * 見つかりませんでした. Last, it requires that no request to CMS#2940 or CMS#1020 reached the server, which
 * the test takes as the sign that nobody was logged in.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.widget.Button
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import jp.co.dorneren.fodviewer.tv.ui.login.pages.SignUpTest.Companion.openLoginPage
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** The restore-purchase job: LoginActivity's 購入の復元 tab asks the store for the user's purchases; with no paid store here nothing is restored and nobody is logged in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class RestorePurchaseTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun restoreWithNoPaidStoreRestoresNothing() {
        startedBefore(server)
        launch { it is HomeActivity }
        // The footer text is the tab view clicked to open this page.
        val page = openLoginPage<RestorePurchaseFragment> { it.binding.footerText }
        page.requireView().findViewById<Button>(app.ids.ResourceIds.restoreButton).performClick()
        val app = RuntimeEnvironment.getApplication()
        val texts = mutableListOf<Any?>()
        assertTrue("no store answer: ${server.requests}", idleUntil(20000) {
            // Each poll takes all queued starts and adds every extra value; either of the two
            // answers counts as nothing restored.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { i -> i.extras?.let { e -> e.keySet().forEach { texts += e.get(it) } } }
            "購入に失敗しました" in texts || texts.any { "見つかりませんでした" in it.toString() }
        })
        // Checked after the store's answer, over the whole request log.
        assertTrue("logged in by a restore: ${server.requests}", server.requests.none { it.startsWith("/cms/2940") || it.startsWith("/cms/1020") })
    }
}
