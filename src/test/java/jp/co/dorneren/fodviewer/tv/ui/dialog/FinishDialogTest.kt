/*
 * Drives the app from an earlier start to the ホーム tab, presses Back there and checks that
 * FinishDialogActivity opens with its question and both buttons, and that its positive button
 * finishes it. Each step waits on the one before it: Back is only pressed once the home top
 * fragment is in place.
 */
package jp.co.dorneren.fodviewer.tv.ui.dialog

import android.view.View
import app.base.HomeTopFragment
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launchHomeTab
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** Leaving the app: Back on the ホーム tab asks whether to end the app; 終了する closes the app's screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class FinishDialogTest {
    /**
     * Started as the instance is built, so it is already serving when the test body begins; stop()
     * below ends it after every test.
     */
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun backOnHomeAsksAndEndsTheApp() {
        startedBefore(server)
        val home = launchHomeTab()
        // Back is pressed only after HomeTopFragment fills the container; idleUntil gives false
        // when the 30 s run out, which fails the test here.
        assertTrue(idleUntil(30000) { home.supportFragmentManager.findFragmentById(R.id.second_fragment_container) is HomeTopFragment })
        home.onBackPressedDispatcher.onBackPressed()
        val dialog = follow(home) { it is FinishDialogActivity }
        assertEquals(FinishDialogActivity::class.java, dialog.javaClass)
        assertTrue(visibleTexts(dialog).toString(), visibleTexts(dialog).containsAll(listOf("アプリを終了しますか？", "終了する", "キャンセル")))
        dialog.findViewById<View>(R.id.dialog_positive_button).performClick()
        // The click's only checked effect is that the dialog activity has begun to finish.
        assertTrue(dialog.isFinishing)
    }
}
