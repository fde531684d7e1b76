package jp.co.dorneren.fodviewer.tv.ui.home

import android.view.View
import android.view.ViewGroup
import app.base.HomeTopFragment
import com.braze.models.inappmessage.InAppMessageModal
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.views.InAppMessageModalView
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launchHomeTab
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * A Braze in-app message over the ホーム tab: the manager that the app's start set up shows it over Home; while it
 * shows, Home holds its featured button back, and closing the message gives the button the focus.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class InAppMessageTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun messageOverHomeGivesTheFocusBackWhenClosed() {
        startedBefore(server)
        val home = launchHomeTab()
        assertTrue(idleUntil(30000) { home.supportFragmentManager.findFragmentById(R.id.second_fragment_container) is HomeTopFragment })
        val featured = (home.supportFragmentManager.findFragmentById(R.id.second_fragment_container) as HomeTopFragment).videoFrameBinding.recyclerView
        // a TV is never in touch mode: the remote moves the focus
        val tab = home.window.decorView.findViewWithTag<View>(HomeTab.Home)
        assertTrue(tab.requestFocusFromTouch())

        // the message as Braze hands it over (no animations: Robolectric draws no frames to run them)
        val manager = BrazeInAppMessageManager.getInstance()
        manager.addInAppMessage(InAppMessageModal().apply {
            header = "お知らせ"
            message = "今週の新作が届きました"
            animateIn = false
            animateOut = false
        })
        assertTrue(visibleTexts(home).toString(), idleUntil(10000) { "今週の新作が届きました" in visibleTexts(home) })

        // OK on the ホーム tab while the message shows: Home holds its featured button back
        tab.performClick()
        assertTrue(idleUntil(5000) { FodApplication.AppState.overlayView === featured })
        assertFalse(featured.hasFocus())

        // closing the message (its close button) posts the close event: the held button takes the focus
        modalIn(home.window.decorView)!!.messageCloseButtonView!!.performClick()
        assertTrue(idleUntil(10000) { !manager.displayingInAppMessage.get() })
        assertTrue(idleUntil(5000) { featured.hasFocus() })
        assertNull(FodApplication.AppState.overlayView)
        assertFalse("今週の新作が届きました" in visibleTexts(home))
    }

    private fun modalIn(view: View): InAppMessageModalView? =
        view as? InAppMessageModalView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { modalIn(group.getChildAt(it)) } }
}
