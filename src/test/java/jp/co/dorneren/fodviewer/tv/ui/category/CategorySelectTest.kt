/*
 * Reaches CategoryActivity through CategoryTest.openFromHome and waits for the grid's first item
 * to be laid out. It reads that program's title from the paging adapter's snapshot, clicks the
 * item, and follows the started activities until a SeriesDetailActivity shows the same title.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import jp.co.dorneren.fodviewer.tv.StartApp.Companion.follow
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** Choosing a program in the category grid opens its series detail (CategoryActivityEventHandler's SelectEvent). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class CategorySelectTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun choosingAProgramOpensItsDetail() {
        val activity = CategoryTest.openFromHome(server)
        val grid = activity.getBinding().categoryGrid
        // findViewHolderForAdapterPosition stays null until the grid has laid out that position.
        assertTrue("no programs", idleUntil(30000) { grid.findViewHolderForAdapterPosition(0) != null })
        // The title is read before the click so the detail screen can be matched against it.
        val title = activity.getProgramAdapter().snapshot().items[0].title
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // follow returns its last activity even when the condition never held, so the next line
        // checks the condition again.
        val detail = follow(activity, timeoutMs = 30000) { it is SeriesDetailActivity && title in visibleTexts(it) }
        assertTrue(visibleTexts(detail).toString(), detail is SeriesDetailActivity && title in visibleTexts(detail))
    }
}
