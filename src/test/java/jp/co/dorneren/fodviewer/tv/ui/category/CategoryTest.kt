package jp.co.dorneren.fodviewer.tv.ui.category

import android.os.Looper
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import app.base.HomeTopFragment
import app.shelf.ShelfFragment
import java.time.Duration
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launchHomeTab
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.model.category.CategorySort
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreItem
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The category grid: on the ホーム tab, a shelf of 30 or more programs ends in もっと見る, which opens CategoryActivity
 * on that category (CMS#1820); the button shows the sort the server loaded, and a sort chosen in the sort list reloads the
 * grid in that order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class CategoryTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun seeMoreOpensTheGridAndASortReordersIt() {
        val grid = openFromHome(server)
        val binding = grid.getBinding()
        val titles = { grid.getProgramAdapter().snapshot().items.map { it.title } }
        assertTrue("${titles()} ${server.requests}", idleUntil(30000) { titles().size == 35 && binding.actionButton.text == "おすすめ順" })
        assertEquals("Library", binding.titleText.text.toString())
        val before = titles()

        // a remote's user moves the focus to the sort button (out of touch mode) and presses it
        binding.actionButton.requestFocusFromTouch()
        binding.actionButton.performClick()
        val rows = binding.recyclerList
        assertTrue("sort list not focused", idleUntil(5000) { tick(); rows.focusedChild != null })
        val row = CategorySort.getSortListData().indexOfFirst { it.sortData == CategorySort.KANA_DESC }
        rows.scrollToPosition(row)
        assertTrue(idleUntil(5000) { tick(); rows.findViewHolderForAdapterPosition(row) != null })
        rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()

        assertTrue("${titles()} ${server.requests}", idleUntil(30000) { titles() == before.sortedDescending() })
        assertNotEquals(before, titles())
        assertEquals(CategorySort.KANA_DESC.str, binding.actionButton.text.toString())
    }

    companion object {
        /** Runs the main looper's clock on 100 ms (the screens' animations and delays wait on it). */
        fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        /** From the app's start, on the ホーム tab, clicks the first card of the shelf [shelf] that [card] takes. */
        fun clickCard(home: HomeActivity, shelf: String, card: (Any?) -> Boolean) {
            val rows = { (home.supportFragmentManager.findFragmentById(R.id.second_fragment_container) as? HomeTopFragment)
                ?.childFragmentManager?.fragments?.filterIsInstance<ShelfFragment>()?.firstOrNull() }
            val index = { rows()?.adapter?.let { a -> (0 until a.size()).firstOrNull { (a.get(it) as? ListRow)?.headerItem?.name == shelf } } }
            val shown = idleUntil(30000) { tick(); index() != null }
            assertTrue("no shelf $shelf: ${rows()?.adapter?.let { a -> (0 until a.size()).map { (a.get(it) as? ListRow)?.headerItem?.name } }}", shown)
            rows()!!.setSelectedPosition(index()!!, false)
            val items = { (rows()!!.adapter.get(index()!!) as ListRow).adapter }
            val column = { (0 until items().size()).firstOrNull { card(items().get(it)) } }
            assertTrue("no such card on $shelf", idleUntil(30000) { tick(); column() != null })
            var cardView: android.view.View? = null
            rows()!!.setSelectedPosition(index()!!, false, object : Presenter.ViewHolderTask() {
                override fun run(holder: Presenter.ViewHolder) {
                    val grid = (holder as ListRowPresenter.ViewHolder).gridView
                    grid.selectedPosition = column()!!
                    grid.post { cardView = grid.findViewHolderForAdapterPosition(column()!!)?.itemView }
                }
            })
            assertTrue("card not shown", idleUntil(10000) { tick(); cardView != null })
            cardView!!.performClick()
        }

        /** From the app's start, the ホーム tab's shelf [shelf] (30 or more programs): its last card, もっと見る, opens the grid. */
        fun openFromHome(server: StandInServer, shelf: String = "Library"): CategoryActivity {
            startedBefore(server)
            val home = launchHomeTab()
            clickCard(home, shelf) { it is SeeMoreItem }
            return follow(home, timeoutMs = 30000) { it is CategoryActivity } as CategoryActivity
        }
    }
}
