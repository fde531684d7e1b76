/*
 * Fills the condition list on the search screen with the choices for one search condition: year
 * attribute, category, or subtitle versus dub. It shares SearchViewModel with its parent fragment
 * and listens on EventBus for SearchSelectEvent. For each event it builds a list of
 * SearchCondition rows, either from SearchStateHolder or from fixed entries, and replaces the
 * list's adapter with a new GenreAdapter. One key listener is shared by every adapter; it hands
 * control back to the parent's genre screen and swallows right presses. selectedCondition carries
 * over from one event to the next.
 */
package jp.co.dorneren.fodviewer.tv.ui.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSearchConditionListBinding
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.SearchEvent
import jp.co.dorneren.fodviewer.tv.model.event.SearchSelectEvent
import jp.co.dorneren.fodviewer.tv.model.search.SearchConditionAttributes
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import search.keyword.GenreAdapter
import search.keyword.SearchCondition
import search.keyword.SearchScreen
import search.keyword.SearchViewModel
import search.keyword.SortOrder
import search.keyword.SubtitleMode

/**
 * 検索画面の検索条件リストを担当するフラグメント
 */
class SearchConditionListFragment : Fragment(R.layout.fragment_search_condition_list) {
    private val binding by FragmentViewBindingDelegate(FragmentSearchConditionListBinding::class.java, this)

    /**
     * Passed to every adapter built here. The year and category branches only change it when their
     * list is non-empty, so an empty list is shown with whatever value the previous event left.
     */
    private var selectedCondition = SortOrder.NONE

    /**
     * 親フラグメントと共有するViewModelを取得する
     */
    private val viewModel by viewModels<SearchViewModel>(
        { requireParentFragment() },
    )

    /**
     * リスト内の先頭アイテムにフォーカスを設定する
     */
    fun focusFirstItem() {
        // Nothing happens when the list is empty or row 0 has no view holder yet, for example
        // before layout.
        binding.conditionList.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created once per view and passed to all three adapters, so changing it changes key
        // handling for every condition list.
        val keyListener = View.OnKeyListener { _, keyCode, event ->

            when (event.action) {
                // Only key-down events are handled; key-up and other actions fall through to
                // false.
                KeyEvent.ACTION_DOWN -> {
                    when (keyCode) {
                        // These keys send the parent back to the genre screen. The key is consumed
                        // even when the parent is not a SearchFragment, in which case nothing else
                        // happens.
                        KeyEvent.KEYCODE_BACK,
                        KeyEvent.KEYCODE_DPAD_LEFT,
                        KeyEvent.KEYCODE_DPAD_CENTER,
                        KeyEvent.KEYCODE_ENTER -> {
                            (parentFragment as? SearchFragment)?.showEventWithSource(
                                SearchEvent.Genre,
                                SearchScreen.GENRE)
                            return@OnKeyListener true
                        }
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            // Consuming right keeps the default focus search from moving focus out
                            // of the list.
                            return@OnKeyListener true  // 何もせずに消費
                        }
                    }
                }
            }
            // Unlisted keys are not consumed, so normal focus and back handling still runs for
            // them.
            false
        }

        // Bound to viewLifecycleOwner under a fixed tag. Events of any type other than the three
        // below match no branch and are ignored.
        EventBus.getEventLiveData().observeWithTag(
            viewLifecycleOwner,
            "search_select_condition_event"
        ) { event ->
            when (event) {
                is SearchSelectEvent.SelectAttributeYear -> {
                    val list: MutableList<SearchCondition> = mutableListOf()
                    var categories = emptyList<SearchConditionAttributes>()
                    // With an empty category list, no rows are added and the adapter is still
                    // replaced, leaving an empty list. For example, 2 categories give 3 rows: the
                    // empty-valued "選択しない" row first, then one row per category.
                    if (SearchStateHolder.getInstance().categories.isNotEmpty()) {
                        list.add(
                            SearchCondition(
                                "選択しない",
                                "",
                                SubtitleMode.NONE
                            )
                        )
                        categories =
                            SearchStateHolder.getInstance().categories
                        for (category in categories) {
                            list.add(
                                SearchCondition(
                                    category.name,
                                    category.value,
                                    SubtitleMode.NONE
                                )
                            )
                        }
                        selectedCondition = SortOrder.YEAR
                    }
                    binding.conditionList.apply {
                        // A new layout manager and adapter are set on every event, so the previous
                        // rows are discarded rather than updated.
                        layoutManager = LinearLayoutManager(context)
                        adapter = GenreAdapter(
                            selectedCondition,
                            list,
                            keyListener,
                            null
                        )
                    }
                }
                is SearchSelectEvent.SelectCategory -> {
                    val list: MutableList<SearchCondition> = mutableListOf()
                    var categories = emptyList<SearchConditionAttributes>()
                    // A blank search value falls back to recent searches. Otherwise the genre
                    // whose value equals the search value supplies the categories. forEach does
                    // not stop at a match, so the last matching genre wins, and no match leaves
                    // the list empty.
                    if (viewModel.searchResults.value.isBlank()) {
                        //検索単語が空の場合
                        categories =
                            SearchStateHolder.getInstance().recentSearches
                    } else {
                        //通常ジャンル
                        SearchStateHolder.getInstance().genres.forEach { data ->
                            if (data.value == viewModel.searchResults.value) {
                                categories = data.category
                            }
                        }
                    }

                    // Same layout as the year branch: a "選択しない" row, then the categories, and
                    // selectedCondition changes only when there is at least one category.
                    if (categories.isNotEmpty()) {
                        list.add(
                            SearchCondition(
                                "選択しない",
                                "",
                                SubtitleMode.NONE
                            )
                        )
                        for (category in categories) {
                            list.add(
                                SearchCondition(
                                    category.name,
                                    category.value,
                                    SubtitleMode.NONE
                                )
                            )
                        }
                        selectedCondition = SortOrder.CATEGORY
                    }
                    binding.conditionList.apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = GenreAdapter(
                            selectedCondition,
                            list,
                            keyListener,
                            null
                        )
                    }
                }
                is SearchSelectEvent.SelectisDubbed -> {
                    // Three fixed rows, all with an empty value and told apart only by their
                    // SubtitleMode.
                    val list: MutableList<SearchCondition> = mutableListOf()
                    list.add(
                        SearchCondition(
                            "選択しない",
                            "",
                            SubtitleMode.NONE
                        )
                    )
                    list.add(
                        SearchCondition(
                            "字幕",
                            "",
                            SubtitleMode.SUBTITLED
                        )
                    )
                    list.add(
                        SearchCondition(
                            "吹替",
                            "",
                            SubtitleMode.DUBBED
                        )
                    )
                    // Unlike the other two branches, this is set unconditionally because the list
                    // is never empty.
                    selectedCondition = SortOrder.DUBBED

                    binding.conditionList.apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = GenreAdapter(
                            selectedCondition,
                            list,
                            keyListener,
                            null
                        )
                    }
                }
            }
        }
    }

}
