package jp.co.dorneren.fodviewer.tv.ui.search

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import search.keyword.SearchViewModel
import standin.StandInServer

/** Search (J11, J12): the search screen lists the server's genres in its type list, and a keyword finds the server's casts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SearchTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun searchShowsTheServersGenresAndFindsCastsByKeyword() {
        startedBefore(server)
        launch { it is HomeActivity && "マイページ" in visibleTexts(it) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val search = SearchFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, search).commitNow()
        val viewModel = ViewModelProvider(search)[SearchViewModel::class.java]
        var casts: List<CastCellItem> = emptyList()
        search.lifecycleScope.launch { viewModel.castResults.collect { casts = it } }
        viewModel.updateKeyword("ken")
        val end = System.currentTimeMillis() + 30000
        while (System.currentTimeMillis() < end && (casts.isEmpty() || "Variety" !in visibleTexts(activity))) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(listOf("Ken Moon"), casts.map { it.name })
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf("Drama", "Animation", "Variety")))
    }
}
