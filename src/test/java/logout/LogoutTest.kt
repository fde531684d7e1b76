package logout

import android.view.View
import app.account.AccountFragment
import app.account.MyPageStatusTest.Companion.homeAfterPinLogin
import app.account.MyPageStatusTest.Companion.openMyPage
import app.account.MyPageStatusTest.Companion.openTab
import app.account2.AccountRepository
import app.ids.ResourceIds
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The log-out job: マイページ's ログアウト tab clears the session and the page offers ログイン again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class LogoutTest {
    /**
     * A fresh server for each test, started as the field is created and stopped by stop() after
     * each test.
     */
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun logoutClearsTheSession() {
        val home = homeAfterPinLogin(server)
        val page: AccountFragment = openMyPage(home)
        val logoutTab = page.requireView().findViewById<View>(ResourceIds.account_text_view7)
        assertTrue("logout tab hidden", idleUntil(5000) { logoutTab.isShown })
        openTab(page, ResourceIds.account_text_view7)
        assertTrue("no logout page", idleUntil(5000) { home.findViewById<View>(ResourceIds.logout_button) != null })
        home.findViewById<View>(ResourceIds.logout_button).performClick()
        // Passes only once the log-out tab is hidden and ログイン is shown; on timeout the message
        // lists the texts that were visible.
        assertTrue(visibleTexts(home).toString(), idleUntil(10000) { !logoutTab.isShown && "ログイン" in visibleTexts(home) })
        // Read only after the page has switched back, so the log-out has finished its on-screen
        // part first.
        assertFalse("credentials kept", runBlocking { AccountRepository().hasCredentials() })
    }
}
