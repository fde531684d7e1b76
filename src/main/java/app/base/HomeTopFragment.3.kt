/*
 * Runs the home tab's top screen: a featured frame with a looping video and image pager sits above
 * a ShelfFragment of shelf rows, and contentFrame shows either that frame or a panel for the
 * focused cell. On the first onResume, showVideoFrame expands the frame, and the end of its
 * animation calls loadShelves, which attaches the rows, collects the shelves for the selected tab
 * and feeds debounced focused items back into renderCellItem. Cell clicks and other row events
 * arrive over EventBus and turn into navigation, CategoryActivity launches or home activity
 * events. Focus-search listeners swap between frame and rows, with isVideoFrameShown deciding
 * which one owns contentFrame. One ExoPlayer per view is shared by every live-cell trailer.
 */
package app.base

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import flows.collectIn
import app.ids.EventBus
import app.ids.loadImageSimple
import app.ids.loadImageWithPlaceholder
import app.navigation.navigateToCast
import app.navigation.navigateToGenre
import app.navigation.navigateToGenreList
import app.navigation.navigateToProgram
import app.navigation.navigateToSpecial
import app.shelf.ShelfFragment
import focus.awaitFocus
import ui2.currentBundle
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentContentsTopBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeCastBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeCategoryBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeErrorBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeProgramBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeSpecialBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeVideoBinding
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.event.BrazeInAppMessageEvent
import jp.co.dorneren.fodviewer.tv.model.event.HomeActivityEvent
import jp.co.dorneren.fodviewer.tv.model.event.HomeTabEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.program.LoopingPageType
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfType
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.ComingSoonProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.HistoryCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.LiveCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.MissedTransmissionCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramBasedCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RankingProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RecommendationCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreItem
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreTarget
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfCategoryCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfGenreCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.SpecialCellItem
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.ui.category.CategoryActivity
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Several flags (isVideoFrameShown, isVideoStarted, isPaused, isFirstLoad) are shared by the
 * lifecycle callbacks, the event observer and the focus listeners, so changing when one is set
 * changes what the others do.
 */
class HomeTopFragment : BaseViewModelFragment(R.layout.fragment_contents_top) {
    companion object

    private val binding: FragmentContentsTopBinding by FragmentViewBindingDelegate(
        FragmentContentsTopBinding::class.java, this
    )
    internal val viewModel: HomeTopViewModel by viewModels()
    /**
     * A single ShelfFragment per fragment object; loadShelves puts it into fragmentContainer with
     * replace, so each call swaps the same instance back in rather than stacking copies.
     */
    internal val rowFragment: ShelfFragment by lazy { ShelfFragment() }
    /**
     * Inflated once and not attached; onViewCreated adds its root to contentFrame, then
     * showVideoFrame and hideVideoFrame add and remove it as focus moves between the frame and the
     * rows.
     */
    internal val videoFrameBinding: LayoutHomeVideoBinding by lazy {
        LayoutHomeVideoBinding.inflate(
            layoutInflater, binding.contentFrame, false
        )
    }
    /**
     * Guideline guidePercent values at each end of the 300 ms animations: showVideoFrame runs
     * collapsedRatio to expandedRatio, hideVideoFrame runs the reverse, and onViewCreated starts
     * at expandedRatio.
     */
    private val collapsedRatio = 0.5092f
    private val expandedRatio = 0.8049f

    internal var pageBinder = BooleanListAdapter()
    internal val shelfItems: MutableList<Boolean> = ArrayList()
    /**
     * While true, the event observer handles no event and only clears the flag on the next
     * delivery; onViewCreated sets it, onResume clears it, and onResume's shelf refresh is skipped
     * while it is still set.
     */
    private var isFirstLoad = true
    internal var playbackController: BannerVideoPagerAdapter? = null
    /**
     * Featured page passed to selectPage when the frame finishes expanding and when onResume
     * restarts a paused frame.
     */
    internal var currentIndex: Int = 0
    /**
     * Set by onPause and onStop; onResume restarts the featured page only when this is set and the
     * frame is shown, then clears it.
     */
    private var isPaused: Boolean = false
    /**
     * True while contentFrame holds the featured frame rather than a cell panel; renderCellItem
     * does nothing while it is set, and hideVideoFrame returns at once when it is false.
     */
    private var isVideoFrameShown: Boolean = false
    /**
     * Set after the first showVideoFrame finishes; until then onResume calls showVideoFrame, and
     * only that first pass triggers loadShelves.
     */
    private var isVideoStarted: Boolean = false
    /**
     * The live cell's PlayerView currently bound to the shared player; onStop detaches and hides
     * it, and renderCellItem clears it before building a new panel.
     */
    internal var playerView: PlayerView? = null
    /**
     * Last error listener added to the shared player for a live cell, kept so the next live cell
     * can remove it before adding its own, leaving at most one attached.
     */
    private var trailerListener: Player.Listener? = null
    /**
     * Pixel width set in onViewCreated and passed to the category, special and cast panel
     * bindings.
     */
    private var cardWidth = 0
    /**
     * Row index that focusCurrentRow last selected; pressing up at or above this row brings the
     * featured frame back, and the program image helpers position their panel by it.
     */
    internal var lastFocusedPosition: Int = 0
    /**
     * Job running the shelf polling loop; ShelfRemainderDisplayEvent starts a new one only when
     * this one is not active.
     */
    internal var remainderJob: Job? = null

    /**
     * Built in onViewCreated and released in onDestroyView, so each view gets its own player; any
     * use before onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var player: ExoPlayer

    /**
     * Back only resets the screen when focus is outside the shelf rows; when it is on the rows,
     * nothing happens here.
     */
    override fun onBackUnhandled() {
        if (!rowFragment.isFocusOnRows) {
            resetState()
        }
    }

    override fun onRefresh() {
    }

    /**
     * Sets the first focus target, taking care not to take focus from an in-app message that is
     * already on screen.
     */
    override fun onFirstVisible() {
        // The check waits for RESUMED; when a message is showing, InAppMessageClose later focuses
        // the stored view and clears it.
        lifecycleScope.launchWhenResumed {
            // While a Braze in-app message is on screen, remember the button to focus once it closes.
            if (BrazeInAppMessageManager.getInstance().displayingInAppMessage.get()) {
                FodApplication.AppState.overlayView = videoFrameBinding.recyclerView
            } else {
                videoFrameBinding.recyclerView.awaitFocus()
                FodApplication.AppState.overlayView = null
            }
        }
        // Runs right away, not after the coroutine: while the pager is hidden, the row selection
        // moves to the first row with an item, without rendering its panel because loadContent is
        // false.
        if (videoFrameBinding.recyclerView.visibility != View.VISIBLE) {
            focusCurrentRow(false)
        }
    }

    /**
     * Routes every EventBus event for this screen to tracking, navigation or view updates,
     * observed under viewLifecycleOwner with a fixed tag.
     */
    fun observeFragmentEvents() {
        EventBus.getEventLiveData().observeWithTag(viewLifecycleOwner, "home_top_fragment_event") { event ->
            if (!isFirstLoad) {
                when (event) {
                    is ShelfRowEvent.ShelfItemSelectedEvent -> {
                        when (event.item) {
                            is ProgramBasedCellItem -> {
                                // Coming-soon cells without a link do nothing: no tracking and no
                                // navigation.
                                if (event.item is ComingSoonProgramCellItem && !event.item.isUseLink) {
                                    return@observeWithTag
                                }

                                viewModel.trackProgramTap(event.item, event.index, event.shelfItem)
                                // Recommendation cells also run ShelfItemSelectedHandler once
                                // resumed, alongside the normal program navigation below.
                                if (event.item is RecommendationCellItem) {
                                    lifecycleScope.launchWhenResumed {
                                        ShelfItemSelectedHandler(this@HomeTopFragment, event)()
                                    }
                                }

                                // Only missed-transmission and history cells carry an episode;
                                // every other program cell opens with EpisodeId.NONE.
                                val episodeId = when (event.item) {
                                    is MissedTransmissionCellItem -> event.item.episodeId
                                    is HistoryCellItem -> event.item.episodeId
                                    else -> EpisodeId.NONE
                                }
                                // formattedStartDate is passed only for coming-soon cells, and is
                                // null for all others.
                                navigateToProgram(
                                    event.item.programId,
                                    episodeId,
                                    event.item.isNewArrival,
                                    (event.item as? ComingSoonProgramCellItem)?.formattedStartDate
                                )
                            }
                            is RankingProgramCellItem -> {
                                viewModel.trackRankingTap(event.item, event.index, event.shelfItem)
                                // A ranking cell with no episode falls back to EpisodeId.NONE.
                                navigateToProgram(
                                    event.item.programId,
                                    event.item.episodeId ?: EpisodeId.NONE,
                                    event.item.isNewArrival
                                )
                            }
                            is ShelfGenreCellItem -> {
                                viewModel.trackGenreTap(event.item, event.index, event.shelfItem)
                                // A GENRE shelf cell whose genreId rawId is "0" opens the genre
                                // list; any other genre cell, or one on another shelf type, opens
                                // that genre. For example, rawId "0" on a GENRE shelf goes to
                                // navigateToGenreList.
                                if (event.shelfItem?.shelfType == ShelfType.GENRE && event.item.genreId.rawId == "0") {
                                    navigateToGenreList()
                                } else {
                                    navigateToGenre(event.item.genreId)
                                }
                            }
                            is ShelfCategoryCellItem -> {
                                // A new Intent has no extras, so the bundle is normally fresh; the
                                // ExtrasSpec properties write into currentBundle, which is then
                                // set as the intent's extras.
                                startActivity(Intent(activity, CategoryActivity::class.java).apply {
                                    val bundle = extras ?: Bundle()
                                    with(CategoryActivity.ExtrasSpec) {
                                        try {
                                            currentBundle = bundle
                                            title = "ホーム"
                                            headerName = event.item.name.toString()
                                            categoryType = CategoryActivity.CategoryType.Category
                                            categoryId = event.item.categoryId
                                        } finally {
                                            // currentBundle is cleared in finally, even if a
                                            // setter throws, so later ExtrasSpec writes cannot
                                            // land in this intent's bundle.
                                            currentBundle = null
                                        }
                                    }
                                    replaceExtras(bundle)
                                })
                            }
                            is SpecialCellItem -> {
                                viewModel.trackSpecialTap(event.item, event.index)
                                navigateToSpecial(event.item.specialId)
                            }
                            is CastCellItem -> {
                                viewModel.trackCastTap(event.item, event.index)
                                // The second argument is true only when both specId and reqId are
                                // non-blank.
                                navigateToCast(
                                    event.item.castId,
                                    !event.item.specId.isNullOrBlank() && !event.item.reqId.isNullOrBlank()
                                )
                            }
                            is SeeMoreItem -> {
                                viewModel.trackSeeMoreTap()
                                // Each target fills only the values it needs; the rest stay null,
                                // and showAll and subtitle get defaults when the bundle is
                                // written.
                                var categoryType: CategoryActivity.CategoryType? = null
                                var categoryId: CategoryId? = null
                                var showAll: Boolean? = null
                                var recommendType: RecommendationType? = null
                                var recommendProgramId: ProgramId? = null
                                var recommendTitle: String? = null
                                var recommendedShelfId: String? = null

                                // Targets without a category screen are handled by the home activity instead.
                                when (val target = event.item.target) {
                                    is SeeMoreTarget.Category -> {
                                        categoryId = target.id
                                        showAll = false
                                        recommendedShelfId = target.recommendedShelfId
                                        categoryType = CategoryActivity.CategoryType.Category
                                    }
                                    is SeeMoreTarget.NewArrivals -> categoryType = CategoryActivity.CategoryType.NewArrival
                                    is SeeMoreTarget.NewLineup -> categoryType = CategoryActivity.CategoryType.NewLineup
                                    is SeeMoreTarget.MissedTransmissions ->
                                        categoryType = CategoryActivity.CategoryType.MissedTransmissions
                                    is SeeMoreTarget.CuratedPrograms ->
                                        categoryType = CategoryActivity.CategoryType.CuratedPrograms
                                    is SeeMoreTarget.RankingPrograms -> {
                                        showAll = false
                                        categoryType = CategoryActivity.CategoryType.RankingPrograms
                                    }
                                    is SeeMoreTarget.History -> EventBus.post(HomeActivityEvent.MoveAccountHistory)
                                    is SeeMoreTarget.UserRental -> EventBus.post(HomeActivityEvent.MoveMyListRental)
                                    is SeeMoreTarget.Recommend -> {
                                        recommendType = event.item.recommendType
                                        recommendProgramId = event.item.recommendProgramId
                                        recommendTitle = event.item.recommendTitle
                                        categoryType = CategoryActivity.CategoryType.RecommendPrograms
                                    }
                                    is SeeMoreTarget.MyList -> EventBus.post(HomeActivityEvent.MoveMyListProgram)
                                    SeeMoreTarget.ComingSoon -> categoryType = CategoryActivity.CategoryType.ComingSoon
                                    else -> Unit
                                }

                                // Only targets that set a categoryType open CategoryActivity;
                                // History, UserRental and MyList leave it null after posting their
                                // home activity event.
                                if (categoryType != null) {
                                    // The screensaver timer is stopped before leaving; onResume
                                    // starts it again on return.
                                    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()

                                    startActivity(Intent(activity, CategoryActivity::class.java).apply {
                                        val bundle = extras ?: Bundle()
                                        with(CategoryActivity.ExtrasSpec) {
                                            try {
                                                currentBundle = bundle
                                                title = "ホーム"
                                                // The header comes from the currently selected row's
                                                // header, not from the clicked item.
                                                headerName = rowFragment.getRowViewHolder(rowFragment.selectedPosition)
                                                    .row.headerItem.name
                                                this.categoryType = categoryType
                                                this.categoryId = categoryId
                                                // Unset showAll becomes false and a missing
                                                // recommendTitle becomes an empty subtitle.
                                                this.showAll = showAll ?: false
                                                recommendationType = recommendType
                                                programId = recommendProgramId
                                                subtitle = recommendTitle ?: ""
                                                this.recommendedShelfId = recommendedShelfId
                                            } finally {
                                                currentBundle = null
                                            }
                                        }
                                        replaceExtras(bundle)
                                    })
                                }
                            }
                            null -> Unit
                        }
                    }
                    is ShelfRowEvent.ShelfItemFocusedEvent -> {
                        // A focus event with a null item leaves the current selection unchanged.
                        event.item?.let { item ->
                            viewModel.setSelectedItem(item)
                        }
                    }
                    is ShelfRowEvent.ShelfItemErrorEvent -> {
                        // The frame is hidden first so the error layout, inflated straight into
                        // contentFrame, replaces whatever panel was there.
                        hideVideoFrame()
                        binding.contentFrame.removeAllViews()
                        LayoutHomeErrorBinding.inflate(layoutInflater, binding.contentFrame).apply {
                            errorText.text = event.message
                        }
                    }
                    // loadShelves posts this after each shelves emission; that emission hid
                    // browseLayout, and this shows it again.
                    ShelfRowEvent.ShelfInitializedEvent -> {
                        binding.browseLayout.visibility = View.VISIBLE
                        viewModel.clearSelectedItem()
                    }
                    is HomeTabEvent.MoveTopFocus -> {
                        lifecycleScope.launchWhenResumed {
                            // Waits for RESUMED before bringing the featured frame back.
                            playFeaturedFrame()
                        }
                    }
                    // The side tab's OK hands the focus to the content
                    is HomeTabEvent.NavigateFocusToContent -> onFirstVisible()
                    is ShelfRowEvent.ShelfItemPagingError -> {
                        // A shelf is removed from the view model only when it has a non-empty id
                        // and the row fragment reports that it handled the error.
                        if (event.shelfItem.shelfId.toString().isNotEmpty() &&
                            rowFragment.handleShelfError(event.shelfItem.shelfId, viewModel.shelfItems)
                        ) {
                            viewModel.removeShelfItem(event.shelfItem)
                        }
                    }
                    is ShelfRowEvent.InitialShelvesDisplayingEvent -> {
                        // Loading-state focus counts are updated only until the view model reports
                        // that it has been shown.
                        if (!viewModel.hasShown) viewModel.updateFocusCount(event.isLoading)
                    }
                    ShelfRowEvent.ShelfRemainderDisplayEvent -> {
                        // renderCellItem posts this event on every render while more shelves
                        // remain, so this guard keeps a single polling loop running.
                        if (remainderJob?.isActive == true) return@observeWithTag
                        remainderJob =
                            lifecycleScope.launchWhenResumed {
                                // browseLayout and loadingFrame are switched only after the loop
                                // returns.
                                ShelfItemPollingLoop(this@HomeTopFragment)()
                                binding.browseLayout.visibility = View.VISIBLE
                                binding.loadingFrame.visibility = View.GONE
                            }
                    }
                    is ShelfRowEvent.RefreshMyListShelfEvent -> {
                        lifecycleScope.launchWhenResumed {
                            rowFragment.refreshMyListShelf(viewModel.shelfItems, viewModel.rentalRepository)
                        }
                    }
                    is ShelfRowEvent.RefreshHistoryShelfEvent -> {
                        lifecycleScope.launchWhenResumed {
                            rowFragment.refreshHistoryShelf(viewModel.shelfItems, viewModel.rentalRepository)
                        }
                    }
                    is BrazeInAppMessageEvent.InAppMessageClose -> {
                        // Returns focus to the view that onFirstVisible stored while an in-app
                        // message covered the screen.
                        lifecycleScope.launch {
                            FodApplication.AppState.overlayView?.requestFocus()
                            FodApplication.AppState.overlayView = null
                        }
                    }
                    else -> Unit
                }
            } else {
                isFirstLoad = false
            }
        }
    }

    /**
     * Both listeners return the view that should take focus for a direction, and they are how
     * focus moves between the featured frame and the rows.
     */
    fun bindFocusSearchListeners() {
        // Left leaves the content; up from the top rows brings the featured frame back.
        binding.browseLayout.setOnFocusSearchListener { focused, direction ->
            if (direction == View.FOCUS_LEFT) {
                resetState()
                focused
            } else if (direction == View.FOCUS_UP && rowFragment.selectedPosition <= lastFocusedPosition) {
                videoFrameBinding.recyclerView.visibility = View.VISIBLE
                showVideoFrame()
                setBottomNavVisible(true)
                // The frame's pager becomes the focus target once it is shown and visible.
                videoFrameBinding.recyclerView
            } else {
                null
            }
        }

        // Inside the frame, left resets the screen and down from the pager hands over to the rows;
        // any other direction keeps the current view.
        videoFrameBinding.root.setOnFocusSearchListener { focused, direction ->
            if (direction == View.FOCUS_LEFT) {
                resetState()
                focused
            } else if (direction == View.FOCUS_DOWN &&
                focused == videoFrameBinding.recyclerView &&
                focusCurrentRow()
            ) {
                null
            } else {
                focused
            }
        }
    }

    /**
     * The overlay is shown until showVideoFrame hides it.
     */
    fun collectPlaybackState() {
        videoFrameBinding.overlayView.visibility = View.VISIBLE

        lifecycleScope.launch {
            // Collection stops below RESUMED and restarts on each resume, so featured content is
            // bound to the frame only while the screen is in front.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.activeLoopingVideoCms.collect { bindVideoFrame(videoFrameBinding, it) }
            }
        }
    }

    /**
     * Replaces contentFrame with a panel for the focused cell; it is driven by the view model's
     * debounced items and by focusCurrentRow.
     */
    private fun renderCellItem(cellItem: CellItems) {
        // While the featured frame owns contentFrame, focused items are ignored.
        if (isVideoFrameShown) return
        // All playback is stopped and playerView is cleared before building a new panel, so a
        // previous live trailer cannot keep playing behind it.
        playbackController?.stopPlayers()
        player.stop()
        playerView = null
        // Each render while more shelves remain asks for the rest of the shelves; the remainderJob
        // guard stops duplicate loops.
        if (viewModel.hasNextShelfItem) EventBus.post(ShelfRowEvent.ShelfRemainderDisplayEvent)

        // This local binding shadows the fragment's binding, which is why this.binding is used
        // further down.
        val binding: ViewDataBinding =
            when (cellItem) {
                is ProgramBasedCellItem -> {
                    LayoutHomeProgramBinding.inflate(layoutInflater).also {
                        when (cellItem) {
                            is ProgramCellItem -> lifecycleScope.launchWhenStarted {
                                it.thumbnail.loadImageWithPlaceholder(cellItem.imageUrl)
                            }
                            is MissedTransmissionCellItem -> lifecycleScope.launchWhenStarted {
                                it.thumbnail.loadImageWithPlaceholder(cellItem.imageUrl)
                            }
                            is LiveCellItem -> {
                                lifecycleScope.launchWhenStarted {
                                    it.thumbnail.loadImageWithPlaceholder(cellItem.imageUrl)
                                }
                                lifecycleScope.launch {
                                    // Trailers play only when the view model's check passes;
                                    // otherwise, and on any playback error, isLiveShow is set to
                                    // false.
                                    if (viewModel.checkIsJapan()) {
                                        prepareAndPlay(cellItem.videoUrl, it.playerView)
                                        playerView = it.playerView
                                        // The shared player is reused across live cells, so the
                                        // previous cell's error listener is removed before this
                                        // one is added and stored.
                                        it.playerView.player?.let { trailerPlayer ->
                                            trailerPlayer.repeatMode = Player.REPEAT_MODE_OFF
                                            trailerListener?.let { old -> trailerPlayer.removeListener(old) }
                                            trailerPlayer.addListener(object : Player.Listener {
                                                // An error hides the player view and marks the cell
                                                // as not live.
                                                override fun onPlayerError(error: PlaybackException) {
                                                    it.playerView.visibility = View.GONE
                                                    cellItem.isLiveShow.value = false
                                                }
                                            }.also { listener -> trailerListener = listener })
                                        }
                                    } else {
                                        cellItem.isLiveShow.value = false
                                    }
                                }
                            }
                            is HistoryCellItem -> lifecycleScope.launchWhenStarted {
                                it.thumbnail.loadImageWithPlaceholder(cellItem.imageUrl)
                            }
                            is RecommendationCellItem -> lifecycleScope.launchWhenStarted {
                                it.thumbnail.loadImageWithPlaceholder(cellItem.imageUrl)
                            }
                            is ComingSoonProgramCellItem -> {
                                // The thumbnail is loaded with a null URL when the cell says not
                                // to display it.
                                val imageUrl = if (cellItem.isDisplayThumbnail) cellItem.imageUrl else null
                                it.thumbnail.loadImageWithPlaceholder(imageUrl)
                            }
                            else -> Unit
                        }
                    }
                }
                is ShelfGenreCellItem -> {
                    LayoutHomeCategoryBinding.inflate(layoutInflater).apply {
                        label.text = cellItem.name
                        setVisibility(cardWidth)
                        icon.loadImageSimple(cellItem.imageUrl)
                    }
                }
                is ShelfCategoryCellItem -> {
                    LayoutHomeCategoryBinding.inflate(layoutInflater).apply {
                        label.text = cellItem.name
                        setVisibility(cardWidth)
                        icon.loadImageSimple(cellItem.imageUrl)
                    }
                }
                is SpecialCellItem -> {
                    LayoutHomeSpecialBinding.inflate(layoutInflater).apply {
                        titleText.text = cellItem.title
                        setPosition(cardWidth)
                        thumbnail.loadImageSimple(cellItem.imageUrl)
                    }
                }
                is RankingProgramCellItem -> {
                    LayoutHomeProgramBinding.inflate(layoutInflater)
                        .also {
                            lifecycleScope.launchWhenStarted {
                                it.thumbnail.loadImageWithPlaceholder(cellItem.imageUrl)
                            }
                        }
                }
                is CastCellItem -> {
                    LayoutHomeCastBinding.inflate(layoutInflater).apply {
                        setVisibility(cardWidth)
                        setName(cellItem.name)
                    }
                }
                is SeeMoreItem -> return
            }

        // The fragment's own binding: the new panel replaces every view in contentFrame, and the
        // pending bindings run once the lifecycle is at least STARTED.
        this.binding.let { homeBinding ->
            homeBinding.contentFrame.removeAllViews()
            homeBinding.contentFrame.addView(binding.root)

            lifecycleScope.launchWhenStarted {
                binding.executePendingBindings()
            }
        }
        // The bottom navigation is hidden whenever a cell panel is shown; showVideoFrame's callers
        // show it again.
        setBottomNavVisible(false)
    }

    /**
     * Puts the featured frame back in contentFrame and expands it; when it is already shown, only
     * the first-start focus and shelf load run.
     */
    fun showVideoFrame() {
        if (!isVideoFrameShown) {
            val home = binding
            playbackController?.stopPlayers()
            // contentFrame is cleared first, so the frame root (which onViewCreated already added)
            // has no parent when it is added again; addView throws for a view that still has a
            // parent.
            home.contentFrame.removeAllViews()
            isVideoFrameShown = true
            home.contentFrame.addView(videoFrameBinding.root)
            val animator = ValueAnimator.ofFloat(collapsedRatio, expandedRatio).apply {
                duration = 300
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    home.guideline.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        guidePercent = it.animatedValue as Float
                    }
                }
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Focus moves only while no dialog is shown: to the pager if it is visible,
                    // otherwise to the first row with an item, without rendering a panel.
                    if (!homeViewModel.isDialogShown) {
                        if (videoFrameBinding.recyclerView.visibility == View.VISIBLE) {
                            videoFrameBinding.recyclerView.requestFocus()
                        } else {
                            focusCurrentRow(false)
                        }
                    }
                    // An image page starts the page timer and a movie page cancels it; a null
                    // controller or another page type leaves the timer alone.
                    when (playbackController?.selectPage(currentIndex)) {
                        LoopingPageType.Image -> playbackController?.startTimer()
                        LoopingPageType.Movie -> playbackController?.cancelTimer()
                        else -> {}
                    }
                    // Only the first completed expansion loads the shelves; the launch waits for
                    // RESUMED because loadShelves returns early below it.
                    if (!isVideoStarted) {
                        lifecycleScope.launchWhenResumed { loadShelves() }
                    }
                    isVideoStarted = true
                }
            })
            animator.start()

        } else {
            // The frame is already in place (no animation), so the first start focuses and loads
            // shelves right away.
            if (!isVideoStarted) {
                if (!homeViewModel.isDialogShown) {
                    if (videoFrameBinding.recyclerView.visibility == View.VISIBLE) {
                        videoFrameBinding.recyclerView.requestFocus()
                    } else {
                        focusCurrentRow(false)
                    }
                }
                loadShelves()
                isVideoStarted = true
            }
        }
        // These run on both paths; the overlay that collectPlaybackState and hideVideoFrame make
        // visible is hidden again.
        videoFrameBinding.overlayView.visibility = View.INVISIBLE
        binding.contentFrame.visibility = View.VISIBLE
    }

    /**
     * Binds the shared player to the view and plays when resumed.
     */
    private fun prepareAndPlay(uri: Uri, view: PlayerView) {
        fun handlePlayerReady() {
            // Outside RESUMED, the player is prepared but not started.
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                player.play()
            }
        }

        // The media item is set only when the view has no player; a view that is already bound
        // keeps its current media even when a different uri is passed. onStop detaches the player,
        // so the next call prepares it again.
        if (view.player == null) {
            player.clearMediaItems()
            player.setMediaItem(MediaItem.fromUri(uri))
            player.prepare()
            view.player = player
        }

        handlePlayerReady()
    }

    /**
     * Players are stopped and the controller reset only while the frame's titleText is not
     * visible; otherwise the call does nothing.
     */
    fun releaseVideo() {
        if (videoFrameBinding.titleText.visibility != View.VISIBLE) {
            playbackController?.stopPlayers()
            playbackController?.reset()
        }
    }

    /**
     * Selects the first row from the current selection that holds an item, collapses the frame
     * and, when loadContent is true and the row has an item, renders its panel.
     */
    internal fun focusCurrentRow(loadContent: Boolean = true): Boolean {
        val index = findFirstItemIndex()
        val row = rowFragment.getRowViewHolder(index)
        val cellItem = row?.selectedItem as? CellItems
        rowFragment.setSelectedPosition(index)
        lastFocusedPosition = index
        // The frame is hidden before rendering, because renderCellItem returns early while it is
        // shown.
        hideVideoFrame()
        if (loadContent && cellItem != null) renderCellItem(cellItem)
        // Always true, which the frame's down-key focus listener relies on.
        return true
    }

    /**
     * The controller's players are released with the fragment itself, not with its view.
     */
    override fun onDestroy() {
        playbackController?.stopAndReleasePlayers()
        super.onDestroy()
    }

    /**
     * The shared player belongs to the view and is released here; onViewCreated builds a new one,
     * and the stored error listener is dropped with it.
     */
    override fun onDestroyView() {
        player.release()
        trailerListener = null
        super.onDestroyView()
    }

    /**
     * Playback stops on pause; isPaused lets onResume restart the featured page.
     */
    override fun onPause() {
        super.onPause()
        releaseVideo()
        player.stop()
        isPaused = true
    }

    /**
     * The first resume (isVideoStarted false) builds the featured frame; later resumes restore
     * either the cell panel or the featured page.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launchWhenResumed {
            FodApplication.AppState.screenSaverTimer.screenSaverTimerStart()
        }
        if (isVideoStarted) {
            lifecycleScope.launchWhenResumed {
                // With the frame hidden, the current row is selected and its panel re-rendered,
                // because onStop detached any live trailer.
                if (!isVideoFrameShown) {
                    focusCurrentRow()
                } else if (isPaused) {
                    playbackController?.stopPlayers()
                    when (playbackController?.selectPage(currentIndex)) {
                        LoopingPageType.Image -> playbackController?.startTimer()
                        LoopingPageType.Movie -> playbackController?.cancelTimer()
                        else -> {}
                    }
                    isPaused = false
                }
                // Shelf refreshes are skipped before the first load finishes and while there are
                // no shelves.
                if (isFirstLoad || viewModel.shelfItems.isEmpty()) return@launchWhenResumed

                // Shelves changed on other screens are refreshed when coming back.
                if (FodApplication.AppState.isMyListUpdated) {
                    rowFragment.refreshMyListShelf(viewModel.shelfItems, viewModel.rentalRepository)
                    FodApplication.AppState.isMyListUpdated = false
                }
                if (FodApplication.AppState.isHistoryUpdated) {
                    rowFragment.refreshHistoryShelf(viewModel.shelfItems, viewModel.rentalRepository)
                    FodApplication.AppState.isHistoryUpdated = false
                }
            }
        } else {
            // First resume: expands the frame, and the end of the animation loads the shelves.
            showVideoFrame()
        }
        // Both paths mark the screen as displayed and clear isFirstLoad.
        viewModel.onDisplayed()
        isFirstLoad = false
    }

    /**
     * The live trailer's view is detached from the shared player and hidden, so the next
     * prepareAndPlay binds and prepares it again.
     */
    override fun onStop() {
        super.onStop()
        playerView?.apply {
            player = null
            visibility = View.GONE
        }
        isPaused = true
    }

    /**
     * Starts with the featured frame in place at full height, the content hidden and the loading
     * frame shown until shelves arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentFrame.addView(videoFrameBinding.root)
        binding.guideline.updateLayoutParams<ConstraintLayout.LayoutParams> {
            guidePercent = expandedRatio
        }
        // contentFrame stays invisible until showVideoFrame makes it visible.
        binding.contentFrame.visibility = View.INVISIBLE
        binding.loadingFrame.visibility = View.VISIBLE
        // Converts 40 or 30 dp to pixels; for example, at density 2.0 the result is 80 or 60 px,
        // and at 1.5 it is 60 or 45 px.
        cardWidth = ((if (BuildConfigUtil.isPopInAladdin()) 40f else 30f) * requireContext().resources.displayMetrics.density).toInt()
        isFirstLoad = true
        // Trailer player at 0.6 volume with repeat off, so STATE_ENDED is reached and a trailer
        // does not loop.
        player = ExoPlayer.Builder(requireContext()).build().apply {
            volume = 0.6f
            repeatMode = Player.REPEAT_MODE_OFF
        }

        // Listeners and event observation are set up before the first onResume, whose
        // showVideoFrame leads to loadShelves.
        bindFocusSearchListeners()
        observeFragmentEvents()
        rowFragment.apply { setPrefetchRows(30) }
        collectPlaybackState()

        // The pager stays hidden until playFeaturedFrame or an up key makes it visible, which is
        // what onFirstVisible checks.
        videoFrameBinding.recyclerView.visibility = View.GONE
    }

    /**
     * Collapses the frame back to collapsedRatio and takes its root out of contentFrame, leaving
     * room for a cell panel.
     */
    private fun hideVideoFrame() {
        if (!isVideoFrameShown) return
        videoFrameBinding.overlayView.visibility = View.VISIBLE
        releaseVideo()
        val home = binding
        isVideoFrameShown = false
        // isVideoFrameShown is cleared before the root is removed, so renderCellItem may run while
        // the collapse animation is still playing.
        home.contentFrame.removeView(videoFrameBinding.root)
        val animator = ValueAnimator.ofFloat(expandedRatio, collapsedRatio).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                home.guideline.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    guidePercent = it.animatedValue as Float
                }
            }
        }
        animator.start()
    }

    /**
     * Returns from the rows to the featured frame with its pager visible, the bottom navigation
     * shown and the pager focused.
     */
    internal fun playFeaturedFrame() {
        videoFrameBinding.recyclerView.visibility = View.VISIBLE
        showVideoFrame()
        setBottomNavVisible(true)
        rowFragment.setSelectedPosition(findFirstItemIndex())
        // canRefresh is set to false on the row fragment whenever the featured frame takes over.
        rowFragment.canRefresh = false
        videoFrameBinding.recyclerView.requestFocus()
    }

    // First row from the current selection that holds a cell item, or 0.
    internal fun findFirstItemIndex(): Int {
        // Scan from the selected row to the last shelf index: for example, with selectedPosition 2
        // and the first item at row 4, the result is 4; with 5 shelves and no item in rows 2 to 4,
        // it is 0.
        if (viewModel.shelfItems.isNotEmpty()) {
            val lastIndex = viewModel.shelfItems.lastIndex
            // If selectedPosition is past lastIndex, the range is empty and the result is 0.
            for (i in rowFragment.selectedPosition..lastIndex) {
                val row = rowFragment.getRowViewHolder(i)
                val cellItem = row?.selectedItem as? CellItems
                if (cellItem != null) return i
                if (i == lastIndex) return 0
            }
        }
        return 0
    }

    /**
     * Does nothing when the host activity is not a HomeActivity.
     */
    fun setBottomNavVisible(isVisible: Boolean) {
        val activity = activity
        if (activity is HomeActivity) activity.setNavigationVisible(isVisible)
    }

    /**
     * Attaches the row fragment and starts collecting shelves for the selected tab; each call adds
     * another collector and observers.
     */
    private fun loadShelves() {
        // Returns early unless resumed, which is why showVideoFrame launches it with
        // launchWhenResumed.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        childFragmentManager.beginTransaction().apply {
            replace(binding.fragmentContainer.id, rowFragment)
            commit()
        }
        // The shelf list is cleared before the first emission, so findFirstItemIndex returns 0 and
        // onResume skips its refresh until shelves arrive.
        viewModel.shelfItems = mutableListOf()

        // Each emission rebuilds every row from scratch, with browseLayout hidden until
        // ShelfInitializedEvent makes it visible again.
        viewModel.observeShelvesFlow(homeViewModel.selectedTab).collectIn(lifecycleScope) { shelves ->
            binding.browseLayout.visibility = View.INVISIBLE
            viewModel.shelfItems = shelves.toMutableList()
            viewModel.resetShelfIndex()
            rowFragment.clearRows()
            rowFragment.loadShelfRows(
                shelves = shelves,
                repository = viewModel.rentalRepository,
                delayLoading = FodApplication.AppState.userLoggedIn
            )
            // This ShelfInitializedEvent is what makes browseLayout visible again and clears the
            // selected item.
            EventBus.post(ShelfRowEvent.ShelfInitializedEvent)
        }

        // Debounced focus results drive the cell panels in contentFrame.
        viewModel.getDebouncedItems().observe(viewLifecycleOwner) { renderCellItem(it) }
        // Once the screen has shown, logged-out users get the rows straight away, while logged-in
        // users keep the loading frame visible.
        viewModel.getLoggedInState().observe(viewLifecycleOwner) {
            if (viewModel.hasShown) {
                binding.browseLayout.visibility = if (!it) View.VISIBLE else View.GONE
                binding.loadingFrame.visibility = if (!it) View.GONE else View.VISIBLE
                if (!it) EventBus.post(ShelfRowEvent.ShelfInitializedDisplayEvent)
            }
        }
    }

    /**
     * Shows labelTop unless the user status reports a premium member, and shows it on any failure.
     */
    private suspend fun updatePremiumLabel(
        binding: LayoutHomeProgramBinding,
        result: ApiResult<*>,
    ) {
        when (result) {
            is ApiResult.Success -> {
                // The success value is cast to UserStatus and throws ClassCastException for any
                // other type.
                val isPrem = (result.value as UserStatus).isPremiumMember
                binding.contentLabels.labelTop.visibility = if (isPrem) View.GONE else View.VISIBLE
                // A premium member without a selected profile has to pick one again
                if (isPrem && FodApplication.AppState.currentProfile == null) {
                    EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                }
            }

            is ApiResult.Failure -> {
                binding.contentLabels.labelTop.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Loads the image the view model resolves for the item's programId and positions the panel by
     * lastFocusedPosition; the cast throws ClassCastException for items that are not
     * ProgramBasedCellItem.
     */
    private suspend fun loadProgramImage(
        binding: LayoutHomeProgramBinding,
        items: CellItems,
    ) {
        binding.thumbnail.loadImageSimple(
            viewModel.resolveFocusedProgramImage(
                (items as ProgramBasedCellItem).programId
            )
        )
        binding.setPosition(lastFocusedPosition)
    }
    /**
     * Same resolve, load and position steps as loadProgramImage, with the same
     * ProgramBasedCellItem cast.
     */
    private suspend fun loadProgramCellImage(
        binding: LayoutHomeProgramBinding,
        items: CellItems,
    ) {
        binding.thumbnail.loadImageSimple(
            viewModel.resolveFocusedProgramImage(
                (items as ProgramBasedCellItem).programId
            )
        )
        binding.setPosition(lastFocusedPosition)
    }
    /**
     * Same resolve, load and position steps as loadProgramImage, with the same
     * ProgramBasedCellItem cast.
     */
    private suspend fun loadProgramPoster(
        binding: LayoutHomeProgramBinding,
        items: CellItems,
    ) {
        binding.thumbnail.loadImageSimple(
            viewModel.resolveFocusedProgramImage(
                (items as ProgramBasedCellItem).programId
            )
        )
        binding.setPosition(lastFocusedPosition)
    }
    /**
     * Same resolve, load and position steps as loadProgramImage, with the same
     * ProgramBasedCellItem cast.
     */
    private suspend fun loadProgramThumbnail(
        binding: LayoutHomeProgramBinding,
        items: CellItems,
    ) {
        binding.thumbnail.loadImageSimple(
            viewModel.resolveFocusedProgramImage(
                (items as ProgramBasedCellItem).programId
            )
        )
        binding.setPosition(lastFocusedPosition)
    }
    /**
     * Same resolve, load and position steps as loadProgramImage, with the same
     * ProgramBasedCellItem cast.
     */
    private suspend fun loadProgramBanner(
        binding: LayoutHomeProgramBinding,
        items: CellItems,
    ) {
        binding.thumbnail.loadImageSimple(
            viewModel.resolveFocusedProgramImage(
                (items as ProgramBasedCellItem).programId
            )
        )
        binding.setPosition(lastFocusedPosition)
    }
    /**
     * Same steps as loadProgramImage, but the item is cast to RankingProgramCellItem.
     */
    private suspend fun loadRankingProgramImage(
        binding: LayoutHomeProgramBinding,
        items: CellItems,
    ) {
        binding.thumbnail.loadImageSimple(
            viewModel.resolveFocusedProgramImage(
                (items as RankingProgramCellItem).programId
            )
        )
        binding.setPosition(lastFocusedPosition)
    }

    /**
     * Shows a program panel's player view once playback is ready, tears it down when playback
     * ends, and mirrors the playing state into a live cell.
     */
    inner class HomePlayerListener(
        private val items: CellItems,
        private val binding: LayoutHomeProgramBinding,
        private val exoPlayer: Player,
    ) : Player.Listener {

        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            if (state == Player.STATE_READY) {
                binding.playerView.visibility = View.VISIBLE
            }
            // On end, the listener removes itself and unbinds the view; it then stops the
            // fragment's shared player, not the exoPlayer it was given.
            if (state == Player.STATE_ENDED) {
                exoPlayer.removeListener(this)
                binding.playerView.visibility = View.GONE
                binding.playerView.player = null
                player.stop()
            }
        }

        /**
         * The cast assumes a LiveCellItem; isLiveShow follows isPlaying only while the featured
         * frame is shown and is false otherwise.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isVideoFrameShown) {
                (items as LiveCellItem).isLiveShow
                    .value = isPlaying
            } else {
                (items as LiveCellItem).isLiveShow
                    .value = false
            }
        }
    }
}
