package jp.co.dorneren.fodviewer.tv.ui.search

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.launch
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.startedBefore
import jp.co.dorneren.fodviewer.tv.StartApp.Companion.visibleTexts
import jp.co.dorneren.fodviewer.tv.model.event.SearchEvent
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

/**
 * Search (J11, J12): the search screen lists the server's genres in its type list, and a keyword finds the server's
 * casts and programs, which the result pane shows.
 */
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
        search.showEventWithSource(SearchEvent.KeywordResult, null)
        viewModel.updateKeyword("moon")
        val result = search.childFragmentManager.findFragmentById(R.id.resource_id2131428614)!!.requireView()
        val end = System.currentTimeMillis() + 30000
        while (System.currentTimeMillis() < end && (casts.isEmpty() || "Moon Bakery" !in composeTexts(result) || "Variety" !in visibleTexts(activity))) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(listOf("Ken Moon"), casts.map { it.name })
        assertTrue(composeTexts(result).toString(), composeTexts(result).containsAll(listOf("Ken Moon", "Moon Bakery")))
        assertTrue(visibleTexts(activity).toString(), visibleTexts(activity).containsAll(listOf("Drama", "Animation", "Variety")))
    }

    /** The texts and descriptions that the compose views under [view] show */
    private fun composeTexts(view: View): List<String> = when (view) {
        is RootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }
            .flatten().flatMap { (it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text }) + it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }.toList()
        is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
