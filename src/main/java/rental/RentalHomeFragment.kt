/*
 * Runs the rental home screen, which has a featured poster carousel with page indicators on top,
 * shelf rows below in a child ShelfFragment, and a content frame that shows one panel at a time:
 * the poster area, a detail panel for the focused cell, or an error message. bindAll loads the
 * posters and wires two LiveData streams. Program data fills the rows. Each focused cell goes
 * through viewModel.selectItem and selectedItemLiveData to showItemDetail. Shelf selection, focus
 * and error events arrive over the EventBus. Two focus-search listeners and a key listener move
 * focus between the indicator strip and the rows. onViewCreated sets everything up in a fixed
 * order and shows the poster area last.
 */
package rental

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseViewModelFragment
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import app.ids.EventBus
import common.R
import app.ids.loadImageSimple
import app.home.HomeViewModel
import app.navigation.navigateToGenre
import app.navigation.navigateToProgram
import app.util.LazyUtil
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfItem
import androidx.fragment.app.activityViewModels
import flows.collectIn
import focus.awaitFocus
import intents.applyLaunchFlags
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.FragmentContentsTopBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeCategoryBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeErrorBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomePictureRentalBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeProgramBinding
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.episode.PpvStatus
import jp.co.dorneren.fodviewer.tv.model.event.BrazeInAppMessageEvent
import jp.co.dorneren.fodviewer.tv.model.event.HomeTabEvent
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.model.event.ShelfRowEvent
import jp.co.dorneren.fodviewer.tv.model.event.TopBannerEvent
import jp.co.dorneren.fodviewer.tv.model.program.LabelType
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RankingProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreItem
import jp.co.dorneren.fodviewer.tv.model.ui.SeeMoreTarget
import jp.co.dorneren.fodviewer.tv.model.ui.ShelfGenreCellItem
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.category.CategoryActivity
import jp.co.dorneren.fodviewer.tv.ui.home.HomeActivity
import jp.co.dorneren.fodviewer.tv.ui.home.tab.HomeTabFragment
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import jp.co.dorneren.fodviewer.tv.ui.special.SpecialDetailActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.poster.LinkType
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.shelf.ShelfFragment
import splitties.bundle.putExtras
import kotlin.time.Duration.Companion.milliseconds

/**
 * Hosted beside a tab fragment in the parent fragment manager. Back, first-visibility and refresh
 * handling come through the base class hooks onBackUnhandled, onFirstVisible and onRefresh, which
 * are overridden below.
 */
class RentalHomeFragment : BaseViewModelFragment(R.layout.fragment_contents_top) {
    // 基礎
    private val binding: FragmentContentsTopBinding by FragmentViewBindingDelegate(FragmentContentsTopBinding::class.java, this)

    /**
     * Inflated on first access against contentFrame, but it is not attached to it;
     * showPictureRental adds it. setupFocusSearch reads it during onViewCreated, so it is created
     * there. The lifecycle owner lets its data-binding expressions update.
     */
    private val pictureRentalBinding by LazyUtil.lazyValue {
        val b = LayoutHomePictureRentalBinding.inflate(layoutInflater, binding.contentFrame, false)
        b.lifecycleOwner = this
        b
    }
    /**
     * A single ShelfFragment instance is kept for the fragment's lifetime. Every program emission
     * re-inserts this same instance into the container.
     */
    private val rowsController by LazyUtil.lazyValue { ShelfFragment() }
    /**
     * Resolved on first access from the parent manager by id. The cast throws if nothing or a
     * different fragment type sits there.
     */
    private val homeTab by lazy { parentFragmentManager.findFragmentById(R.id.tabFragment) as HomeTabFragment }

    // ViewModels
    private val viewModel: RentalViewModel by viewModels()
    /** The tab bar's view model (app.home), beside the base fragment's homeViewModel (app.base) */
    private val tabViewModel: HomeViewModel by activityViewModels()

    // 状態
    private var currentIndex = 0
    /**
     * Left padding in pixels, computed once in onViewCreated and passed to the program detail
     * layout's setPosition.
     */
    private var paddingPx = 0
    /**
     * Set only by bindAll: true once at least one poster was fetched. It allows moving focus up
     * into the poster area and decides whether onRefresh shows a detail panel.
     */
    private var hasFeaturedItems = false
    /**
     * True only while the poster root is in the window. That means after showPictureRental and
     * until a detail or error view replaces the frame's contents.
     */
    private val isPictureAttached: Boolean
        get() = pictureRentalBinding.root.isAttachedToWindow

    // インジケーター用
    private val indicatorStates = mutableListOf<Boolean>()
    /**
     * Assigned only when bindAll reaches the carousel setup. The progress callback that uses it is
     * registered after this assignment.
     */
    private lateinit var indicatorAdapter: IndicatorAdapter

    /**
     * Does nothing when the host is not HomeActivity or the fragment is detached (activity is
     * null).
     */
    private fun setHomeBarVisible(visible: Boolean) {
        val act = activity
        if (act is HomeActivity) {
            act.setHomeBarVisible(visible)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()
        // For example, at a density of 2.0 this gives 30 × 2 = 60 px, or 80 px when isPopInAladdin
        // is true. The cast to Int truncates fractions.
        paddingPx = ((if (BuildConfigUtil.isPopInAladdin()) 40 else 30) * ctx.resources.displayMetrics.density).toInt()

        // Must run before anything else touches pictureRentalBinding, because reading it here
        // triggers the lazy inflation.
        setupFocusSearch()
        bindAll()

        rowsController.setAlignment(30)

        observeRentalEvents()

        // The poster area is shown right away, before any posters have loaded.
        showPictureRental()
    }

    // 初回のデータ取得・接続
    private fun bindAll() {
        // The coroutine suspends while the fragment is below STARTED. fetchPosters is awaited
        // before any view is configured.
        lifecycleScope.launchWhenStarted {
            val posters = viewModel.fetchPosters()
            // With no posters the footer stays hidden, so onFirstVisible and onRefresh take the
            // row path instead of focusing the poster area.
            if (posters.isEmpty()) {
                hasFeaturedItems = false
                pictureRentalBinding.footerLayout.isVisible = false
                return@launchWhenStarted
            }
            hasFeaturedItems = true

            val first = posters.first()
            // The indicator strip stays hidden until TopBannerEvent.LoadFinishEvent shows it after
            // a 100 ms delay.
            pictureRentalBinding.recyclerView.isVisible = false

            // ポスターのタイプ別アクション
            val linkType = first.linkType ?: return@launchWhenStarted
            when (linkType) {
                // LINEUP is the only branch that falls through to carousel setup. Each poster URL
                // is resolved one at a time, with one suspend call per poster.
                LinkType.LINEUP -> {
                    for (item in posters) {
                        item.url = viewModel.fetchPosterUri(item.posterId)
                    }
                }
                // SPECIAL shows the footer button. The button opens the special detail screen for
                // the first poster's linkId, and no carousel or indicators are built.
                LinkType.SPECIAL -> {
                    pictureRentalBinding.footerLayout.isVisible = true
                    pictureRentalBinding.actionButton.setOnClickListener {
                        viewModel.trackShowFeaturedTap()
                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                        val i = Intent(activity, SpecialDetailActivity::class.java)
                        i.putExtras(SpecialDetailActivity.ExtrasSpec) {
                            specialId = SpecialId(first.linkId)
                        }
                        startActivity(i)
                    }
                    return@launchWhenStarted
                }
                // CATEGORY does the same but opens the category screen, with launch flags applied
                // and the first poster's linkId as the category.
                LinkType.CATEGORY -> {
                    pictureRentalBinding.footerLayout.isVisible = true
                    pictureRentalBinding.actionButton.setOnClickListener {
                        viewModel.trackShowFeaturedTap()
                        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                        val i = Intent(activity, CategoryActivity::class.java)
                        i.applyLaunchFlags()
                        i.putExtras(CategoryActivity.ExtrasSpec) {
                            title = "レンタル"
                            exLaunch = true
                            categoryType = CategoryActivity.CategoryType.Category
                            showTitle = true
                            categoryId = CategoryId(first.linkId)
                        }
                        startActivity(i)
                    }
                    return@launchWhenStarted
                }
                else -> return@launchWhenStarted
            }

            // ポスターとインジケーターの設定
            viewModel.updatePosters(posters.toMutableList())
            // The adapter receives viewModel.posters after updatePosters replaced it. If the
            // context is already gone, the adapter is set to null.
            pictureRentalBinding.adapter.adapter = context?.let { FeaturedPictureAdapter(it, viewModel.posters, true) }
            // With a single poster there is nothing to rotate, so auto-scroll is paused. Two or
            // more posters keep it running.
            if (viewModel.posters.size < 2) {
                pictureRentalBinding.adapter.pauseAutoScroll()
            }

            // One indicator entry per poster, all false at first. For example, 3 posters give
            // [false, false, false].
            indicatorStates.clear()
            viewModel.posters.forEach { _ -> indicatorStates.add(false) }

            indicatorAdapter = IndicatorAdapter()
            indicatorAdapter.setItems(indicatorStates)
            pictureRentalBinding.recyclerView.layoutManager = LinearLayoutManager(null, RecyclerView.HORIZONTAL, false)
            pictureRentalBinding.recyclerView.adapter = indicatorAdapter

            // A negative position is clamped to 0, then exactly one entry becomes true. For
            // example, with 3 posters and position 2 the list becomes [false, false, true].
            // currentIndex is also what DPAD_CENTER uses to choose the poster.
            pictureRentalBinding.adapter.setOnIndicatorProgress { position, _ ->
                currentIndex = if (position < 0) 0 else position
                for (i in indicatorStates.indices) indicatorStates[i] = false
                indicatorStates[currentIndex] = true
                indicatorAdapter.setItems(indicatorStates)
                indicatorAdapter.notifyDataSetChanged()
            }

            // The indicator strip holds focus in the poster area, so its key events drive the
            // carousel through handlePictureKey.
            pictureRentalBinding.recyclerView.setOnKeyListener { _, keyCode, event ->
                handlePictureKey(keyCode, event)
            }
        }

        // commitNow swaps in the rows controller synchronously, so its view exists before rows are
        // cleared and reloaded. ShelfInitializedEvent is posted without waiting for the launched
        // load to finish.
        viewModel.programLiveData.observe(viewLifecycleOwner) { items ->
            childFragmentManager.commitNow {
                replace(binding.fragmentContainer.id, rowsController)
            }

            lifecycleScope.launchWhenStarted {
                rowsController.clearRows()
                rowsController.loadShelfRows(shelves = items as List<ShelfItem?>, repository = viewModel.getUriResolver())
            }
            EventBus.post(ShelfRowEvent.ShelfInitializedEvent)
        }

        // While the poster area is attached and the indicator strip has focus, focus changes in
        // the rows do not replace the poster area. Null items are ignored.
        viewModel.selectedItemLiveData.observe(viewLifecycleOwner) { item ->
            // 画像エリア表示中にボタンへフォーカスがある場合は重ねない
            if (isPictureAttached && pictureRentalBinding.recyclerView.hasFocus()) {
                return@observe
            }
            showItemDetail(item ?: return@observe)
        }
    }

    private fun observeRentalEvents() {
        // Observation is tied to the view lifecycle, so events stop when the view is destroyed.
        EventBus.getEventLiveData().observeWithTag(viewLifecycleOwner, "rental_home_event") { event ->
            when (event) {
                is TopBannerEvent.LoadFinishEvent -> lifecycleScope.launchWhenStarted {
                    // This is the only place the indicator strip is made visible again after
                    // bindAll hid it.
                    delay(100L)
                    pictureRentalBinding.recyclerView.isVisible = true
                }
                is ShelfRowEvent.ShelfItemSelectedEvent -> {
                    // Program and ranking cells are tracked differently, but both open the program
                    // with no specific episode.
                    when (val item = event.item) {
                        is ProgramCellItem -> {
                            viewModel.trackProgramThumbnailTap(item, event.index, event.shelfItem)
                            navigateToProgram(item.programId, EpisodeId.NONE, false)
                        }
                        is RankingProgramCellItem -> {
                            viewModel.trackRankingThumbnailTap(item, event.index, event.shelfItem)
                            navigateToProgram(item.programId, EpisodeId.NONE, false)
                        }
                        is SeeMoreItem -> {
                            viewModel.trackSeeMoreTap()
                            // Only a Category target supplies an id. Category and RankingPrograms
                            // request a title, and other targets pass false. An unmapped target
                            // gives null, so the tap is tracked but nothing opens.
                            var targetId: CategoryId? = null
                            var shouldShowTitle: Boolean? = null
                            val targetType: CategoryActivity.CategoryType? = when (val target = item.target) {
                                is SeeMoreTarget.Category -> {
                                    targetId = target.id
                                    shouldShowTitle = true
                                    CategoryActivity.CategoryType.Category
                                }
                                is SeeMoreTarget.NewArrivals -> CategoryActivity.CategoryType.NewArrival
                                is SeeMoreTarget.MissedTransmissions -> CategoryActivity.CategoryType.MissedTransmissions
                                is SeeMoreTarget.CuratedPrograms -> CategoryActivity.CategoryType.CuratedPrograms
                                is SeeMoreTarget.RankingPrograms -> {
                                    shouldShowTitle = true
                                    CategoryActivity.CategoryType.RankingPrograms
                                }
                                else -> null
                            }
                            if (targetType != null) {
                                FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                                val i = Intent(activity, CategoryActivity::class.java)
                                i.putExtras(CategoryActivity.ExtrasSpec) {
                                    title = "レンタル"
                                    // The header name comes from whichever row the rows controller
                                    // currently has selected.
                                    headerName = rowsController.getRowViewHolder(rowsController.selectedPosition).row.headerItem.name
                                    categoryType = targetType
                                    categoryId = targetId
                                    showTitle = shouldShowTitle ?: false
                                }
                                startActivity(i)
                            }
                        }
                        is ShelfGenreCellItem -> {
                            viewModel.trackGenreThumbnailTap(item, event.index)
                            // The genre navigation runs in a coroutine that waits for STARTED.
                            lifecycleScope.launchWhenStarted {
                                navigateToGenre(item.genreId)
                            }
                        }
                        else -> {}
                    }
                }
                is ShelfRowEvent.ShelfItemFocusedEvent -> {
                    // A focused item goes through the view model back to selectedItemLiveData,
                    // which drives showItemDetail. Null items are skipped.
                    val item = event.item
                    if (item != null) {
                        viewModel.selectItem(item)
                    }
                }
                is ShelfRowEvent.ShelfItemErrorEvent -> {
                    // Whatever panel was shown is removed and replaced by the error layout, so
                    // isPictureAttached turns false.
                    binding.contentFrame.removeAllViews()
                    LayoutHomeErrorBinding.inflate(layoutInflater, binding.contentFrame).errorText.text = event.message
                }
                is HomeTabEvent.MoveTopFocus -> lifecycleScope.launchWhenResumed {
                    resetState()
                }
                is BrazeInAppMessageEvent.InAppMessageClose -> lifecycleScope.launch {
                    if (FodApplication.AppState.overlayView != null) {
                        FodApplication.AppState.overlayView!!.awaitFocus()
                        FodApplication.AppState.overlayView = null
                    }
                }
            }
        }
    }

    /**
     * The browseLayout listener covers the whole screen. The browseFrame listener covers only the
     * poster area.
     */
    private fun setupFocusSearch() {
        binding.browseLayout.setOnFocusSearchListener { focused, direction ->
            handleFocusSearchTop(focused, direction)
        }

        pictureRentalBinding.browseFrame.setOnFocusSearchListener { focused, direction ->
            handleFocusSearchBottom(focused, direction)
        }
    }

    /**
     * Direction 33 with the first row selected and posters present brings back the poster area and
     * home bar, and returns the indicator strip as the new focus target. Otherwise the focused
     * view is returned, so focus does not move. Direction 17 resets state first.
     */
    private fun handleFocusSearchTop(rentalFrame: View?, direction: Int): View? {
        return when (direction) {
            33 -> if (rowsController.selectedPosition == 0 && hasFeaturedItems) {
                showPictureRental()
                setHomeBarVisible(true)
                pictureRentalBinding.recyclerView
            } else rentalFrame
            17 -> { resetState(); rentalFrame }
            else -> rentalFrame
        }
    }

    /**
     * Direction 130 from the indicator strip launches loadRow to focus the selected row item and
     * show its detail. The focused view is still returned, so the focus search itself does not
     * move focus.
     */
    private fun handleFocusSearchBottom(rentalFrame: View?, direction: Int): View? {
        return when (direction) {
            130 -> {
                if (rentalFrame == pictureRentalBinding.recyclerView) {
                    lifecycleScope.launchWhenResumed {
                        loadRow()
                    }
                }
                rentalFrame
            }
            17 -> { resetState(); rentalFrame }
            else -> rentalFrame
        }
    }

    /**
     * selectFirstRowIfNeeded returns false when it did not consume the back press. In that case
     * the screen state is reset.
     */
    override fun onBackUnhandled() {
        if (!rowsController.selectFirstRowIfNeeded()) {
            resetState()
        }
    }

    override fun resetState() {
        super.resetState()
    }

    /**
     * Every ACTION_DOWN is consumed, including keys not listed here; other actions return false.
     * Auto-scroll is paused while the key is handled and resumed afterwards.
     */
    private fun handlePictureKey(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            pictureRentalBinding.adapter.pauseAutoScroll()
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> resetState()
                KeyEvent.KEYCODE_DPAD_DOWN -> lifecycleScope.launchWhenResumed { loadRow() }
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // For example, currentItem 3 steps to 2, while currentItem 1 or 0 resets state
                    // instead of moving.
                    if (pictureRentalBinding.adapter.currentItem <= 1) resetState() else pictureRentalBinding.adapter.currentItem = pictureRentalBinding.adapter.currentItem - 1
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    pictureRentalBinding.adapter.currentItem = pictureRentalBinding.adapter.currentItem + 1
                }
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    viewModel.trackShowFeaturedTap()
                    FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                    val i = Intent(activity, SeriesDetailActivity::class.java)
                    i.putExtras(SeriesDetailActivity.ExtrasSpec) {
                        // The poster comes from currentIndex, as kept by the indicator callback,
                        // not from the adapter's currentItem.
                        programId = ProgramId(viewModel.getPoster(currentIndex).linkId)
                    }
                    startActivity(i)
                }
            }
            pictureRentalBinding.adapter.resumeAutoScroll()
            return true
        }
        return false
    }

    /**
     * Nothing is shown while the tab list is open. Program and ranking cells get the program
     * layout, genre cells get the category layout, and any other type returns before the frame is
     * touched.
     */
    private fun showItemDetail(item: CellItems) {
        if (tabViewModel.isTabListShown().value == true) return

        val domainId: ProgramId? = when (item) {
            is ProgramCellItem         -> item.programId
            is RankingProgramCellItem  -> item.programId
            else -> null
        }

        val selectedBinding: ViewDataBinding

        when (item) {
            is ProgramCellItem, is RankingProgramCellItem -> {
                val programBinding = LayoutHomeProgramBinding.inflate(layoutInflater)
                selectedBinding = programBinding
                // domainId is always set for these two types. The guard only narrows its type for
                // the coroutine.
                domainId ?: return
                lifecycleScope.launchWhenStarted {
                    programBinding.thumbnail.loadImageSimple(viewModel.resolveFocusedProgram(domainId))
                    programBinding.setPosition(paddingPx)
                }
            }
            is ShelfGenreCellItem -> {
                selectedBinding = LayoutHomeCategoryBinding.inflate(layoutInflater).also { b ->
                    b.label.text = item.name
                    b.icon.loadImageSimple(item.imageUrl)
                }
            }
            else -> return
        }

        binding.contentFrame.removeAllViews()
        binding.contentFrame.addView(selectedBinding.root)

        // Program metadata is filled in a separate coroutine after the layout is already in the
        // frame. The type checks are repeated because this lambda captures the outer values.
        lifecycleScope.launchWhenStarted {
            if (item !is ProgramCellItem && item !is RankingProgramCellItem) return@launchWhenStarted
            val programBinding = selectedBinding as? LayoutHomeProgramBinding
            if (programBinding == null || domainId == null) return@launchWhenStarted

            val detail = viewModel.getProgramDetail(domainId) ?: return@launchWhenStarted
            programBinding.setProgramMetadata(detail.metadata)
            // maxLines is reset to the configured value on every call before the caption check
            // below may shorten it. For example, a configured 6 becomes 4 when the caption wraps.
            programBinding.descriptionText.maxLines = BuildConfigUtil.programDescriptionMaxLine
            // The title and description are used only where the binding left the text blank after
            // setProgramMetadata.
            if (programBinding.captionText.text.isBlank()) {
                programBinding.captionText.text = detail.metadata.title
            }
            if (programBinding.descriptionText.text.isBlank()) {
                programBinding.descriptionText.text = detail.metadata.description
            }
            programBinding.dubsubLabels.setDubsubFlag(detail.metadata.isAltVoice)
            programBinding.dubsubLabels.setDubFlag(detail.metadata.isDub)
            programBinding.dubsubLabels.setSubFlag(detail.metadata.isSub)

            // For programs labelled INCLUDING_FREE, the top label shows for non-premium members or
            // when the lookup fails. A premium member without a current profile also triggers a
            // profile re-selection event.
            if (detail.metadata.labels.contains(LabelType.INCLUDING_FREE)) {
                viewModel.getAvailableFlow().collectIn(lifecycleScope) { result ->
                    when (result) {
                        is ApiResult.Success -> {
                            val status = result.value
                            programBinding.contentLabels.labelTop.isVisible = !status.isPremiumMember
                            if (status.isPremiumMember && FodApplication.AppState.currentProfile == null) {
                                EventBus.post(ProfileEvent.CheckReSelectProfile(true))
                            }
                        }
                        is ApiResult.Failure -> {
                            programBinding.contentLabels.labelTop.isVisible = true
                        }
                    }
                }
            } else {
                programBinding.contentLabels.labelTop.isVisible = false
            }

            // 全エピソードが PPV 対象外ならレンタルラベル、そうでなければ PPV ラベル
            if (detail.episodes.all { it.ppvStatus == PpvStatus.None }) {
                programBinding.contentLabels.labelMiddle.isVisible = detail.metadata.isRental
                programBinding.contentLabels.labelBottom.isVisible = false
            } else {
                programBinding.contentLabels.labelMiddle.isVisible = false
                programBinding.contentLabels.labelBottom.isVisible = true
            }

            if (programBinding.captionText.lineCount > 1) {
                programBinding.descriptionText.maxLines = programBinding.descriptionText.maxLines - 2
            }
        }

        // This runs synchronously, before either coroutine has filled the panel.
        setHomeBarVisible(false)
    }

    /**
     * removeAllViews runs first so the root is detached from contentFrame before being added
     * again. addView fails if the child already has a parent.
     */
    private fun showPictureRental() {
        binding.contentFrame.removeAllViews()
        binding.contentFrame.addView(
            pictureRentalBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        binding.footerView.isVisible = true
    }

    // 行の ViewHolder が生成されるまで待ってから、選択中のアイテムにフォーカスする
    private suspend fun loadRow(showDetail: Boolean = true) {
        var rowViewHolder = rowsController.getRowViewHolder(rowsController.selectedPosition)
        while (rowViewHolder == null) {
            delay(100.milliseconds)
            rowViewHolder = rowsController.getRowViewHolder(rowsController.selectedPosition)
        }
        val item = rowViewHolder.selectedItem as? CellItems ?: return
        rowViewHolder.selectedItemViewHolder.view.requestFocus()
        // onRefresh passes false when posters exist, so focus moves to the row item without
        // replacing the poster area.
        if (showDetail) {
            showItemDetail(item)
        }
    }

    /**
     * The footer becomes visible only in the SPECIAL and CATEGORY branches of bindAll.
     * repeatOnLifecycle reruns the focus wait on every resume.
     */
    override fun onFirstVisible() {
        if (pictureRentalBinding.footerLayout.isVisible) {
            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    pictureRentalBinding.recyclerView.awaitFocus()
                }
            }
        }
    }

    /**
     * The screen view is tracked on every resume, not just the first.
     */
    override fun onResume() {
        super.onResume()
        viewModel.trackRentalTopScreen()

        binding.loadingFrame.isVisible = false
    }

    /**
     * When the footer is visible, the indicator strip gets focus, unless an in-app message is
     * showing. In that case the strip is stored for the close handler in observeRentalEvents.
     * Otherwise loadRow focuses the row, and it shows a detail panel only when there are no
     * posters.
     */
    override fun onRefresh() {
        if (pictureRentalBinding.footerLayout.isVisible) {
            lifecycleScope.launchWhenResumed {
                // アプリ内メッセージ表示中はフォーカス先を保留しておく
                if (BrazeInAppMessageManager.getInstance().displayingInAppMessage.get()) {
                    FodApplication.AppState.overlayView = pictureRentalBinding.recyclerView
                } else {
                    pictureRentalBinding.recyclerView.awaitFocus()
                    FodApplication.AppState.overlayView = null
                }
            }
        } else {
            lifecycleScope.launchWhenResumed {
                loadRow(!hasFeaturedItems)
            }
        }
    }

    companion object
}
