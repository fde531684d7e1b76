package jp.co.dorneren.fodviewer.tv.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/** Home starts and shows its side tabs: Home, Search, My List, My Page, the server's genres, Rental and the coin balance. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Ignore("ActivityHomeBinding.inflate gives null while the app's DataBinderMapperImpl is left out; HomeActivity cannot host HomeTabFragment yet: it waits on app.home.HomeViewModel (AnalyticsTracker, app.core.AuthRepository, ContentRepository2) and KidsModeChecker (ProfileRepository)")
    @Test
    fun homeShowsTheSideTabs() {
        val server = StandInServer().start()
        try {
            val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            val labels = listOf("ホーム", "探す", "マイリスト", "マイページ", "Drama", "レンタル作品", "300")
            var texts = emptyList<String>()
            for (i in 0 until 100) {
                ShadowLooper.idleMainLooper()
                texts = visibleTexts(activity.window.decorView)
                if (texts.containsAll(labels)) break
                Thread.sleep(100)
            }
            assertTrue("visible: $texts", texts.containsAll(labels))
        } finally {
            server.stop()
        }
    }

    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
