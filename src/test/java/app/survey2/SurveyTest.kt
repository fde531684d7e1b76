package app.survey2

import android.view.View
import android.widget.EditText
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import app.account.MyPageStatusTest.Companion.logInWithPin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The survey a content requires before playing (the player hosts it; the player is left out, so a plain activity
 * hosts it here): the answer button waits for all four answers, then the answers go to the
 * viewer survey (CMS#3210) under the content's survey code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SurveyTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun answersGoToTheSurvey() {
        startedBefore(server)
        launch { it is HomeActivity }
        logInWithPin(server)

        idleUntil(3000) { false }
        val before = server.surveys.size // what the login itself sent
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SurveyFragment().apply { questionnaireCode = "01enq" }).commitNow()
        val answer = host.findViewById<View>(R.id.survey_button_c)
        host.findViewById<EditText>(R.id.survey_edit_text_a).setText("19800505")
        host.findViewById<EditText>(R.id.survey_edit_text_m).setText("5300001")
        host.findViewById<View>(R.id.survey_button_h).performClick() // 女性
        assertEquals(false, answer.isEnabled)
        host.findViewById<View>(R.id.survey_button_f).performClick() // 2人
        assertTrue(answer.isEnabled)
        answer.performClick()
        assertTrue("not sent: ${server.requests}", idleUntil(20000) { server.surveys.size > before })
        val sent = server.surveys.last()
        assertEquals(listOf("01enq", "19800505", "5300001", "2", "2"),
            listOf(sent["id"], sent["birthday"], sent["post_code"], sent["gender"], sent["number_of_people"]))
    }
}
