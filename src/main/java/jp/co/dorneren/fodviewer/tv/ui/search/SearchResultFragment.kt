package jp.co.dorneren.fodviewer.tv.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.paging.compose.collectAsLazyPagingItems
import app.navigation.navigateToCast
import app.navigation.navigateToProgram
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSearchResultBinding
import jp.co.dorneren.fodviewer.tv.ui.cast.CastListActivity
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.event.SearchEvent
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import search.keyword.SearchResultView
import search.keyword.SearchScreen
import search.keyword.SearchViewModel
import splitties.bundle.putExtras

/**
 * Result pane of the search screen (the result container of fragment_search). It shares the
 * SearchViewModel of its parent SearchFragment; its compose view holds the result grid
 * (search.keyword.SearchResultView).
 */
class SearchResultFragment : Fragment(R.layout.fragment_search_result) {
    private val binding by FragmentViewBindingDelegate(FragmentSearchResultBinding::class.java, this)
    private val viewModel: SearchViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.setContent {
            var isLoading by remember { mutableStateOf(false) }
            val casts by viewModel.castResults.collectAsState(emptyList())
            SearchResultView(
                columns = 4,
                isLoading = isLoading,
                showCastSeeAll = true,
                casts = casts,
                programs = viewModel.welreLorResults.collectAsLazyPagingItems(),
                // with results shown, the keyboard's Right leads to them (SearchFragment.isResultShowing)
                onEmptyChanged = { viewModel.searchEnabled.value = it },
                onLoadingChanged = { isLoading = it },
                onCastClick = { castId, index ->
                    viewModel.logCastResultClick(castId, index)
                    navigateToCast(castId, isRecommended = false)
                },
                // the 人物 row's "see all": every performer of the keyword
                onCastSeeAll = {
                    startActivity(Intent(requireContext(), CastListActivity::class.java).apply {
                        putExtras(CastListActivity.ExtrasSpec) { keyword = viewModel.suggestions.value }
                    })
                },
                onProgramClick = { programId, index ->
                    viewModel.logProgramThumbnailTap(programId, index)
                    navigateToProgram(programId, EpisodeId.NONE, isNewArrival = false)
                },
                // Back from the results returns to the keyword entry
                onSeeAll = { (parentFragment as? SearchFragment)?.showEventWithSource(SearchEvent.Keyword, SearchScreen.KEYBOARD) },
            )
        }
    }

    /**
     * Called when focus enters the result pane from the keyboard or the genre pane: focus goes
     * to the result grid.
     */
    fun resolveSearchEntry() {
        binding.composeView.requestFocus()
    }
}
