package app.login2

import android.view.View
import app.account.MyPageStatusTest.Companion.openMyPage
import app.account.MyPageStatusTest.Companion.openTab
import app.ids.ResourceIds
import java.net.URL
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** マイページ's ログイン tab: a guest confirms the PIN it shows, and the app logs in and starts Home again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class MyPageLoginTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun pinShownOnTheLoginTabLogsIn() {
        startedBefore(server)
        val home = launch { it is HomeActivity && "マイページ" in visibleTexts(it) } as HomeActivity
        val page = openMyPage(home)
        // Waited for because requestFocus in openTab returns false while the view is not shown.
        assertTrue("login tab hidden", idleUntil(5000) { page.requireView().findViewById<View>(ResourceIds.account_text_view6).isShown })
        openTab(page, ResourceIds.account_text_view6)
        // Opening the tab starts the PIN request; single() below also fails unless exactly one PIN
        // was issued.
        assertTrue("no PIN issued", idleUntil(20000) { server.pins.isNotEmpty() })
        assertTrue(visibleTexts(home).toString(), server.pins.keys.single() in visibleTexts(home))
        // readText performs the confirmation request and returns only once the server has
        // answered.
        URL("${server.base}/login?pin=${server.pins.keys.single()}").readText()
        // follow waits for another activity matching the predicate; !== home rules out the Home
        // that was already open.
        val next = follow(home) { it !== home && it is HomeActivity && "マイページ" in visibleTexts(it) } as HomeActivity
        assertTrue(visibleTexts(next).toString(), next !== home)
        val myPage = openMyPage(next)
        // Allows 10 s for the new My Page to show the view expected after login.
        assertTrue(visibleTexts(next).toString(), idleUntil(10000) { myPage.requireView().findViewById<View>(ResourceIds.account_text_view7).isShown })
        assertTrue(visibleTexts(next).toString(), "ログアウト" in visibleTexts(next))
    }
}
