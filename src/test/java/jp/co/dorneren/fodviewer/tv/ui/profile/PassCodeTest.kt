/*
 * Checks the pass code lock on a profile picked from the profile choice. The shared profileChoice
 * path opens the choice, and clicking the third item makes the app start PassCodeInputActivity.
 * The test takes that screen's intent from Robolectric's queue and builds the screen itself. A
 * wrong code must leave the screen open with the error text, and the right one must change the
 * stored current profile id.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import android.view.View
import android.widget.EditText
import app.ids.ResourceIds
import app.profile.UserInfoRepository
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.ui.profile.ProfileSwitchTest.Companion.profileChoice
import kotlinx.coroutines.runBlocking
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

/** A locked profile chosen on the profile choice asks for its own pass code (CMS#3820): a wrong one is refused (2801) and the screen says so; the right one switches to it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class PassCodeTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun lockedProfileAsksForItsPassCode() {
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        val (select, _) = profileChoice(server)
        select.binding.profileItem3.root.performClick() // Guest, locked
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity on the next
        // line can still take it and pass its extras to the built screen.
        assertTrue("no pass code screen", idleUntil(20000) { shadowApp.peekNextStartedActivity()?.component?.className == PassCodeInputActivity::class.java.name })
        val passCode = Robolectric.buildActivity(PassCodeInputActivity::class.java, shadowApp.nextStartedActivity).setup().get()
        val input = passCode.findViewById<EditText>(ResourceIds.resourceId2131428116)
        val decide = passCode.findViewById<View>(ResourceIds.resourceId2131427474)

        input.setText("1234") // the main profile's code, not this one's
        decide.performClick()
        assertTrue(visibleTexts(passCode).toString(), idleUntil(10000) { "パスコードが違います。もう一度入力してください" in visibleTexts(passCode) })
        // The screen must stay open after a refusal, so the second code goes into the same input.
        assertFalse(passCode.isFinishing)

        input.setText("5678")
        decide.performClick()
        // Reads the stored current profile rather than the screen, polling for up to 20 s until
        // the id is 3.
        assertTrue("not switched: ${server.requests}", idleUntil(20000) { runBlocking { UserInfoRepository().getCurrentProfileId() } == 3 })
    }
}
