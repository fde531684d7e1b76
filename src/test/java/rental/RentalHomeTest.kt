/*
 * Starts the app, moves focus to Home's rental tab, and reads the program titles from the first
 * shelf under the rental fragment in second_fragment_container. The titles lambda rebuilds the
 * list on every call by walking each ListRow's adapter and keeping only ProgramCellItem titles. It
 * gives an empty list while the fragment or shelf is missing.
 */
package rental

import android.view.View
import androidx.leanback.widget.ListRow
import app.shelf.ShelfFragment
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The rental storefront job: Home's レンタル作品 tab shows the rental top (CMS#1120), whose shelf lists the catalogue's rental programs and no free one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class RentalHomeTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun storefrontListsTheRentalPrograms() {
        startedBefore(server)
        val screen = launch { it is HomeActivity && "マイページ" in visibleTexts(it) } as HomeActivity
        screen.window.decorView.findViewWithTag<View>(HomeTab.Rental).requestFocus()
        val titles = {
            val storefront = screen.supportFragmentManager.findFragmentById(R.id.second_fragment_container) as? RentalHomeFragment
            val rows = storefront?.childFragmentManager?.fragments?.filterIsInstance<ShelfFragment>()?.firstOrNull()?.adapter
            (0 until (rows?.size() ?: 0)).flatMap { i ->
                val items = (rows!!.get(i) as ListRow).adapter
                (0 until items.size()).mapNotNull { (items.get(it) as? ProgramCellItem)?.title }
            }
        }
        // The poll waits only for the two rental titles to appear.
        val listed = idleUntil(30000) { titles().containsAll(listOf("The Paper Garden", "Moon Bakery")) }
        assertTrue("${titles()} ${server.requests}", listed)
        // Checked once, against a fresh read right after the wait; a title added later would not
        // be seen.
        assertTrue(titles().toString(), "Harbour Lights" !in titles())
    }
}
