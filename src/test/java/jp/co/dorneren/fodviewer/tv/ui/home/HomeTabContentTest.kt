/*
 * Launches home once the マイページ text is visible, then checks the My List side tab by focus alone.
 * Focus must switch the tab's icon from the off drawable to the on drawable, and it must place
 * MyListFragment, tagged with the tab's name, in second_fragment_container. The tab view is found
 * by its HomeTab tag. The main looper is idled once between the focus request and the second round
 * of checks.
 */
package jp.co.dorneren.fodviewer.tv.ui.home

import android.os.Looper
import android.view.View
import app.mylist.MyListFragment
import fod.tv.ui.NoticeIconView
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** Focusing a side tab hands its content to second_fragment_container (My List here) and shows the tab's "on" icon. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class HomeTabContentTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun focusingMyListShowsMyListFragment() {
        startedBefore(server)
        val screen = launch { it is HomeActivity && "マイページ" in visibleTexts(it) } as HomeActivity
        val tab = screen.window.decorView.findViewWithTag<NoticeIconView>(HomeTab.MyList)
        // This is checked before focusing, so the later on-icon check shows that the focus changed
        // the icon, not the starting state.
        assertEquals(R.drawable.tab_mylist_off, shadowOf(tab.icon.drawable).createdFromResId)
        tab.requestFocus()
        // Work posted by the focus change runs only when the main looper is idled. Without this,
        // the icon and the container would still hold their old state.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.drawable.tab_mylist_on, shadowOf(tab.icon.drawable).createdFromResId)
        val content = screen.supportFragmentManager.findFragmentById(jp.co.dorneren.fodviewer.tv.R.id.second_fragment_container)
        // The tag check ties the fragment to this tab: it must have been added under
        // HomeTab.MyList.name.
        assertTrue(content.toString(), content is MyListFragment && content.tag == HomeTab.MyList.name)
    }
}
