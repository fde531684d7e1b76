/*
 * Shows a genre filter panel inside a parent SearchFragment, made of two toggle rows
 * (genreContainer and optionsLayout, each with a checkbox) and a RecyclerView of condition rows
 * that ConditionAdapter draws from the shared conditions list. Filter values live in the
 * searchState flow of a SearchViewModel scoped to the parent fragment. One key listener handles
 * D-pad and Enter for every row: it toggles flags, opens sub-screens or hands control back to the
 * parent through forwardToParent. Choices made on sub-screens come back over EventBus, which
 * updates the matching row and searchState and then restores focus through updateFocusHighlight.
 */
package jp.co.dorneren.fodviewer.tv.ui.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.forEach
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.ids.EventBus
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSearchGenreBinding
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.SearchEvent
import jp.co.dorneren.fodviewer.tv.model.event.SearchSelectEvent
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.flow.update
import search.keyword.ConditionAdapter
import search.keyword.FilterCategory
import search.keyword.SearchCondition
import search.keyword.SearchScreen
import search.keyword.SearchViewModel
import search.keyword.SubtitleMode
import util.ViewUtils.requestFocus

@Instrumented
class SearchGenreFragment : Fragment(R.layout.fragment_search_genre), TraceFieldInterface {
    private val binding by FragmentViewBindingDelegate(FragmentSearchGenreBinding::class.java, this)

    /**
     * The owner is the parent fragment, so this ViewModel instance and its searchState are shared
     * with SearchFragment and any other child that asks for the same owner, rather than being
     * private to this fragment.
     */
    private val viewModel: SearchViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Records which filter row should get focus back after a sub-screen returns. Enter on a toggle
     * row sets it, and so do the SelectAttributeYear and SelectisDubbed events. Null, or any value
     * without its own case, falls back to genreContainer.
     */
    private var focusedSection: FilterCategory? = null

    /**
     * Runs on BACK or D-pad LEFT. It forgets the remembered focus and asks the parent to show the
     * genre tab, using the keyword and genreId from the SearchQuery singleton.
     */
    private fun resetAndSelectGenre() {
        focusedSection = null
        val query = SearchQuery.getInstance()
        forwardToParent(
            SearchEvent.TypeGenre(query.keyword, query.genreId),
            SearchScreen.SEARCHTABGENRE
        )
        lastFocusedView = null
    }

    /**
     * Puts focus on the row named by focusedSection and clears its selected state. For Years or
     * Dubbed the row comes from the RecyclerView. findViewHolderForAdapterPosition gives null when
     * no laid-out row is bound to that position; in that case every visible row is deselected and
     * focus goes to genreContainer instead.
     */
    fun updateFocusHighlight() {
        when (focusedSection) {
            FilterCategory.Rentals -> {
                // isFocusable is set before requestFocus so that the row can actually take focus.
                binding.optionsLayout.isFocusable = true
                requestFocus(binding.optionsLayout)
                binding.optionsLayout.isSelected = false
            }

            FilterCategory.Years -> {
                // Example: with yearIndex 0, focus goes to the first condition row if it is laid
                // out.
                val targetView = binding.genreList.findViewHolderForAdapterPosition(yearIndex)?.itemView
                if (targetView != null) {
                    requestFocus(targetView)
                    targetView.isSelected = false
                } else {
                    binding.genreList.forEach {
                        it.isSelected = false
                    }
                    binding.genreContainer.isFocusable = true
                    requestFocus(binding.genreContainer)
                    binding.genreContainer.isSelected = false
                }
            }

            FilterCategory.Dubbed -> {
                val targetView = binding.genreList.findViewHolderForAdapterPosition(subtitleIndex)?.itemView
                if (targetView != null) {
                    requestFocus(targetView)
                    targetView.isSelected = false
                } else {
                    binding.genreList.forEach {
                        it.isSelected = false
                    }
                    binding.genreContainer.isFocusable = true
                    requestFocus(binding.genreContainer)
                    binding.genreContainer.isSelected = false
                }
            }

            else -> {
                binding.genreContainer.isFocusable = true
                requestFocus(binding.genreContainer)
                binding.genreContainer.isSelected = false
            }
        }
    }

    /**
     * Does nothing when the parent fragment is missing or is not a SearchFragment.
     */
    private fun forwardToParent(event: SearchEvent, screen: SearchScreen) {
        val parent = parentFragment
        if (parent is SearchFragment) parent.showEventWithSource(event, screen)
    }

    /**
     * Returns the parent's isResultShowing(), or false when there is no SearchFragment parent.
     * Only the RIGHT key uses it, as a gate.
     */
    private fun isParentEnabled(): Boolean {
        val parent = parentFragment
        return if (parent is SearchFragment) parent.isResultShowing() else false
    }

    /**
     * The three default condition rows, each a title plus the value that is also written whenever
     * that filter is cleared. Only the year and subtitle rows are put into conditions.
     */
    private var categoryCondition = SearchCondition("カテゴリ", "未指定")

    private var productionYearCondition = SearchCondition("制作年代", "未指定")

    private var subtitleDubbedCondition = SearchCondition("字幕・吹替", "未指定")

    /**
     * This list is handed by reference to ConditionAdapter. Rows are rewritten in place at
     * yearIndex and subtitleIndex, and the adapter is then notified so that it redraws them.
     */
    private var conditions: MutableList<SearchCondition> = ArrayList()

    /**
     * Positions of the year and subtitle rows in conditions. refreshConditions sets them back to 0
     * and 1.
     */
    private var yearIndex = 0

    private var subtitleIndex = 1

    /**
     * Clears both checkboxes and puts the rows back to their unset text. It does not touch
     * searchState. Index 0 is reset as the category row only when subtitleIndex is 2.
     */
    private fun resetConditions() {
        binding.secondCheckBox.isChecked = false
        binding.firstCheckBox.isChecked = false
        if (subtitleIndex == 2) {
            conditions[0] = SearchCondition("カテゴリ", "未指定")
        }
        conditions[yearIndex] = SearchCondition("制作年代", "未指定")
        conditions[subtitleIndex] = SearchCondition("字幕・吹替", "未指定")
        binding.genreList.adapter?.notifyDataSetChanged()
    }

    private var currentCategoryValue: String? = null

    /**
     * If value equals the category already applied, only the title changes, and a null or blank
     * title shows the all-genres text. Example: the first call from onViewCreated with a null
     * genreId meets the initial null currentCategoryValue, so only the title is set. Any other
     * value rebuilds the condition rows.
     */
    fun applySearchCondition(title: String?, value: String?) {
        if (currentCategoryValue == value) {
            if (!title.isNullOrBlank()) binding.titleText.text = title
            else binding.titleText.text = "全てのジャンル"
            return
        }
        resetConditions()
        binding.titleText.text = title

        val stateHolder = SearchStateHolder.getInstance()
        // Rebuilds the SearchStateHolder keywords. A blank value uses recentSearches when there
        // are any. Otherwise it uses the category of the matching genre.
        stateHolder.keywords = emptyList()
        if (value.isNullOrBlank()) {
            currentCategoryValue = ""
            if (stateHolder.recentSearches.isNotEmpty()) {
                stateHolder.keywords = stateHolder.recentSearches
            }
        } else {
            currentCategoryValue = value
            // The loop does not break, so if several genres share the value, the last one wins.
            for (genre in stateHolder.genres) {
                if (genre.value == value) stateHolder.keywords = genre.category
            }
        }

        refreshConditions()
    }

    /**
     * Copies the premium and rental flags from searchState into the checkboxes. It then installs a
     * fresh ConditionAdapter over a new list of the default rows and rewrites the row texts from
     * searchState.
     */
    private fun refreshConditions() {
        val binding = binding
        val genreState = viewModel.searchState.value
        binding.firstCheckBox.isChecked = genreState.isPremium
        binding.secondCheckBox.isChecked = genreState.isRental
        binding.genreList.adapter?.notifyItemRangeRemoved(0, binding.genreList.adapter?.itemCount!!)
        yearIndex = 0
        subtitleIndex = 1
        conditions = mutableListOf(
            productionYearCondition,
            subtitleDubbedCondition
        )
        binding.genreList.adapter = ConditionAdapter(conditions, onKeyListener, null)
        val categoryValue = genreState.category?.rawId
        if (!categoryValue.isNullOrBlank()) {
            for (category in SearchStateHolder.getInstance().keywords) {
                if (category.value == categoryValue) {
                    conditions[0] = SearchCondition("カテゴリ", category.name)
                }
            }
        }
        // A production year that matches no entry in categories leaves the row at its default
        // text.
        val productionYearValue = genreState.productionYear
        if (productionYearValue.isNullOrBlank()) {
            conditions[yearIndex] = SearchCondition("制作年代", "未指定")
        } else {
            for (item in SearchStateHolder.getInstance().categories) {
                if (item.value == productionYearValue) {
                    conditions[yearIndex] = SearchCondition("制作年代", item.name)
                }
            }
        }
        // Maps the two flags to a label. Example: isDubbed true with isSubtitled false gives the
        // dubbed-only label. Both flags true matches SubtitleMode.ALL in the return handler below.
        if (genreState.isDubbed && genreState.isSubtitled) {
            conditions[subtitleIndex] = SearchCondition("字幕・吹替", "字幕・吹替")
        } else if (genreState.isDubbed) {
            conditions[subtitleIndex] = SearchCondition("字幕・吹替", "吹替")
        } else if (genreState.isSubtitled) {
            conditions[subtitleIndex] = SearchCondition("字幕・吹替", "字幕")
        } else {
            conditions[subtitleIndex] = SearchCondition("字幕・吹替", "未指定")
        }
        binding.genreList.adapter?.notifyDataSetChanged()
    }

    private var lastFocusedView: View? = null

    /**
     * Built in onViewCreated. It is shared by both toggle rows and passed to every
     * ConditionAdapter, so the list rows use the same handling.
     */
    private var onKeyListener: View.OnKeyListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is created before the listener and applySearchCondition run, because those
        // write into it by index.
        conditions = mutableListOf(
            productionYearCondition,
            subtitleDubbedCondition
        )

        focusedSection = null
        val binding = binding
        // Only ACTION_DOWN is handled. Returning true consumes the key. Returning false lets the
        // default focus search and click handling go ahead.
        onKeyListener = View.OnKeyListener { viewV, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_LEFT -> {
                        resetAndSelectGenre()
                        true
                    }
                    // Moves to the results screen only when the parent is showing results and the
                    // state is not isEmpty2(). It still returns false, so normal focus movement
                    // also happens.
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        if (isParentEnabled() && !viewModel.searchState.value.isEmpty2()) {
                            forwardToParent(SearchEvent.Genre, SearchScreen.RESULT)
                        }
                        false
                    }
                    // UP is swallowed on genreContainer so focus cannot leave the top of the
                    // panel. UP on the first list row jumps to optionsLayout.
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        if (viewV == binding.genreContainer) true
                        else if (viewV == binding.genreList.findViewHolderForAdapterPosition(0)?.itemView) {
                            requestFocus(binding.optionsLayout)
                            true
                        } else {
                            false
                        }
                    }
                    // DOWN from optionsLayout goes to the first list row. Otherwise the key is
                    // consumed only on the last row, so focus stays in the list. Example: with 2
                    // items, lastGenre is 1. With no adapter, the comparison is against null and
                    // returns false.
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (viewV == binding.optionsLayout) {
                            binding.genreList.findViewHolderForAdapterPosition(0)?.itemView?.let {
                                requestFocus(it)
                            }
                            true
                        } else {
                            val lastGenre = binding.genreList.adapter?.itemCount?.let { it - 1 }
                            viewV == lastGenre?.let {
                                binding.genreList.findViewHolderForAdapterPosition(it)?.itemView
                            }
                        }
                    }
                    // On a toggle row, Enter flips the checkbox, writes that flag to searchState
                    // and remembers the section. On a list row it asks the parent to open the
                    // GENRE_CATEGORY sub-screen.
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        if (viewV == binding.genreContainer || viewV == binding.optionsLayout) {
                            if (viewV == binding.genreContainer) {
                                binding.firstCheckBox.isChecked =
                                    !binding.firstCheckBox.isChecked
                                viewModel.searchState.update {
                                    it.copy(isPremium = binding.firstCheckBox.isChecked)
                                }
                                // AllCanSea has no case of its own in updateFocusHighlight, so
                                // focus returns to genreContainer.
                                focusedSection = FilterCategory.AllCanSea
                            } else if (viewV == binding.optionsLayout) {
                                binding.secondCheckBox.isChecked =
                                    !binding.secondCheckBox.isChecked
                                viewModel.searchState.update {
                                    it.copy(isRental = binding.secondCheckBox.isChecked)
                                }
                                focusedSection = FilterCategory.Rentals
                            };false
                        } else {
                            forwardToParent(
                                SearchEvent.GenreConditionList,
                                SearchScreen.GENRE_CATEGORY
                            );true
                        }
                    }
                    else -> {
                        false
                    }
                }
            } else {
                false
            }
        }

        val query = SearchQuery.getInstance()
        applySearchCondition(query.keyword, query.genreId)

        // The observer is bound to viewLifecycleOwner, so it only receives events while this
        // fragment's view exists.
        EventBus.getEventLiveData()
            .observeWithTag(
                viewLifecycleOwner,
                EVENT_TAG,
                Observer<Any> { event ->
                    when (event) {
                        is SearchSelectEvent.SelectAttributeYear -> {
                            // These two events only note which row the user opened. The matching
                            // return events below use it to put focus back.
                            focusedSection = FilterCategory.Years
                        }

                        is SearchSelectEvent.SelectisDubbed -> {
                            focusedSection = FilterCategory.Dubbed
                        }

                        is SearchSelectEvent.SelectAttributeYearReturn -> {
                            // A blank itemValue shows the unset text. Otherwise the row shows the
                            // chosen item's text.
                            if (event.itemValue.isNullOrBlank()) {
                                conditions[yearIndex] = SearchCondition("制作年代", "未指定")
                            } else {
                                conditions[yearIndex] =
                                    SearchCondition("制作年代", event.item.toString())
                            }
                            viewModel.searchState.update {
                                it.copy(productionYear = event.itemValue.toString())
                            }
                            binding.genreList.adapter?.notifyDataSetChanged()
                            lastFocusedView = binding.genreList.getChildAt(0)
                            updateFocusHighlight()
                        }

                        is SearchSelectEvent.SelectisDubbedReturn -> {
                            // ALL sets both flags, DUBBED sets only isDubbed, SUBTITLED sets only
                            // isSubtitled, and NONE clears both. Any other mode leaves the state
                            // and the row as they are, but the list is still refreshed and focus
                            // is still restored.
                            when (event.itemValueType) {
                                SubtitleMode.ALL -> {
                                    viewModel.searchState.update {
                                        it.copy(isSubtitled = true, isDubbed = true)
                                    }
                                    conditions[subtitleIndex] =
                                        SearchCondition("字幕・吹替", event.item.toString())
                                }

                                SubtitleMode.DUBBED -> {
                                    viewModel.searchState.update {
                                        it.copy(isSubtitled = false, isDubbed = true)
                                    }
                                    conditions[subtitleIndex] =
                                        SearchCondition("字幕・吹替", event.item.toString())
                                }

                                SubtitleMode.SUBTITLED -> {
                                    viewModel.searchState.update {
                                        it.copy(isSubtitled = true, isDubbed = false)
                                    }
                                    conditions[subtitleIndex] =
                                        SearchCondition("字幕・吹替", event.item.toString())
                                }

                                SubtitleMode.NONE -> {
                                    viewModel.searchState.update {
                                        it.copy(isSubtitled = false, isDubbed = false)
                                    }
                                    conditions[subtitleIndex] =
                                        SearchCondition("字幕・吹替", "未指定")
                                }

                                else -> {}
                            }
                            binding.genreList.adapter?.notifyDataSetChanged()
                            lastFocusedView = binding.genreList.getChildAt(1)
                            updateFocusHighlight()
                        }
                    }
                })

        // The two toggle rows need the listener attached here. List rows receive it through the
        // adapter.
        val allCanSee = binding.genreContainer
        allCanSee.setOnKeyListener(onKeyListener)

        val rental = binding.optionsLayout
        rental.setOnKeyListener(onKeyListener)

        binding.genreList.layoutManager = LinearLayoutManager(context)
        // Replaces any adapter installed by refreshConditions with one over the current conditions
        // list.
        binding.genreList.adapter = ConditionAdapter(
            conditions,
            onKeyListener,
            null
        )
    }
    /**
     * Holds the Trace passed in through TraceFieldInterface.
     */
    private var _nr_trace: Trace? = null

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    companion object {
        /**
         * Tag used for this fragment's EventBus observer.
         */
        private const val EVENT_TAG = "search_select_event"
    }
}
