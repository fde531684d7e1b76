/*
 * Takes one PIN-login session through kids mode and back. It closes the profile from マイページ, picks
 * the Kids profile and checks that the kids home shows Animation but not Drama. It then presses
 * Back on the ホーム tab and goes through KidsModeActivity to ReleaseKidsModeActivity. There, a wrong
 * PIN must start no activity and must draw a 400 from CMS#3820; the right PIN leads to the profile
 * choice, and picking Main gives the normal tabs. Activity starts are read in order from the
 * shadow application's queue by next(). The test empties that queue before each step that expects
 * a new start.
 */
package jp.co.dorneren.fodviewer.tv.ui.kidsmode

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import app.account.MyPageStatusTest.Companion.homeAfterPinLogin
import app.account.MyPageStatusTest.Companion.openMyPage
import app.account.MyPageStatusTest.Companion.openTab
import app.ids.ResourceIds
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.profile.ProfileSelectActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * Kids mode: choosing the kids profile restarts home with the kids tabs (only the kids genres); Back on the tabs
 * opens the kids mode screen, whose positive button asks the main profile's PIN (CMS#3820); the right PIN leads
 * to the profile choice, and the main profile gets the normal home again. A wrong PIN leads nowhere.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class KidsModeTest {
    private val server = StandInServer().start()
    /**
     * Records every activity start the app requests; next() and the emptying loops consume this
     * queue.
     */
    private val shadowApp = shadowOf(RuntimeEnvironment.getApplication())

    @After
    fun stop() = server.stop()

    /** The next activity of [cls] the app starts (others started meanwhile are passed over), created and resumed. */
    private fun <T : Activity> next(cls: Class<T>): T {
        // found is kept outside the polled lambda, so once an intent matches, later polls stop
        // taking from the queue.
        var found: Intent? = null
        assertTrue("${cls.simpleName} not started: ${server.requests}", idleUntil(20000) {
            // Takes queued intents until one names cls, and drops the ones that do not match for
            // good. break leaves the loop when the queue is empty, so the next poll tries again
            // after more idling. Example: with a queue of [HomeActivity, ProfileSelectActivity]
            // and cls ProfileSelectActivity, the first is dropped and the second is kept.
            while (found == null) { val i = shadowApp.nextStartedActivity ?: break; if (i.component?.className == cls.name) found = i }
            found != null
        })
        // The intent is only recorded, not run, so the activity is built from it here; setup()
        // takes it through create, start and resume.
        return Robolectric.buildActivity(cls, found).setup().get()
    }

    /**
     * Waits until the chooser lists both Main and Kids before clicking the item that profileItem
     * picks, then returns the HomeActivity that the choice starts.
     */
    private fun choose(profileItem: (ProfileSelectActivity) -> View): HomeActivity {
        val select = next(ProfileSelectActivity::class.java)
        assertTrue("profiles: ${visibleTexts(select)}", idleUntil(20000) { visibleTexts(select).containsAll(listOf("Main", "Kids")) })
        profileItem(select).performClick()
        return next(HomeActivity::class.java)
    }

    @Test
    fun kidsProfileShowsKidsModeAndThePinLeavesIt() {
        val home = homeAfterPinLogin(server)
        // Throws away the starts left from the login, so that next() only sees starts that follow.
        while (shadowApp.nextStartedActivity != null) Unit
        val account = openMyPage(home)
        assertTrue("no profile close tab", idleUntil(5000) { home.findViewById<View>(ResourceIds.account_text_view17).isShown })
        openTab(account, ResourceIds.account_text_view17) // プロファイルを閉じる
        home.findViewById<View>(ResourceIds.profileCloseButton).performClick()

        val kidsHome = choose { it.binding.profileItem2.root } // Kids
        assertTrue("kids tabs: ${visibleTexts(kidsHome)}", idleUntil(20000) { "Animation" in visibleTexts(kidsHome) })
        assertFalse("adult genre in kids mode: ${visibleTexts(kidsHome)}", "Drama" in visibleTexts(kidsHome))

        // Empties the queue again, so the Back step is matched only against its own starts.
        while (shadowApp.nextStartedActivity != null) Unit
        val tab = kidsHome.window.decorView.findViewWithTag<View>(HomeTab.Home)
        tab.requestFocus()
        // The Back key goes to the focused tab view itself, not to the activity's back dispatcher.
        tab.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        val kidsMode = next(KidsModeActivity::class.java)
        kidsMode.findViewById<View>(R.id.positive_button).performClick()
        val release = next(ReleaseKidsModeActivity::class.java)
        val pin = release.findViewById<EditText>(ResourceIds.releaseKidsPasswordInput)
        val releaseButton = release.findViewById<View>(ResourceIds.releaseKidsReleaseButton)
        // With the PIN field empty, the release button must stay disabled.
        assertFalse("release enabled without a PIN", releaseButton.isEnabled)

        pin.setText("0000")
        releaseButton.performClick()
        // idleUntil is meant to run out here: any activity started within 3 s would count as
        // leaving kids mode.
        assertFalse("a wrong PIN left kids mode", idleUntil(3000) { shadowApp.peekNextStartedActivity() != null })
        assertTrue(server.requests.toString(), server.requests.any { it.startsWith("/cms/3820 400") })

        // The same screen and field are used again, because the wrong PIN left the release screen
        // in place.
        pin.setText("1234")
        releaseButton.performClick()
        val normalHome = choose { it.binding.profileItem1.root } // Main
        assertTrue("normal tabs: ${visibleTexts(normalHome)}", idleUntil(20000) { "Drama" in visibleTexts(normalHome) })
    }
}
