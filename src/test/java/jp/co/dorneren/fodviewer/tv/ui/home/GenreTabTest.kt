package jp.co.dorneren.fodviewer.tv.ui.home

import android.os.Looper
import android.view.View
import java.time.Duration
import app.genre.GenreFragment
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** A genre tab's content is that genre's top: the server's categories of the genre (CMS#1810) as rows of their programs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class GenreTabTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun dramaTabShowsTheDramaPrograms() {
        startedBefore(server)
        val screen = launch { it is HomeActivity && "Drama" in visibleTexts(it) } as HomeActivity
        val before = server.requests.size
        screen.window.decorView.findViewWithTag<View>(HomeTab.Genre(GenreId("drama"))).requestFocus()
        // the genre's categories are rows headed by their names, their programs as image cards
        val end = System.currentTimeMillis() + 30000
        var shown = false
        while (!shown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shown = "Drama" in contentTexts(screen) && listOf("p001", "p002").all { p -> cardsAsked(before).any { "/img/program/$p/" in it } }
            Thread.sleep(50)
        }
        val content = screen.supportFragmentManager.findFragmentById(R.id.second_fragment_container)
        assertTrue(content.toString(), content is GenreFragment && content.tag == "Drama")
        assertTrue("${contentTexts(screen)} ${cardsAsked(before)}", shown)
        assertTrue(server.requests.toString(), server.requests.any { it.startsWith("/cms/1810 200") })
        // only the genre's programs: the other genres' cards are not asked for
        assertFalse(cardsAsked(before).toString(), cardsAsked(before).any { "/p003/" in it || "/p004/" in it || "/p005/" in it })
    }

    /** The program card images the app asked the server for since [from]. */
    private fun cardsAsked(from: Int) = server.requests.toList().drop(from).filter { "/img/program/" in it }

    /** The shown texts inside the tab content (second_fragment_container). */
    private fun contentTexts(screen: HomeActivity) = visibleTexts(screen.findViewById<View>(R.id.second_fragment_container))
}
