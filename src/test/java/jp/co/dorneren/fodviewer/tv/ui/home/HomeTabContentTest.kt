package jp.co.dorneren.fodviewer.tv.ui.home

import android.os.Looper
import android.view.View
import app.mylist.MyListFragment
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

/** Focusing a side tab hands its content to second_fragment_container (My List here). */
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
        screen.window.decorView.findViewWithTag<View>(HomeTab.MyList).requestFocus()
        shadowOf(Looper.getMainLooper()).idle()
        val content = screen.supportFragmentManager.findFragmentById(jp.co.dorneren.fodviewer.tv.R.id.second_fragment_container)
        assertTrue(content.toString(), content is MyListFragment && content.tag == HomeTab.MyList.name)
    }
}
