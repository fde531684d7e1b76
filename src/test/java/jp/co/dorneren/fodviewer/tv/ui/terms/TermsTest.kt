/*
 * Stores only the promotion version and empties the server's announcements, so the launch stops on
 * TermsActivity. The test presses button4 twice, recording the screen type before each press, and
 * checks the order Terms then PrivacyPolicy, the move to Home, and that both of the server's
 * versions were stored.
 */
package jp.co.dorneren.fodviewer.tv.ui.terms

import android.os.Looper
import app.settings.SettingsRepository
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** The terms job: a device that has not agreed yet is shown the terms, then the privacy policy, and goes Home once it agrees to both. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class TermsTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun newDeviceAgreesToTermsAndPrivacyThenGoesHome() {
        runBlocking { SettingsRepository().setPromotionVersion(server.promotionId) }
        // With no announcements, nothing should appear after the two agreements, and follow()
        // should reach Home.
        server.announcements.clear()
        val terms = launch { it is TermsActivity } as TermsActivity
        val shown = mutableListOf<TermsActivity.TermsType>()
        repeat(2) {
            // Idling first lets the screen switch to its next type before that type is read.
            shadowOf(Looper.getMainLooper()).idle()
            shown += terms.currentType
            // The agree button must be shown and enabled before each press.
            assertTrue(terms.binding.button4.isShown && terms.binding.button4.isEnabled)
            terms.binding.button4.performClick()
        }
        assertEquals(listOf(TermsActivity.TermsType.Terms, TermsActivity.TermsType.PrivacyPolicy), shown)
        assertEquals(HomeActivity::class.java, follow(terms) { it is HomeActivity }.javaClass)
        runBlocking {
            // New repositories read back the versions that the agreements stored.
            assertEquals(server.termsVersion, SettingsRepository().getTermsVersion())
            assertEquals(server.privacyVersion, SettingsRepository().getPrivacyVersion())
        }
    }
}
