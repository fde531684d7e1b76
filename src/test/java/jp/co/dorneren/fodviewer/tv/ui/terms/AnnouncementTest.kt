/*
 * Stores the server's terms, privacy and promotion versions, then launches until TermsActivity
 * shows the user announcement page from the server. It presses OK through to Home, waits for the
 * announcement to be recorded, and checks that the next start goes to Home.
 */
package jp.co.dorneren.fodviewer.tv.ui.terms

import android.webkit.WebView
import app.announcement.AnnouncementRepositoryImpl
import app.settings.SettingsRepository
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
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

/** The start's announcement (tv_user_notice.json): a start that has not seen it shows it once, OK goes on Home, and the next start goes straight Home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class AnnouncementTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun announcementIsShownOnce() {
        // With the server's current versions already stored, the launch below lands on the
        // announcement rather than on the terms or privacy screens.
        runBlocking { SettingsRepository().run { setTermsVersion(server.termsVersion); setPrivacyVersion(server.privacyVersion); setPromotionVersion(server.promotionId) } }
        val terms = launch { it is TermsActivity } as TermsActivity
        // The URL is checked only after the web fragment has a view.
        assertTrue("no page", idleUntil(10000) { terms.webFragment?.view != null })
        assertEquals(TermsActivity.TermsType.UserAnnouncement, terms.currentType)
        // The WebView must have loaded info1.html under the server's base.
        assertEquals("${server.base}/pages/info1.html", shadowOf(terms.webFragment!!.requireView().findViewById<WebView>(app.ids.ResourceIds.webView)).lastLoadedUrl)
        terms.binding.button1.performClick()
        assertEquals(HomeActivity::class.java, follow(terms) { it is HomeActivity }.javaClass)
        // Home clears the task (CLEAR_TASK): the finished TermsActivity is destroyed and its view model cleared
        terms.viewModelStore.clear()
        // Each poll builds a new repository and needs refresh() to return a non-empty list within
        // 5 s.
        assertTrue("not recorded", idleUntil(5000) { runBlocking { AnnouncementRepositoryImpl().refresh().isNotEmpty() } })
        // The predicate accepts either screen, so an announcement shown again fails on the class
        // check rather than on a timeout.
        assertEquals(HomeActivity::class.java, launch { it is HomeActivity || it is TermsActivity }.javaClass)
    }
}
