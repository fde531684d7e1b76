/*
 * Checks that closing the current profile on My Page leads to a choice of profiles, and that the
 * chosen one becomes the profile shown. The companion's profileChoice does the shared part, which
 * PassCodeTest also uses: PIN login to home, My Page, the close tab and its button, then the
 * started ProfileSelectActivity, built from its queued intent and waited on until Main, Kids and
 * Guest show. The test clicks the second item and reads the profile detail tab of the same My
 * Page.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import android.content.Intent
import android.view.View
import app.account.AccountFragment
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.account.MyPageStatusTest.Companion.homeAfterPinLogin
import app.account.MyPageStatusTest.Companion.openMyPage
import app.account.MyPageStatusTest.Companion.openTab
import app.ids.ResourceIds
import standin.StandInServer
import java.net.URL

/**
 * Switching profiles from My Page's profile tabs: closing
 * the profile opens the choice of the server's profiles (CMS#3810); the one chosen is what the profile detail shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ProfileSwitchTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun closingTheProfileLetsTheUserChooseAnother() {
        val (select, account) = profileChoice(server)
        val home = account.requireActivity()
        select.binding.profileItem2.root.performClick()
        // The choice screen finishing is the sign that the pick was taken, and the detail tab is
        // opened only after it.
        assertTrue("choice not taken", idleUntil(20000) { select.isFinishing })

        openTab(account, ResourceIds.account_text_view18) // プロファイル詳細
        assertTrue("detail: ${visibleTexts(home)}", idleUntil(20000) { "キッズプロファイル" in visibleTexts(home) })
        assertEquals(true, "Kids" in visibleTexts(home))
    }

    companion object {
        /** From the start and the PIN login, マイページ's プロファイルを閉じる: the profile choice, and マイページ. */
        fun profileChoice(server: StandInServer): Pair<ProfileSelectActivity, AccountFragment> {
            val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
            val home = homeAfterPinLogin(server)
            // Each call removes one queued intent, so the loop empties the queue of whatever
            // start-up and login started, and the peek below sees only what the close button
            // starts.
            while (shadowApp.nextStartedActivity != null) Unit

            val account = openMyPage(home)
            assertTrue("no profile close tab", idleUntil(5000) { home.findViewById<View>(ResourceIds.account_text_view17).isShown })
            openTab(account, ResourceIds.account_text_view17) // プロファイルを閉じる
            home.findViewById<View>(ResourceIds.profileCloseButton).performClick()
            assertTrue("no profile choice: ${server.requests}", idleUntil(20000) {
                shadowApp.peekNextStartedActivity()?.component?.className == ProfileSelectActivity::class.java.name
            })
            val select = Robolectric.buildActivity(ProfileSelectActivity::class.java, shadowApp.nextStartedActivity).setup().get()
            assertTrue("profiles not shown: ${visibleTexts(select)}", idleUntil(20000) { visibleTexts(select).containsAll(listOf("Main", "Kids", "Guest")) })
            // The My Page fragment is returned too, so a caller can open further tabs after
            // choosing.
            return select to account
        }
    }
}
