package jp.co.dorneren.fodviewer.tv.ui.home

import android.os.Looper
import android.view.View
import java.time.Duration
import androidx.leanback.widget.Row
import app.base.HomeTopFragment
import app.shelf.ShelfFragment
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launchHomeTab
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** The ホーム tab's content is the home top: the server's shelves (home/top) as rows of its programs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class HomeTopTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun homeTabShowsTheServersShelves() {
        startedBefore(server)
        val screen = launchHomeTab()
        // the featured frame's animation hands over to the shelves, so the clock runs on
        val end = System.currentTimeMillis() + 30000
        var shown = false
        while (!shown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // the first three of the server's home/top shelves, each a row headed by its title; the featured frame
            // above them leaves room for the first one until the focus moves down
            shown = "Genres" in contentTexts(screen) && shelfTitles(screen).containsAll(listOf("Genres", "Library", "Specials"))
            Thread.sleep(50)
        }
        val content = screen.supportFragmentManager.findFragmentById(R.id.second_fragment_container)
        assertTrue(content.toString(), content is HomeTopFragment)
        assertTrue(contentTexts(screen).toString() + shelfTitles(screen), shown)
    }

    /** The titles of the ホーム tab's shelf rows. */
    private fun shelfTitles(screen: HomeActivity): List<String> {
        val top = screen.supportFragmentManager.findFragmentById(R.id.second_fragment_container) as? HomeTopFragment ?: return emptyList()
        val shelves = top.childFragmentManager.findFragmentById(R.id.contents_top_fragment_container) as? ShelfFragment ?: return emptyList()
        return (0 until (shelves.adapter?.size() ?: 0)).mapNotNull { (shelves.adapter.get(it) as? Row)?.headerItem?.name }
    }

    /** The shown texts inside the tab content (second_fragment_container). */
    private fun contentTexts(screen: HomeActivity) = visibleTexts(screen.findViewById<View>(R.id.second_fragment_container))
}
