/*
 * Shows a genre screen for a TV app: a featured banner carousel with an indicator strip sits above
 * a child ShelfFragment of shelf rows, and a shared content frame swaps between that banner and a
 * detail panel for the focused program. Each genreCellItems emission installs the row fragment,
 * loads banners when pickup images exist, and loads the rows. EventBus events then drive
 * navigation, the detail panel and error display. The flags isLoaded, isViewReady and is1stFocus
 * are shared by the loaders and focus handlers; they decide whether moving up from the first row
 * may bring the banner back and where first focus lands. The banner binding is created once and
 * re-added whenever the banner is attached again.
 */
package app.genre

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.LazyUtil
import app.base.BaseViewModelFragment
import app.arguments.FragmentArguments
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import focus.awaitFocus
import app.ids.loadImage
import app.navigation.navigateToProgram
import app.home.HomeViewModel
import androidx.fragment.app.activityViewModels
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import ui2.currentBundle
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentContentsTopBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeErrorBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomePictureBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeProgramBinding
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.HomeTabEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.event.TopBannerEvent
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.program.LabelType
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.TopBannerData
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RankingProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreItem
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreTarget
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.category.CategoryActivity
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rental.IndicatorAdapter
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.shelf.ShelfFragment
import flows.collectIn

class GenreFragment : BaseViewModelFragment(R.layout.fragment_contents_top) {

    private val bindingDelegate = FragmentViewBindingDelegate(FragmentContentsTopBinding::class.java, this)
    private val binding by bindingDelegate

    /**
     * Genre, tab and first-focus flag are filled in by newInstance and read back through
     * FragmentArguments.
     */
    private val genreIdProperty = FragmentArguments.argument<GenreId>(this)
    private var genreId: GenreId by genreIdProperty

    private val homeTabProperty = FragmentArguments.argument<HomeTab>(this)
    private var homeTab: HomeTab by homeTabProperty
    private val is1stFocusProperty = FragmentArguments.argument<Boolean>(this)
    private var is1stFocus: Boolean by is1stFocusProperty
    /**
     * Pixel offset handed to LayoutHomeProgramBinding.setPosition in loadProgramImage; computed in
     * onViewCreated, 0 before that.
     */
    private var bannerHeight = 0
    /**
     * True only once loadBanners has finished; set back to false when an emission carries no
     * pickup images, which stops FOCUS_UP from reopening an empty banner.
     */
    private var isLoaded = false
    private var isViewReady = false
    /**
     * Last position reported by the banner adapter's indicator progress, clamped to 0; DPAD_CENTER
     * uses it to pick the program to open.
     */
    private var bannerIndex = 0
    private lateinit var indicatorAdapter: IndicatorAdapter
    /**
     * One entry per banner; after each progress callback exactly one entry is true.
     */
    private var indicatorStates: MutableList<Boolean> = ArrayList()
    /**
     * A single instance, so every replace transaction in observeLiveData reinstalls the same row
     * fragment.
     */
    private val rowFragment by LazyUtil.lazyValue { ShelfFragment() }
    /**
     * Inflated against contentFrame for layout params but not attached; the indicator strip stays
     * hidden until banners load or LoadFinishEvent reveals it.
     */
    private val featuredPictureBinding by LazyUtil.lazyValue {
        LayoutHomePictureBinding.inflate(layoutInflater, binding.contentFrame, false).apply {
            lifecycleOwner = this@GenreFragment
            recyclerView.visibility = View.GONE
        }
    }
    private val viewModel: GenreViewModel by viewModels()
    private val sharedViewModel: HomeViewModel by activityViewModels()

    /**
     * The strip is hidden only when the banner is not on screen, so a visible banner keeps its
     * indicators.
     */
    override fun resetState() {
        if (!isFeaturedAttached()) {
            featuredPictureBinding.recyclerView.visibility = View.GONE
        }
        super.resetState()
    }

    override fun onBackUnhandled() {
        // selectFirstRowIfNeeded returning false means there was no row to jump to, so the whole
        // state is reset instead.
        if (!rowFragment.selectFirstRowIfNeeded()) resetState()
    }

    /**
     * Moves focus to the selected item of the selected row and, when isFirstFocus is true, also
     * shows that item in the detail panel.
     */
    private suspend fun resumeLoadShelfRow(isFirstFocus: Boolean = true) {
        var currentRowViewHolder = rowFragment.getRowViewHolder(rowFragment.selectedPosition)
        // The selected row may not be laid out yet; poll until its view holder exists.
        while (currentRowViewHolder == null) {
            delay(100.milliseconds)
            currentRowViewHolder = rowFragment.getRowViewHolder(rowFragment.selectedPosition)
        }
        // Items that are not CellItems end the call without moving focus.
        val items = currentRowViewHolder.selectedItem as? CellItems ?: return
        val view = currentRowViewHolder.selectedItemViewHolder.view
        view.requestFocus()
        if (isFirstFocus) {
            applyItemsOf(items)
        }
    }

    /**
     * The tab bar is shown while the banner is up and hidden while a program detail panel is
     * shown.
     */
    fun notifyHomeActivity(show: Boolean) {
        val activity = activity ?: return
        if (activity is HomeActivity) {
            activity.setHomeTabVisible(show)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackGenreScreen(homeTab.name, genreId)
        binding.loadingFrame.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // Density-scaled height, e.g. 30 dp on a 2.0-density screen gives 60 px, and 40 dp gives
        // 80 px on the same screen.
        bannerHeight = ((if (BuildConfigUtil.isPopInAladdin()) 40 else 30) * context.resources.displayMetrics.density).toInt()
        bindFocusListeners()
        observeLiveData()
        rowFragment.setPrefetchRows(30)
        observeGenreEvents()

        binding.footerView.visibility = View.GONE
        // Puts the banner into the content frame at once; isLoaded is still false on first
        // creation, so only the frame and footer change.
        attachFeaturedView(true)
    }

    fun observeLiveData() {
        // Each emission re-runs the replace transaction with the same rowFragment before loading
        // banners and rows.
        viewModel.genreCellItems(genreId).observe(viewLifecycleOwner, Observer { result ->
            childFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, rowFragment)
                .commit()
            // Null pickupImage, an empty collection, or a value that is not a Collection all count
            // as empty, because the failed cast and the null both make the comparison true.
            if ((result.pickupImage as? Collection<*>)?.isEmpty() != false) {
                featuredPictureBinding.recyclerView.visibility = View.GONE
                isLoaded = false
                // With no banner to focus, first focus goes straight to the shelf rows, and the
                // flag is cleared so it happens only once.
                if (is1stFocus) {
                    lifecycleScope.launch { resumeLoadShelfRow() }
                    is1stFocus = false
                }
                isViewReady = false
            } else {
                lifecycleScope.launch { loadBanners(result) }
            }
            // Rows load whether or not banners exist.
            lifecycleScope.launchWhenStarted { loadRow(result) }
        })
        // While the indicator strip has focus, focused-item updates are ignored so the banner is
        // not replaced by a detail panel.
        viewModel.cellItems.observe(viewLifecycleOwner, Observer { items: CellItems ->
            if (featuredPictureBinding.recyclerView.hasFocus()) return@Observer
            applyItemsOf(items)
        })
    }

    fun observeGenreEvents() {
        // Events are observed under a fixed tag and routed to handleGenreEvent.
        EventBus.getEventLiveData().observeWithTag(this, "genre_fragment_event", Observer { event: Any ->
            handleGenreEvent(event)
        })
    }

    private fun handleGenreEvent(event: Any) {
        when (event) {
            is TopBannerEvent.LoadFinishEvent -> {
                // Reveals the indicator strip after a short delay, only if it is not already
                // visible.
                if (featuredPictureBinding.recyclerView.visibility != View.VISIBLE) {
                    lifecycleScope.launchWhenStarted { showFeaturedButton() }
                }
            }

            is ShelfRowEvent.ShelfItemSelectedEvent -> {
                // Program and ranking items are each logged and open the program with
                // EpisodeId.NONE; SeeMoreItem opens a category screen; other items are ignored.
                when (val item = event.item) {
                    is ProgramCellItem -> {
                        viewModel.onProgramTapped(item, event.index, event.shelfItem)
                        navigateToProgram(item.programId, EpisodeId.NONE, false)
                    }

                    is RankingProgramCellItem -> {
                        viewModel.onRankingProgramTapped(item, event.index, event.shelfItem)
                        navigateToProgram(item.programId, EpisodeId.NONE, false)
                    }

                    is SeeMoreItem -> {
                        viewModel.onSeeMoreTapped()
                        openSeeMore(item.target)
                    }

                    else -> Unit
                }
            }

            is ShelfRowEvent.ShelfItemFocusedEvent -> {
                // Only non-null focused items are forwarded to the view model.
                event.item?.let(viewModel::selectItem)
            }

            is ShelfRowEvent.ShelfItemErrorEvent -> {
                // Whatever the content frame holds, banner or detail panel, is swapped for the
                // error layout carrying the event message.
                binding.contentFrame.run {
                    removeAllViews()
                    LayoutHomeErrorBinding.inflate(layoutInflater, binding.contentFrame).errorText.text = event.message
                }
            }

            is HomeTabEvent.MoveTopFocus -> {
                lifecycleScope.launchWhenCreated { resetState() }
            }

            else -> Unit
        }
    }

    /**
     * Maps a see-more target to a category screen type; categoryId is set only for Category
     * targets, and optionEnabled stays null except where set to false.
     */
    private fun openSeeMore(target: SeeMoreTarget) {
        var categoryId: CategoryId? = null
        var optionEnabled: Boolean? = null
        val categoryType: CategoryActivity.CategoryType? = when (target) {
            is SeeMoreTarget.Category -> {
                categoryId = target.id
                optionEnabled = false
                CategoryActivity.CategoryType.Category
            }
            is SeeMoreTarget.NewArrivals -> CategoryActivity.CategoryType.NewArrival
            is SeeMoreTarget.NewLineup -> CategoryActivity.CategoryType.NewLineup
            is SeeMoreTarget.MissedTransmissions -> CategoryActivity.CategoryType.MissedTransmissions
            is SeeMoreTarget.CuratedPrograms -> CategoryActivity.CategoryType.CuratedPrograms
            is SeeMoreTarget.RankingPrograms -> {
                optionEnabled = false
                CategoryActivity.CategoryType.RankingPrograms
            }
            is SeeMoreTarget.Recommend -> CategoryActivity.CategoryType.RecommendPrograms
            else -> null
        }
        // Unknown targets return before the screen saver timer is stopped.
        if (categoryType == null) return
        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
        val intent = Intent(activity, CategoryActivity::class.java)
        val spec = CategoryActivity.ExtrasSpec
        // A freshly built Intent has no extras, so a new Bundle is normally used.
        val args = intent.extras ?: Bundle()
        // ExtrasSpec writes go into whichever bundle is current, so it points at args only for
        // these writes and is cleared in finally even if a lookup throws.
        try {
            spec.currentBundle = args
            spec.homeTabName = homeTab.name
            // Both title and shelf name come from the header of the currently selected row.
            spec.title = rowFragment.getRowViewHolder(rowFragment.selectedPosition).row.headerItem.name
            spec.categoryType = categoryType
            spec.categoryId = categoryId
            spec.showAll = optionEnabled ?: false
            spec.recommendationType = RecommendationType.USER_GENRE
            spec.genreId = genreId
            spec.shelfName = rowFragment.getRowViewHolder(rowFragment.selectedPosition).row.headerItem.name
        } finally {
            spec.currentBundle = null
        }
        intent.replaceExtras(args)
        startActivity(intent)
    }

    fun bindFocusListeners() {
        // LEFT resets the screen; UP from row 0 reattaches the banner, shows the tabs and targets
        // the indicator strip, but only once banners have loaded and the view is ready.
        binding.browseLayout.setOnFocusSearchListener { focused, direction ->
            var nextFocus = focused
            if (direction == View.FOCUS_LEFT) {
                resetState()
            } else if (direction == View.FOCUS_UP && rowFragment.selectedPosition == 0 && isLoaded && isViewReady) {
                attachFeaturedView()
                notifyHomeActivity(true)
                nextFocus = featuredPictureBinding.recyclerView
            }
            nextFocus
        }
        featuredPictureBinding.browseFrame.setOnFocusSearchListener { focused, direction ->
            if (direction == View.FOCUS_DOWN && focused == featuredPictureBinding.recyclerView) {
                lifecycleScope.launchWhenCreated { resumeLoadShelfRow() }
            }
            focused
        }
    }

    /**
     * The animate flag decides visibility of the strip: with isLoaded true, false hides it and
     * true shows it.
     */
    fun attachFeaturedView(animate: Boolean = true) {
        binding.contentFrame.removeAllViews()
        val view = featuredPictureBinding.root
        // The banner view outlives the fragment view, so it may still sit in an earlier content frame.
        (view.parent as? ViewGroup)?.removeView(view)
        binding.contentFrame.addView(view, -1, -1)
        if (isLoaded) {
            featuredPictureBinding.recyclerView.visibility = if (animate) View.VISIBLE else View.GONE
        }
        // The footer is shown whenever the banner is attached, which undoes the GONE set earlier
        // in onViewCreated.
        binding.footerView.visibility = View.VISIBLE
    }

    override fun onRefresh() {
        featuredPictureBinding.recyclerView.requestFocus()
    }

    private fun applyItemsOf(selectedItem: CellItems) {
        // Nothing changes while the shared tab list is shown.
        if (sharedViewModel.isTabListShown().value == true) return
        val programId = getProgramIdOf(selectedItem)
        if (selectedItem is ProgramCellItem || selectedItem is RankingProgramCellItem) {
            // A fresh detail layout is inflated for every focused program item.
            val programBinding = LayoutHomeProgramBinding.inflate(layoutInflater)
            // let yields the launched job, so the return happens only when there is no program id,
            // before the frame is touched.
            programId?.let { id ->
                lifecycleScope.launchWhenStarted {
                    loadProgramImage(programBinding, id)
                }
            } ?: return
            binding.contentFrame.run {
                removeAllViews()
                addView(programBinding.root)
            }
            lifecycleScope.launchWhenStarted {
                bindProgramDetail(programBinding, programId)
            }
            // Hides the tab bar so the detail panel is not covered.
            notifyHomeActivity(false)
        }
    }

    private fun getProgramIdOf(items: CellItems?): ProgramId? = when (items) {
        is ProgramCellItem -> items.programId
        is RankingProgramCellItem -> items.programId
        else -> null
    }

    /**
     * With the strip visible, it is kept as the overlay view while a Braze in-app message is
     * displayed, otherwise focus is awaited and the overlay cleared; without the strip, focus goes
     * to the rows and the detail panel is shown only when banners never loaded.
     */
    override fun onFirstVisible() {
        if (featuredPictureBinding.recyclerView.visibility == View.VISIBLE) {
            lifecycleScope.launchWhenCreated {
                if (BrazeInAppMessageManager.getInstance().displayingInAppMessage.get()) {
                    FodApplication.AppState.overlayView = featuredPictureBinding.recyclerView
                } else {
                    featuredPictureBinding.recyclerView.awaitFocus()
                    FodApplication.AppState.overlayView = null
                }
            }
        } else {
            lifecycleScope.launchWhenCreated {
                resumeLoadShelfRow(!isLoaded)
            }
        }
    }

    private fun isFeaturedAttached(): Boolean = featuredPictureBinding.root.isAttachedToWindow

    private suspend fun showFeaturedButton() {
        // Delay of 150 ms before the strip appears.
        delay(150)
        featuredPictureBinding.recyclerView.visibility = View.VISIBLE
    }

    private suspend fun loadRow(result: GenreApiData) {
        // The shelves are cached first; the map passed to the row fragment is read from
        // responseCache after loadGenreRecommendations returns, not from result.shelves.
        viewModel.responseCache = result.shelves
        viewModel.loadGenreRecommendations(genreId)
        rowFragment.loadShelfRows(itemMap = viewModel.responseCache.mapKeys { it.key.asShelfItem() })
        // ShelfInitializedEvent is posted only after the rows have been handed to the row
        // fragment.
        EventBus.post(ShelfRowEvent.ShelfInitializedEvent)
    }

    private suspend fun loadBanners(result: GenreApiData) {
        // At most ten banners are built; with 14 pickup images, items 11 to 14 are skipped without
        // fetching their image URIs.
        val columnCount = 10
        val list: MutableList<TopBannerData> = ArrayList()
        for (item in result.pickupImage.orEmpty()) {
            if (list.size < columnCount) {
                val data = item.toTopBannerItem()
                // Image URIs are fetched one at a time, so banner setup waits for all of them.
                data.imageUrl = viewModel.loadProgramImageUri(item.programId)
                list.add(data)
            }
        }
        viewModel.setGenreList(list)
        val context = context
        // The adapter is left null when the fragment has no context anymore.
        featuredPictureBinding.adapter.adapter = if (context != null) TopBannerAdapter(context, list, true) else null
        // Auto scroll is paused for zero or one banner, since there is nothing to cycle.
        if (list.size < 2) {
            featuredPictureBinding.adapter.pauseAutoScroll()
        }
        indicatorStates.clear()
        // One false entry per stored banner, so the indicator count matches the list just passed
        // to setGenreList.
        for (data in viewModel.getGenreList()) {
            indicatorStates.add(false)
        }
        indicatorAdapter = IndicatorAdapter()
        indicatorAdapter.setItems(indicatorStates)
        featuredPictureBinding.recyclerView.layoutManager = LinearLayoutManager(null, RecyclerView.HORIZONTAL, false)
        featuredPictureBinding.recyclerView.adapter = indicatorAdapter
        featuredPictureBinding.adapter.setOnIndicatorProgress { position, progress -> applyIndicatorProgress(position, progress) }
        featuredPictureBinding.recyclerView.setOnKeyListener { v, keyCode, event -> handleBannerKey(v, keyCode, event) }
        // isLoaded is set before the first-focus check and isViewReady after it, so FOCUS_UP to
        // the banner works only after this whole setup.
        isLoaded = true
        if (is1stFocus) {
            featuredPictureBinding.recyclerView.visibility = View.VISIBLE
            featuredPictureBinding.recyclerView.requestFocus()
            is1stFocus = false
        }
        isViewReady = true
    }

    /**
     * The progress fraction is not used; with five banners and position 3 the states become false,
     * false, false, true, false.
     */
    private fun applyIndicatorProgress(position: Int, progress: Float) {
        var idx = position
        if (idx < 0) idx = 0
        bannerIndex = idx
        for (i in indicatorStates.indices) {
            indicatorStates[i] = false
        }
        indicatorStates[bannerIndex] = true
        indicatorAdapter.setItems(indicatorStates)
        indicatorAdapter.notifyDataSetChanged()
    }

    /**
     * Every key-down is consumed, with auto scroll paused while it is handled and resumed
     * afterwards; key-up events pass on.
     */
    private fun handleBannerKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            featuredPictureBinding.adapter.pauseAutoScroll()
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> resetState()
                KeyEvent.KEYCODE_DPAD_RIGHT -> featuredPictureBinding.adapter.apply { setCurrentItem(currentItem + 1) }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // LEFT on item 1 or lower leaves the banner through resetState; from item 3 it
                    // steps to item 2.
                    if (featuredPictureBinding.adapter.currentItem <= 1) {
                        resetState()
                    } else {
                        featuredPictureBinding.adapter.apply { setCurrentItem(currentItem - 1) }
                    }
                }
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    viewModel.onShowFeaturedTapped()
                    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                    val intent = Intent(activity, SeriesDetailActivity::class.java)
                    val spec = SeriesDetailActivity.ExtrasSpec
                    val args = intent.extras ?: Bundle()
                    try {
                        spec.currentBundle = args
                        // The program opened is the one at the last indicator position, not read
                        // from the adapter's current item.
                        spec.programId = viewModel.getItem(bannerIndex).programId
                    } finally {
                        spec.currentBundle = null
                    }
                    intent.replaceExtras(args)
                    startActivity(intent)
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> lifecycleScope.launchWhenCreated { resumeLoadShelfRow() }
            }
            featuredPictureBinding.adapter.resumeAutoScroll()
            return true
        }
        return false
    }

    private suspend fun bindProgramDetail(binding: LayoutHomeProgramBinding, programId: ProgramId) {
        // Returns without touching the panel when no detail is available.
        val detail = viewModel.loadProgramDetail(programId) ?: return
        binding.setProgramMetadata(detail.metadata)
        binding.descriptionText.maxLines = BuildConfigUtil.programDescriptionMaxLine
        // Caption and description are filled from metadata only if they are still blank after
        // setProgramMetadata.
        if (binding.captionText.text.isBlank()) {
            binding.captionText.text = detail.metadata.title
        }
        if (binding.descriptionText.text.isBlank()) {
            binding.descriptionText.text = detail.metadata.description
        }
        binding.dubsubLabels.setDubsubFlag(detail.metadata.isAltVoice)
        binding.dubsubLabels.setDubFlag(detail.metadata.isDub)
        binding.dubsubLabels.setSubFlag(detail.metadata.isSub)
        // Programs with free episodes hide the label for premium members and show it for others or
        // when the status lookup fails; other programs never show it.
        if (detail.metadata.labels.contains(LabelType.INCLUDING_FREE)) {
            viewModel.getFeaturedProgramState().collectIn(lifecycleScope) { result ->
                when (result) {
                    is ApiResult.Success -> {
                        val status = result.value as UserStatus
                        binding.contentLabels.labelTop.visibility = if (status.isPremiumMember) View.GONE else View.VISIBLE
                        // A premium member without a current profile triggers a profile
                        // re-selection check.
                        if (status.isPremiumMember && FodApplication.AppState.currentProfile == null) {
                            EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                        }
                    }
                    is ApiResult.Failure -> {
                        binding.contentLabels.labelTop.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            binding.contentLabels.labelTop.visibility = View.GONE
        }
        // A wrapped caption takes two lines from the description, e.g. a limit of 5 becomes 3.
        if (binding.captionText.lineCount > 1) {
            binding.descriptionText.maxLines = binding.descriptionText.maxLines - 2
        }
    }

    /**
     * Loads the thumbnail, then offsets the layout by bannerHeight.
     */
    private suspend fun loadProgramImage(binding: LayoutHomeProgramBinding, programId: ProgramId) {
        val imageView = binding.thumbnail
        val imageUri = viewModel.loadProgramImageUri(programId)
        loadImage(imageView, imageUri)
        binding.setPosition(bannerHeight)
    }

    companion object {
        /**
         * Builds the fragment and stores genre, tab and first-focus flag as its arguments.
         */
        fun newInstance(genreId: GenreId, homeTab: HomeTab, is1stFocus: Boolean): GenreFragment {
            val fragment = GenreFragment()
            fragment.genreId = genreId
            fragment.homeTab = homeTab
            fragment.is1stFocus = is1stFocus
            return fragment
        }
    }
}
