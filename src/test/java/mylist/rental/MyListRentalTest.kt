package mylist.rental

import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.idleUntil
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.logInAsUser1
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import splitties.bundle.withExtras
import standin.StandInServer

/** The my-rentals job: My List's レンタル・PPV tab lists the programs the user has rented (CMS#2310), and one opens its program. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class MyListRentalTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun rentedProgramIsListed() {
        // Seeded before startedBefore and launch; the last assertion expects the click on this
        // rental to open ProgramId p004.
        server.rented += "p004e1"
        startedBefore(server)
        val screen = launch { it is HomeActivity && "マイページ" in visibleTexts(it) } as HomeActivity
        logInAsUser1()
        screen.window.decorView.findViewWithTag<View>(HomeTab.MyList).requestFocus()
        assertTrue(idleUntil(10000) { "レンタル・PPV" in visibleTexts(screen) })
        // first throws NoSuchElementException if no TextView has exactly this text; the wait above
        // makes sure one is visible.
        val tab = screen.window.decorView.allViews.first { it is TextView && it.text == "レンタル・PPV" }
        tab.requestFocus()
        val fragment = { screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<MyListRentalFragment>().firstOrNull() }
        // childCount == 1 means exactly one cell is laid out. A null anywhere in the chain keeps
        // the poll going until the 30000 ms limit.
        assertTrue("rentals not listed", idleUntil(30000) { fragment()?.view?.findViewById<androidx.leanback.widget.VerticalGridView>(app.ids.ResourceIds.rental_grid_view)?.childCount == 1 })
        val item = fragment()!!.view!!.findViewById<androidx.leanback.widget.VerticalGridView>(app.ids.ResourceIds.rental_grid_view).getChildAt(0)
        item.performClick()
        // Robolectric records started intents instead of launching them, and nextStartedActivity
        // takes the oldest one from that record.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SeriesDetailActivity::class.java.name, next.component?.className)
        assertEquals(ProgramId("p004"), next.withExtras(SeriesDetailActivity.ExtrasSpec) { programId })
    }
}
