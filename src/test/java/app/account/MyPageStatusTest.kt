package app.account

import android.content.Intent
import android.os.Looper
import android.view.View
import app.ids.ResourceIds
import java.net.URL
import java.time.Duration
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** The account status job: after logging in, マイページ's status tab shows the user's coins from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class MyPageStatusTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun statusTabShowsCoinsAfterLogin() {
        val home = homeAfterPinLogin(server)
        openStatusTab(home)
        assertTrue(visibleTexts(home).toString(), idleUntil(20000) { "300" in visibleTexts(home) })
    }

    companion object {
        /** From the app's start, Home once the catalogue's user has logged in by PIN. */
        fun homeAfterPinLogin(server: StandInServer): HomeActivity {
            startedBefore(server)
            val home = launch { it is HomeActivity && "マイページ" in visibleTexts(it) } as HomeActivity
            logInWithPin(server)
            return home
        }

        /** Logs in as the catalogue's user by the PIN the login screen shows (confirmed on its login page). */
        fun logInWithPin(server: StandInServer) {
            val login = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
            assertTrue("no PIN issued", idleUntil(20000) { server.pins.isNotEmpty() })
            URL("${server.base}/login?pin=${server.pins.keys.single()}").readText()
            assertTrue("login did not finish: ${server.requests}", idleUntil(30000) { login.isFinishing })
        }

        fun openMyPage(home: HomeActivity): AccountFragment {
            home.window.decorView.findViewWithTag<View>(HomeTab.Account).requestFocus()
            assertTrue("no マイページ", idleUntil(5000) { home.supportFragmentManager.findFragmentById(R.id.second_fragment_container) is AccountFragment })
            return home.supportFragmentManager.findFragmentById(R.id.second_fragment_container) as AccountFragment
        }

        /** Opens マイページ's account status tab. */
        fun openStatusTab(home: HomeActivity) {
            val page = openMyPage(home)
            assertTrue("status tab hidden", idleUntil(5000) { page.requireView().findViewById<View>(ResourceIds.account_text_view12).isShown })
            openTab(page, ResourceIds.account_text_view12)
        }

        /** A tab opens its page once the focus has rested on it for 300 ms. */
        fun openTab(page: AccountFragment, id: Int) {
            assertTrue("tab not focusable", page.requireView().findViewById<View>(id).requestFocus())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        }
    }
}
