/*
 * Starts the app with terms and privacy agreed but no promotion stored as seen, and waits until
 * CampaignActivity shows its OK button. The test clicks OK, follows the activities started from
 * the campaign screen until HomeActivity, and then reads the stored promotion version back from
 * SettingsRepository. buttons walks the view tree depth-first and collects every Button in it.
 */
package jp.co.dorneren.fodviewer.tv.ui.campaign

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.settings.SettingsRepository
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The campaign job: a promotion the device has not seen is shown at start; its button goes on to Home and marks it seen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class CampaignTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun unseenPromotionIsShownThenGoesHome() {
        // Unlike startedBefore, this leaves the promotion version unset, so the server's promotion
        // counts as unseen.
        runBlocking { SettingsRepository().run { setTermsVersion(server.termsVersion); setPrivacyVersion(server.privacyVersion) } }
        // Empties the server's announcement list before start, since startedBefore is not used
        // here to mark them seen.
        server.announcements.clear()
        val campaign = launch { it is CampaignActivity && "OK" in visibleTexts(it) }
        assertTrue(visibleTexts(campaign).toString(), visibleTexts(campaign).containsAll(listOf("Welcome", "New programs every week.", "閉じる")))
        // first throws NoSuchElementException when no button's text is exactly "OK".
        buttons(campaign.window.decorView).first { it.text == "OK" }.performClick()
        assertEquals(HomeActivity::class.java, follow(campaign) { it is HomeActivity }.javaClass)
        // The click must have stored the server's promotion id as the seen version.
        assertEquals(server.promotionId, runBlocking { SettingsRepository().getPromotionVersion() })
    }

    private fun buttons(view: View): List<Button> =
        if (view is Button) listOf(view) else if (view is ViewGroup) (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) } else emptyList()
}
