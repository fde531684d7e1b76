/*
 * Coordinates a TV search screen built from a top type selector, a swappable bottom child (keyword
 * or genre), a condition list and a result pane, all driven by SearchEvent values. Events come
 * from the EventBus, from the refresh and first-visible hooks, and from showEventWithSource.
 * handleEvent swaps the bottom child, animates two ConstraintLayout guidelines to the widths of
 * the new layout and sets pane visibility. The processing flag blocks further events until the
 * end-guideline step calls finishPendingSwitch, which tells the child named by pendingSource to
 * refocus or reset and then notifies HomeActivity. Genre data is bound to the type selector and
 * cached in SearchStateHolder, where applyGenreSelection later reads it.
 */
package jp.co.dorneren.fodviewer.tv.ui.search

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.base.BaseViewModelFragment
import app.ids.EventBus
import flows.collectIn
import app.arguments.FragmentArguments.argument
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSearchBinding
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.SearchControlEvent
import jp.co.dorneren.fodviewer.tv.model.event.SearchEvent
import jp.co.dorneren.fodviewer.tv.model.event.SearchOpeEvent
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import search.keyword.GenresViewModel
import search.keyword.SearchKeywordFragment
import search.keyword.SearchKind
import search.keyword.SearchScreen
import search.keyword.SearchViewModel

/**
 * The fields below hold the transition state shared by handleEvent, the guideline animators and
 * notifyChildOfSource, and resetSearchState and onFirstVisible reset it.
 */
class SearchFragment : BaseViewModelFragment(R.layout.fragment_search) {
    /**
     * This is the most recent event given to applyEvent or showEventWithSource; outSearch reads it
     * to tell whether the keyword layout is already up, and resetState clears it.
     */
    private var lastEvent: SearchEvent? = null
    /**
     * It is true from the start of handleEvent until finishPendingSwitch runs, or until a
     * TypeGenre without a genre id is dropped; handleEvent ignores any event that arrives while it
     * is set.
     */
    private var processing = false
    /**
     * onViewCreated reads the searchWord and searchGenreRental strings from this bundle, and
     * resetSearchState drops it.
     */
    var targetExtra: Bundle? by argument(this)
    override fun resetState() {
        super.resetState()
        lastEvent = null
    }

    /**
     * Back with no other handler resets state only when focus is inside one of the top pane's
     * child views.
     */
    override fun onBackUnhandled() {
        if (binding.topFragment.children.any { it.hasFocus() }) {
            resetState()
        }
    }

    /**
     * Holds a keyword from launch extras or an outside search until the Keyword branch of
     * handleEvent passes it to the view model.
     */
    private var searchWord = ""
    /**
     * While this is non-blank onRefresh takes the genre path, and applyGenreSelection clears it
     * after use.
     */
    private var genreRentalId = ""
    /**
     * Names the child to refocus or reset when the current switch finishes; notifyChildOfSource
     * clears it.
     */
    private var pendingSource: SearchScreen? = null
    private val binding by FragmentViewBindingDelegate(FragmentSearchBinding::class.java, this)
    private val searchViewModel: GenresViewModel by viewModels()
    private val detailViewModel: SearchViewModel by viewModels()
    private val searchTypeFragment by lazy {
        childFragmentManager.findFragmentById(R.id.resource_id2131428626) as SearchTypeFragment
    }

    /**
     * Records which child sits in the bottom container, so switchChildFragment replaces it only on
     * a real change.
     */
    private var currentTab: SearchKind = SearchKind.NONE
    /**
     * Current guideline positions in dp; each is written only when its animation ends, so it is
     * the start value of the next animation.
     */
    private var guide1Width: Int = 215
    private var guide2Width: Int = 215
    /**
     * When the next end-guideline step completes, this flag triggers a delayed Genre event and is
     * then cleared.
     */
    private var genreSelectPending = false
    /**
     * Target widths in dp; the guideline setters turn them into pixels using the screen density.
     */
    private val keywordWidthDp = 215
    private val keywordSearchWidthDp = 515
    private val genreWidthDp = 215
    private val genreTypeWidthDp = 430
    private val conditionWidthDp =
        465
    private val popConditionWidthDp = 465

    fun isProcessing(): Boolean {
        return processing
    }

    /**
     * Ends a transition: with a pending source the child is notified, which also notifies home,
     * and otherwise home is notified directly; either way processing is cleared so the next event
     * is accepted.
     */
    private fun finishPendingSwitch() {
        if (pendingSource != null) {
            notifyChildOfSource()
        } else {
            notifyHome()
        }
        processing = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)

        return view
    }
    override fun onResume() {
        super.onResume()
        detailViewModel.onDisplayed()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view starts with no tab and no stored keyword or genre; the extras read below
        // may fill these in.
        searchWord = ""
        genreRentalId = ""
        detailViewModel.clearGenre()

        currentTab = SearchKind.NONE

        // Each successful load is bound to the type selector and stored in SearchStateHolder,
        // where applyGenreSelection reads it; a failure leaves both untouched.
        searchViewModel.loadResults.collectIn(lifecycleScope) { result ->
            when (result) {
                is ApiResult.Success -> {
                    val data = result.value
                    if(detailViewModel.isKidsMode()){
                        // Kids mode binds only the categories of the genre with id "KF" (none
                        // when the response lacks it), and recent searches are cleared.
                        val kfGenre = data.genres.firstOrNull { it.id == "KF" }
                        val codeItems = kfGenre?.category.orEmpty().map {
                            it.toConditionData()
                        }
                        searchTypeFragment.bindGenres(codeItems)
                        SearchStateHolder.getInstance().genres = kfGenre?.category.orEmpty().map { it.toConditionData() }
                        SearchStateHolder.getInstance().recentSearches = emptyList()
                        SearchStateHolder.getInstance().categories = data.productionYears ?: emptyList()

                    }else {
                        searchTypeFragment.bindGenres(data.genres)

                        SearchStateHolder.getInstance().genres = data.genres
                        SearchStateHolder.getInstance().recentSearches = data.categories ?: emptyList()
                        SearchStateHolder.getInstance().categories = data.productionYears ?: emptyList()
                    }

                }
                is ApiResult.Failure -> {
                    val error = result.error
                }
            }
        }

        // The observers are tied to viewLifecycleOwner, so they are registered again for each new
        // view.
        observeEvents()
        // Only non-blank extras overwrite the values cleared above.
        if (!targetExtra?.getString("searchWord").isNullOrBlank()) {
            searchWord = targetExtra?.getString("searchWord").toString()
        }
        if (!targetExtra?.getString("searchGenreRental").isNullOrBlank()) {
            genreRentalId = targetExtra?.getString("searchGenreRental").toString()
        }
    }

    override fun onRefresh() {
        // Without a rental genre the screen opens on the keyboard layout; otherwise that genre is
        // preselected.
        if (genreRentalId.isBlank()) {
            showEventWithSource(SearchEvent.Keyword, SearchScreen.KEYBOARD)
        }else{
            applyGenreSelection()
        }
    }

    /**
     * The bottom child is replaced only when the requested kind differs from currentTab; the
     * transaction is committed even when nothing was added to it.
     */
    private fun switchChildFragment(for_keyword: Boolean) {
        val childFragmentManager = childFragmentManager
        val transaction = childFragmentManager.beginTransaction()
        if (for_keyword) {
            if (currentTab != SearchKind.KEYWORD) {
                transaction.replace(binding.bottomFragment.id, SearchKeywordFragment())
                currentTab = SearchKind.KEYWORD
            }

        } else {
            if (currentTab != SearchKind.GENRE) {
                transaction.replace(binding.bottomFragment.id, SearchGenreFragment())
                currentTab = SearchKind.GENRE
            }

        }

        transaction.commit()
    }

    /**
     * Guideline 1 goes to 215 dp for the keyword and TypeGenre layouts and to 0 for Genre and
     * GenreConditionList; guideline 2 goes to between 215 and 515 dp. Any other event starts
     * neither step.
     */
    private fun updateGuideWidths(showType: SearchEvent) {
        if (showType is SearchEvent.Keyword) {
            this.fragmentGuide1Set(guide1Width, keywordWidthDp)
            this.fragmentGuide2Set(guide2Width, keywordSearchWidthDp, showType)
        } else if (showType is SearchEvent.KeywordResult) {
            this.fragmentGuide1Set(guide1Width, keywordWidthDp)
            this.fragmentGuide2Set(guide2Width, keywordWidthDp, showType)
        } else if (showType is SearchEvent.TypeGenre) {
            this.fragmentGuide1Set(guide1Width, genreWidthDp)
            this.fragmentGuide2Set(guide2Width, genreTypeWidthDp, showType)
        } else if (showType is SearchEvent.Genre) {
            this.fragmentGuide1Set(guide1Width, 0)
            this.fragmentGuide2Set(guide2Width, genreWidthDp, showType)
        } else if (showType is SearchEvent.GenreConditionList) {
            this.fragmentGuide1Set(guide1Width, 0)
            if (BuildConfigUtil.isPopInAladdin()) {
                this.fragmentGuide2Set(guide2Width, popConditionWidthDp + 0, showType)
            } else {
                this.fragmentGuide2Set(guide2Width, conditionWidthDp + 0, showType)
            }

        }
    }

    /**
     * Animates the start guideline over 100 ms after converting both dp values to pixels; at
     * density 1.5, for example, 215 dp becomes 322 px after truncation. Equal pixel values return
     * without animating.
     */
    private fun fragmentGuide1Set(oldValue: Int, newValue: Int) {
        val oldPixels = lazy { (oldValue * requireContext().resources.displayMetrics.density).toInt() }
        val newPixels = lazy { (newValue * requireContext().resources.displayMetrics.density).toInt() }
        if (oldPixels.value == newPixels.value) return

        val animator = ValueAnimator.ofInt(oldPixels.value, newPixels.value).apply {
            duration = 100L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                // Reassigning the params on each frame makes the new guideBegin take effect in the
                // layout.
                val params = binding.guidelineStart.layoutParams as ConstraintLayout.LayoutParams
                params.guideBegin = it.animatedValue as Int
                binding.guidelineStart.layoutParams = params
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    guide1Width = newValue
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        animator.start()
    }

    /**
     * Like fragmentGuide1Set, but this step also completes the transition. The finish work, the
     * pending genre follow-up and the tab update run at once when the pixel width is unchanged,
     * and otherwise at animation end.
     */
    private fun fragmentGuide2Set(oldValue: Int, newValue: Int, showType: SearchEvent) {
        val oldPixels = lazy { (oldValue * requireContext().resources.displayMetrics.density).toInt() }
        val newPixels = lazy { (newValue * requireContext().resources.displayMetrics.density).toInt() }
        if (oldPixels.value == newPixels.value) {
            finishPendingSwitch()
            if (genreSelectPending) { genreSelectPending = false
                // The Genre event starts 300 ms later on the view's scope, after
                // finishPendingSwitch has cleared processing, so handleEvent accepts it; it is
                // cancelled if the view is destroyed first.
                viewLifecycleOwner.lifecycleScope.launch { delay(300)
                    showEventWithSource(SearchEvent.Genre,SearchScreen.GENRE) } }
            updateTabIndex(showType)
            return
        }

        val animator = ValueAnimator.ofInt(oldPixels.value, newPixels.value).apply {
            duration = 100L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val params = binding.guidelineEnd.layoutParams as ConstraintLayout.LayoutParams
                params.guideBegin = it.animatedValue as Int
                binding.guidelineEnd.layoutParams = params
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // guide2Width is stored before finishPendingSwitch, so any event handled next
                    // starts from the new width.
                    guide2Width = newValue
                    finishPendingSwitch()
                    if (genreSelectPending) { genreSelectPending = false
                        viewLifecycleOwner.lifecycleScope.launch { delay(300)
                            showEventWithSource(SearchEvent.Genre,SearchScreen.GENRE) } }
                    updateTabIndex(showType)

                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        animator.start()
    }

    /**
     * Returns the switching state to its first-open defaults. processing is not touched here; in
     * BackHomeTab, finishPendingSwitch clears it afterwards.
     */
    private fun resetSearchState() {
        searchWord = ""
        genreRentalId = ""
        targetExtra = null
        pendingSource = null
        currentTab = SearchKind.NONE
        guide1Width = 215
        guide2Width = 215
        genreSelectPending = false
        detailViewModel.clearFilters()
    }


    /**
     * The top pane is always shown. Genre leaves the bottom pane's visibility as it was.
     */
    private fun updateViewVisibility(showType: SearchEvent) {
        binding.topFragment.isVisible = true

        if (showType is SearchEvent.BackHomeTab) {
            binding.bottomFragment.isVisible = false
            binding.conditionFragment.isVisible = false
            binding.resultFragment.isVisible = false
        } else if (showType is SearchEvent.Keyword) {
            binding.bottomFragment.isVisible = true
            binding.conditionFragment.isVisible = false
            binding.resultFragment.isVisible = true
        } else if (showType is SearchEvent.KeywordResult) {
            binding.bottomFragment.isVisible = false
            binding.conditionFragment.isVisible = false
            binding.resultFragment.isVisible = true
        } else if (showType is SearchEvent.TypeGenre) {
            binding.bottomFragment.isVisible = true
            binding.conditionFragment.isVisible = false
            binding.resultFragment.isVisible = true
        } else if (showType is SearchEvent.Genre) {
            binding.conditionFragment.isVisible = false
            binding.resultFragment.isVisible = true
        } else if (showType is SearchEvent.GenreConditionList) {
            binding.bottomFragment.isVisible = true
            binding.conditionFragment.isVisible = true
            binding.resultFragment.isVisible = true
        }

    }

    /**
     * True when the result container holds a SearchResultFragment and the view model's
     * searchEnabled is false.
     */
    fun isResultShowing(): Boolean {
        val resultFragment = childFragmentManager.findFragmentById(R.id.resource_id2131428614) as? SearchResultFragment
        val isSearchResult = resultFragment != null
        return isSearchResult && !detailViewModel.searchEnabled.value
    }

    /**
     * KeywordResult and Genre set index 4 when isPopInAladdin is true and 3 otherwise; every other
     * event sets one less.
     */
    private fun updateTabIndex(showType: SearchEvent) {

        val prev = detailViewModel.selectedTab
        if (showType is SearchEvent.KeywordResult || showType is SearchEvent.Genre) {
            prev.update { if(BuildConfigUtil.isPopInAladdin()) 4 else 3 }
        } else {
            prev.update { if(BuildConfigUtil.isPopInAladdin()) 3 else 2 }
        }

    }

    // ===== SearchEvent =====
    private fun applyEvent(t1: SearchEvent) {

        // handleEvent runs before lastEvent is updated, so while it runs lastEvent still names the
        // previous event.
        handleEvent(t1)
        Log.d("SearchActivity", "==> SearchEvent ${t1.javaClass.simpleName}")
        lastEvent = t1

    }

    /** 外部 → Search */
    private fun observeEvents() {
        EventBus.getEventLiveData().observeWithTag(
            viewLifecycleOwner, "search_show_event", Observer<Any> { event ->
                if (event is SearchControlEvent.ShowFragment) {
                    if(event.focus != null){
                        // A null focus keeps any pendingSource that was set earlier.
                        pendingSource = event.focus
                    }

                    applyEvent(event.showType)
                }
            }
        )
        EventBus.getEventLiveData().observeWithTag(
            viewLifecycleOwner, "search_ope_event", Observer<Any> { event ->
                if (event is SearchOpeEvent.outSearch) {
                    searchWord = event.keyword
                    // When the keyword layout is current, the word goes straight to the view model
                    // and the keyword child is reset; otherwise it stays in searchWord for the
                    // Keyword branch of handleEvent.
                    if(lastEvent == SearchEvent.Keyword){
                        detailViewModel.updateKeyword(searchWord)
                        searchWord = ""
                        pendingSource = SearchScreen.KEYBOARD
                        notifyChildOfSource()

                    }else{
                        showEventWithSource(SearchEvent.Keyword,SearchScreen.KEYBOARD)
                    }

                }
            }
        )
    }
    /**
     * Records the source to notify after the switch (null keeps the previous one) and applies the
     * event.
     */
    fun showEventWithSource(showType: SearchEvent, source: SearchScreen?) {
        source?.let { pendingSource = it }
        applyEvent(showType)
        lastEvent = showType
    }

    /**
     * Runs one transition per event. Each handled branch reaches finishPendingSwitch, either
     * directly or through fragmentGuide2Set.
     */
    private fun handleEvent(showType: SearchEvent) {
        if(processing) return
        processing = true
        // Going home hides the lower panes and resets filters, switching state and lastEvent
        // before notifying.
        if (showType is SearchEvent.BackHomeTab) {
            updateViewVisibility(showType)
            detailViewModel.clearFilters()
            resetSearchState()
            resetState()
            finishPendingSwitch()
        } else if (showType is SearchEvent.Keyword) {
            switchChildFragment(true)
            updateGuideWidths(showType)
            updateViewVisibility(showType)
            // A stored keyword is applied once and then cleared. The nested showEventWithSource
            // sets pendingSource and lastEvent, but its handleEvent returns at once because
            // processing is still set.
            if (searchWord.isBlank()) {


            } else {
                showEventWithSource(SearchEvent.Keyword, SearchScreen.KEYBOARD)
                detailViewModel.updateKeyword(searchWord)
                searchWord = ""
            }
        } else if (showType is SearchEvent.KeywordResult) {
            switchChildFragment(true)
            updateGuideWidths(showType)
            updateViewVisibility(showType)
        } else if (showType is SearchEvent.TypeGenre) {
            val genreId = showType.genreId
            // A TypeGenre without a genre id is dropped, and processing is cleared so later events
            // still run.
            if (!genreId.isNullOrBlank()) {
                // With the genre child already shown, only a changed genre id reaches it through
                // applySearchCondition; the same id only reruns the width update, which still
                // finishes the transition.
                if (currentTab == SearchKind.GENRE) {
                    val opt = SearchQuery.getInstance()
                    if (opt.genreId != showType.genreId) {

                        opt.genreId = showType.genreId
                        opt.keyword = showType.genreName
                        val conditionFragment = childFragmentManager.findFragmentById(R.id.resource_id2131427586) as? SearchGenreFragment
                        conditionFragment?.applySearchCondition(showType.genreName,showType.genreId)
                        updateGuideWidths(showType)
                        updateViewVisibility(showType)

                    } else {
                        updateGuideWidths(showType)
                    }
                } else {

                    // The query is stored before the genre child is swapped in.
                    val opt = SearchQuery.getInstance()
                    opt.genreId = showType.genreId
                    opt.keyword = showType.genreName

                    switchChildFragment(false)
                    updateGuideWidths(showType)
                    updateViewVisibility(showType)

                }
            } else {
                processing = false
            }
        } else if (showType is SearchEvent.Genre) {
            switchChildFragment(false)
            updateGuideWidths(showType)
            updateViewVisibility(showType)
        } else if (showType is SearchEvent.GenreConditionList) {
            switchChildFragment(false)
            updateGuideWidths(showType)
            updateViewVisibility(showType)
        }
    }

    /** Search → 外部 */
    private fun notifyHome() {
        // Only a HomeActivity host is told that the transition ended.
        when (val act = activity) {
            is HomeActivity -> act.onSearchTransitionEnd()
        }
    }

    /**
     * Calls the child in the container that matches pendingSource; the safe casts make this a
     * no-op when another fragment type sits there. pendingSource is then cleared so each source
     * fires once.
     */
    private fun notifyChildOfSource() {
        when (pendingSource) {
            SearchScreen.KEYBOARD -> {
                val fragment =
                    childFragmentManager.findFragmentById(R.id.resource_id2131427586) as? SearchKeywordFragment
                fragment?.resetKeyword()
            }
            SearchScreen.GENRE -> {
                val fragment =
                    childFragmentManager.findFragmentById(R.id.resource_id2131427586) as? SearchGenreFragment
                fragment?.updateFocusHighlight()
            }
            SearchScreen.GENRE_CATEGORY -> {
                val fragment =
                    childFragmentManager.findFragmentById(R.id.resource_id2131428622) as? SearchConditionListFragment
                fragment?.focusFirstItem()
            }
            SearchScreen.SEARCHTAB -> {
                val fragment =
                    childFragmentManager.findFragmentById(R.id.resource_id2131428626) as? SearchTypeFragment
                fragment?.clearKeyword()
            }
            SearchScreen.SEARCHTABGENRE -> {
                val fragment =
                    childFragmentManager.findFragmentById(R.id.resource_id2131428626) as? SearchTypeFragment
                fragment?.resetGenreSelection()
            }
            SearchScreen.RESULT -> {
                val fragment =
                    childFragmentManager.findFragmentById(R.id.resource_id2131428614) as? SearchResultFragment
                fragment?.resolveSearchEntry()
            }
            else -> {}
        }
        pendingSource = null
        notifyHome()
    }

    /**
     * processing is cleared so the opening Keyword event is not ignored, and the view model
     * keyword is emptied first.
     */
    override fun onFirstVisible() {
        genreSelectPending = false
        pendingSource = null
        currentTab = SearchKind.NONE
        guide1Width = 215
        guide2Width = 215
        processing = false
        detailViewModel.updateKeyword("")
        showEventWithSource(SearchEvent.Keyword, SearchScreen.KEYBOARD)
    }

    private fun applyGenreSelection() {
        // Preselects a genre from the cached list, then opens the genre layout on it.
        detailViewModel.clearGenre()

        val genres = SearchStateHolder.getInstance().genres
        var name: String
        var value: String
        if (genres.isNotEmpty()) {
            // The genre matching the rental genre id wins, otherwise the first genre is used
            val first = genres.first()
            name = first.name
            value = first.value
            // A later match overrides an earlier one; with values "1" and "2" and rental id "2"
            // the second genre wins, while rental id "9" keeps the first.
            for (genre in genres) {
                if (genre.value == genreRentalId) {
                    name = genre.name
                    value = genreRentalId
                }
            }
        } else {
            value = ""
            name = ""
        }

        // A blank value clears the view model genre rather than passing an empty id.
        if (value.isNotBlank()) {
            detailViewModel.selectGenre(GenreId(value))
        }else{
            detailViewModel.selectGenre(null)
        }

        SearchQuery.getInstance().genreId = value
        SearchQuery.getInstance().keyword = name

        detailViewModel.searchState.update { it.copy(isRental = true, isPremium = false) }

        // NONE makes TypeGenre take the branch that swaps in a new genre child.
        currentTab = SearchKind.NONE
        // The flag is read when the TypeGenre switch completes, and that is followed by a Genre
        // event. It is set first because the switch may complete before the call below returns.
        genreSelectPending = true
        showEventWithSource(
            SearchEvent.TypeGenre(SearchQuery.getInstance().keyword,
                SearchQuery.getInstance().genreId), SearchScreen.SEARCHTABGENRE)
        // Clearing the id makes later refreshes take the keyboard path.
        genreRentalId = ""
    }
}
