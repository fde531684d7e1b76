package jp.co.dorneren.fodviewer.tv.ui.search

import androidx.fragment.app.Fragment
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSearchResultBinding
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate

/**
 * Result pane of the search screen (the result container of fragment_search). It shares the
 * SearchViewModel of its parent SearchFragment; its compose view holds the result grid
 * (search.keyword.SearchResultView).
 */
class SearchResultFragment : Fragment(R.layout.fragment_search_result) {
    private val binding by FragmentViewBindingDelegate(FragmentSearchResultBinding::class.java, this)

    /**
     * Called when focus enters the result pane from the keyboard or the genre pane: focus goes
     * to the result grid.
     */
    fun resolveSearchEntry() {
        binding.composeView.requestFocus()
    }
}
