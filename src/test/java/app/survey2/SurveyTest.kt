package app.survey2

import android.view.View
import android.widget.EditText
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.ui.player.PlayerTest.Companion.playEpisode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The survey a content requires before playing: the user picks an episode whose auth-contents (CMS#3120) names a
 * survey code; the player shows the survey instead of playing. The answer button waits for all four answers, then
 * the answers go to the viewer survey (CMS#3210) under the content's survey code, and the episode plays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SurveyTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun surveyAnsweredThenEpisodePlays() {
        val host = playEpisode(server, "Kitchen Quiz Night #1", "p005")
        assertTrue("no survey: ${server.requests}", idleUntil(30000) { host.findViewById<View>(R.id.survey_button_c)?.isShown == true })
        assertEquals(false, host.player.isAdded)
        val before = server.surveys.size
        val answer = host.findViewById<View>(R.id.survey_button_c)
        host.findViewById<EditText>(R.id.survey_edit_text_a).setText("19800505")
        host.findViewById<EditText>(R.id.survey_edit_text_m).setText("5300001")
        host.findViewById<View>(R.id.survey_button_h).performClick() // 女性
        assertEquals(false, answer.isEnabled)
        host.findViewById<View>(R.id.survey_button_f).performClick() // 2人
        assertTrue(answer.isEnabled)
        // 郵便番号 → RIGHT → 回答ボタン, the move the key takes through the form's focus search.
        assertSame(answer, host.findViewById<EditText>(R.id.survey_edit_text_m).focusSearch(View.FOCUS_RIGHT))
        answer.performClick()
        assertTrue("not sent: ${server.requests}", idleUntil(20000) { server.surveys.size > before })
        val sent = server.surveys.last()
        assertEquals(listOf("01enq", "19800505", "5300001", "2", "2"),
            listOf(sent["id"], sent["birthday"], sent["post_code"], sent["gender"], sent["number_of_people"]))
        assertTrue("not playing", idleUntil(20000) { host.player.exoPlayer?.currentMediaItem != null })
        assertEquals("${server.base}/video/p005e1.m3u8", host.player.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }
}
