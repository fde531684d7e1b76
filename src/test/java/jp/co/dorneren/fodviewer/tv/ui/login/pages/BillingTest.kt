/*
 * Has a free member try to buy premium when no paid store is present. The test logs in by PIN,
 * opens the status tab and clicks the shown, clickable プランに加入 button. On the PlaybackLoginActivity
 * premium page it clicks 登録する. The result is read from the extras of the activities the app then
 * starts, which must include the purchase-failure text. visibleViews limits every button search to
 * shown views.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.view.View
import android.widget.Button
import app.account.MyPageStatusTest.Companion.homeAfterPinLogin
import app.account.MyPageStatusTest.Companion.openStatusTab
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.ui.login.PlaybackLoginActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** The premium job: a free member opens the premium page from マイページ's status tab; with no paid store here the purchase ends in the purchase error and the member stays free. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class BillingTest {
    /**
     * premium is set to false before the login, so the account starts out without premium.
     */
    private val server = StandInServer().start().apply { premium = false }

    @After
    fun stop() = server.stop()

    @Test
    fun freeMemberSeesPremiumPageAndBuysNothing() {
        val home = homeAfterPinLogin(server)
        openStatusTab(home)
        // As a lambda, this searches the current view tree again on each poll; a button with the
        // right text but no click listener does not count.
        val subscribe = { visibleViews(home.window.decorView).filterIsInstance<Button>().firstOrNull { it.text == "プランに加入" && it.hasOnClickListeners() } }
        assertTrue(visibleTexts(home).toString(), idleUntil(20000) { subscribe() != null })
        subscribe()!!.performClick()
        val premium = follow(home) { it is PlaybackLoginActivity && "プレミアム作品が見放題" in visibleTexts(it) }
        assertTrue("no premium page: ${visibleTexts(premium)} ${server.requests}", "プレミアム作品が見放題" in visibleTexts(premium))
        visibleViews(premium.window.decorView).filterIsInstance<Button>().single { it.text == "登録する" }.performClick()
        val app = RuntimeEnvironment.getApplication()
        val texts = mutableListOf<Any?>()
        assertTrue("no store answer: ${server.requests}", idleUntil(20000) {
            // Each poll takes every queued start and adds all its extras' values, so the error
            // text may come as any extra of any started activity.
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { i -> i.extras?.let { e -> e.keySet().forEach { texts += e.get(it) } } }
            "購入に失敗しました" in texts
        })
    }

    /**
     * A view counts only while isShown, which also requires its ancestors to be shown; the
     * children of a hidden group are skipped without being visited.
     */
    private fun visibleViews(root: View): List<View> =
        if (!root.isShown) emptyList() else listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { visibleViews(g.getChildAt(it)) } } ?: emptyList())
}
