package app.mylist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.logInAsUser1
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** My List topics, from the app's start, logged in: the topics page shows the news of the titles in My List. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class MyListTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    /**
     * Launches Home first and only then logs in, so login happens while this Home is running.
     */
    private fun home(): HomeActivity {
        startedBefore(server)
        val home = launch(quietMs = 20000) { it is HomeActivity && "マイページ" in visibleTexts(it) } as HomeActivity
        logInAsUser1()
        return home
    }

    /**
     * Depth-first search, children in index order, for the first TextView whose text equals the
     * given string; null when none matches.
     */
    private fun withText(root: View, text: String): View? = if (root is TextView && root.text == text) root
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { withText(g.getChildAt(it), text) } }

    private fun openMyListPage(home: HomeActivity, page: String) {
        home.window.decorView.findViewWithTag<View>(HomeTab.MyList).requestFocus()
        assertTrue(visibleTexts(home).toString(), idleUntil(60000) { page in visibleTexts(home) })
        // Walks up from the label through its parents and focuses the first focusable one, since
        // the label may not take focus; first throws if no ancestor is focusable.
        generateSequence(withText(home.window.decorView, page)) { it.parent as? View }.first { it.isFocusable }.requestFocus()
    }

    @Test
    fun topicsShowForTitlesInMyList() {
        // Added before the app starts, so the My List the app fetches already holds this title.
        server.myList += "p001"
        val home = home()
        openMyListPage(home, "トピック")
        // The headline the server holds for the title added above.
        assertTrue(visibleTexts(home).toString(), idleUntil(60000) { "Harbour Lights new episode" in visibleTexts(home) })
    }
}
