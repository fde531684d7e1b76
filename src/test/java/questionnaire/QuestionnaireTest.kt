package questionnaire

import android.widget.EditText
import android.widget.TextView
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import app.account.MyPageStatusTest.Companion.homeAfterPinLogin
import app.account.MyPageStatusTest.Companion.openMyPage
import app.account.MyPageStatusTest.Companion.openTab
import standin.StandInServer

/**
 * The user-attribute questionnaire (My Page's アンケート tab):
 * a logged-in user sees the attributes the server holds (CMS#3220), changes post code, gender and birth date,
 * and the changes reach the server (CMS#3230) and the viewer survey (CMS#3210).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class QuestionnaireTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun changedAttributesReachTheServer() {
        val home = homeAfterPinLogin(server)
        val account = openMyPage(home)
        openTab(account, app.ids.ResourceIds.account_text_view10) // アンケート
        // The tab swaps the fragment held in account_container of the account fragment's child
        // manager, so that slot is polled before the cast below.
        assertTrue("no questionnaire", idleUntil(5000) { account.childFragmentManager.findFragmentById(R.id.account_container) is QuestionnaireFragment })
        val page = account.childFragmentManager.findFragmentById(R.id.account_container) as QuestionnaireFragment
        val postCode = page.requireView().findViewById<EditText>(app.ids.ResourceIds.questionnaireCommentEditText)
        // Waiting for the server's 1000001 means the edits below go onto the loaded answers rather
        // than being typed before those answers arrive.
        assertTrue("server's answers not shown: ${server.requests}", idleUntil(20000) { postCode.text.toString() == "1000001" })

        // The answer field takes the birth date as eight digits (year, month, day), and the
        // comment field takes the post code; the asserts map them to birth and postcd.
        page.requireView().findViewById<EditText>(app.ids.ResourceIds.questionnaireAnswerEditText).setText("19851224")
        postCode.setText("1500001")
        page.requireView().findViewById<TextView>(app.ids.ResourceIds.questionnaireOptionButton2).performClick() // 女性
        page.requireView().findViewById<TextView>(app.ids.ResourceIds.questionnaireOptionButton7).performClick() // 変更内容を反映する
        assertTrue("not saved: ${server.requests}", idleUntil(20000) { "変更内容を反映しました" in visibleTexts(home) })
        assertEquals("${server.requests} ${server.surveys}", "1500001", server.attributes["postcd"])
        // Option button 2 (女性) is stored on the server as gender "2".
        assertEquals("2", server.attributes["gender"])
        assertEquals("19851224", server.attributes["birth"])
        // Only the most recent survey has to carry the new post code.
        assertEquals("1500001", server.surveys.last()["post_code"])
    }
}
