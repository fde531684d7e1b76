/*
 * Builds the home top screen from three steps that share the `shelfItems` list and `viewModel`.
 * `setupData` loads the shelf cells, then calls `loadBanners`. `loadBanners` builds the looping
 * banner pager and wires key handling on the featured button row. `bindCell` fills each shelf cell
 * binding according to its item type. `viewModel` is assigned only at the start of `setupData`, so
 * the other two must not run before it. Every banner also appends one `false` flag to
 * `shelfItems`, after the shelf cells, which the pager's focus callback reads by page index.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ids.loadImageWithPlaceholder
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import flows.collectLatestIn
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeCastBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeProgramBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeSpecialBinding
import jp.co.dorneren.fodviewer.tv.model.episode.PpvStatus
import jp.co.dorneren.fodviewer.tv.model.program.LabelType
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.TopVideoBannerData
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.ComingSoonProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramBasedCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RankingProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.SpecialCellItem
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import kotlinx.coroutines.Job

class HomeTopFragment : TopFragmentBase() {
    /**
     * Read by `loadBanners` and `bindCell`, so using either before `setupData` assigns it throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var viewModel: TopViewModel

    // The free-label collector of each bound program cell, cancelled when the cell is bound again.
    private val freeLabelJobs = mutableMapOf<ViewDataBinding, Job>()

    /**
     * The order matters: the view model, then the shelf layout, then the shelf data and
     * `maxIndex`, then the banners, and finally shelf focus.
     */
    override suspend fun setupData() {
        viewModel = getViewModel()
        setupShelf()
        val progressView = binding.progressView
        val errorView = binding.noData
        // Show loading and hide error view
        progressView.visibility = View.VISIBLE
        // Load shelf items
        try {
            // The error view is hidden up front and shown again only if the shelf is still empty
            // after loading.
            errorView.visibility = View.GONE
            // On an API failure `shelfItems` is left untouched; the failure is only logged, and
            // only in debuggable builds.
            if (!viewModel.isKidsMode()) {
                when (val result = viewModel.loadBottomCell()) {
                    is ApiResult.Success -> shelfItems.addAll(result.value)
                    is ApiResult.Failure -> {
                        if (Util.isDebuggable()) {
                            Log.e(appName, "Failed to fetch; ${result.error}")
                        }
                    }
                }
            } else {
                // Kids mode keeps at most six items: a list of 9 gives 6, a list of 3 gives 3.
                val data = viewModel.observeShelfItems()
                shelfItems.addAll(data.take(6))
            }
            // Calculate maximum focusable index
            maxIndex = getMaxIndex(shelfItems.size)
            cellAdapter?.notifyDataSetChanged()
            if (shelfItems.isEmpty()) {
                errorView.visibility = View.VISIBLE
            }
        } finally {
            progressView.visibility = View.GONE
        }
        // Runs after the shelf is filled, so the banner flags land after the shelf cells in
        // `shelfItems`.
        loadBanners()
        // Focus shelf cell if data exists
        if (shelfItems.isNotEmpty()) {
            // Stops banner auto-advance while focus moves down to the shelf.
            playbackController?.cancelTimer()
            val recyclerView = binding.bottomCell
            recyclerView.requestFocus()
        }
    }

    override fun onResume() {
        super.onResume()
        resetAutoTimer()
    }

    @SuppressLint("PrivateResource")
    private suspend fun loadBanners() {
        // Captured so the pager callbacks below can pass the fragment to `getClassifiedVideo`.
        val fragment = this
        val bannerItems = mutableListOf<TopVideoBannerData>()
        if (!viewModel.isKidsMode()) {
            // Load banner data
            when (val result = viewModel.fetchTopContent()) {
                is ApiResult.Success -> {
                    val data = result.value
                    binding.errorText.visibility = View.GONE
                    binding.loopingViewPager.visibility = View.VISIBLE
                    // At most ten trailers are shown. Each keeps the trailer's own image URL as
                    // the last argument, next to the image resolved for the focused program.
                    for (item in data.trailer.take(10)) {
                        val programId = item.programId
                        val videoUrl = item.videoUrl
                        val imageUrl =
                            viewModel.resolveFocusedProgramImage(programId)
                        bannerItems.add(
                            TopVideoBannerData(
                                programId,
                                videoUrl,
                                imageUrl,
                                item.imageUrl
                            )
                        )
                        // One flag per banner page; `isShelfFocusCallback` reads `shelfItems` at
                        // the page index passed to it.
                        shelfItems.add(false)
                    }
                }

                // Leave the banner list empty on failure
                is ApiResult.Failure -> result.error
            }
        } else {
            // Load posters data
            val posters = viewModel.loadPosters()
            for (item in posters.take(10)) {
                // Posters carry no video URL, so in kids mode every banner is a still image.
                val programId = ProgramId(item.linkId)
                val imageUrl = viewModel.resolveProgramImage(programId)
                bannerItems.add(
                    TopVideoBannerData(
                        programId,
                        null,
                        imageUrl,
                        null
                    )
                )
                shelfItems.add(false)
            }
        }
        // An API failure leaves `bannerItems` empty, and a detached fragment has no context;
        // either way the else branch shows the error text instead of the pager.
        if (bannerItems.isNotEmpty() && context != null) {
            // Set up video player when data exists
            playbackController = BannerVideoPagerAdapter(
                context = requireContext(),
                items = bannerItems,
                isTop = true,
                isShelfFocusCallback = { shelfItems[it] },
                onPageSettled = {
                    getClassifiedVideo(bannerItems, fragment, it)
                },
            )
            // Set up each video frame on loopingViewPager
            binding.loopingViewPager.adapter = playbackController
            // The timer is created and reset, the index starts at 0, and the timer is then
            // cancelled, so setup ends with auto-advance stopped.
            playbackController?.createTimer()
            playbackController?.reset()
            setCurrentIndex(0)
            playbackController?.cancelTimer()
            // Setup featured button area
            pageBinder = CheckedListAdapter().also { it.setItems(shelfItems) }
            binding.featuredButton.apply {
                layoutManager = LinearLayoutManager(
                    null,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                adapter = pageBinder
            }
            binding.loopingViewPager.apply {
                // Indicator progress triggers the same video classification as a settled page.
                setOnIndicatorProgress { position, _ ->
                    getClassifiedVideo(bannerItems, fragment, position)
                }
            }
            binding.featuredButton.apply {
                // Pager positions run one ahead of `currentIndex`: index 0 is position 1. With 3
                // banners, index 2 goes to position 3, and an out-of-range index 3 falls back to
                // position 1.
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        playbackController?.reset()
                        if (bannerItems.size <= currentIndex) {
                            binding.loopingViewPager.setCurrentItem(1)
                        } else {
                            binding.loopingViewPager.setCurrentItem(currentIndex + 1)
                        }
                    }
                }
                // Every `ACTION_DOWN` is consumed, including keys with no branch, so focus cannot
                // leave the row by those keys; other actions return false and pass through.
                setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        // This is always the first banner, not the displayed one; the outer
                        // non-empty check keeps `first()` from throwing.
                        val currentItem = bannerItems.first()
                        when (keyCode) {
                            // The shelf animation runs in a coroutine tied to the started
                            // lifecycle, after banner auto-advance is cancelled.
                            KeyEvent.KEYCODE_DPAD_DOWN -> {
                                playbackController?.cancelTimer()
                                lifecycleScope.launchWhenStarted {
                                    animateShelf()
                                }
                                true
                            }

                            KeyEvent.KEYCODE_DPAD_LEFT -> {
                                // At position 1 or below, the pager stays on the first page and
                                // resets its state. Otherwise it steps back one page, and the
                                // index becomes the new position minus one: position 3 becomes
                                // position 2 with index 1.
                                if (binding.loopingViewPager.currentItem <= 1) {
                                    binding.loopingViewPager.setCurrentItem(1)
                                    setCurrentIndex(0)
                                    if (currentItem.videoUrl?.toString()?.isBlank() == false) {
                                        playbackController?.cancelTimer()
                                    }
                                    resetState()
                                } else {
                                    playbackController?.cancelTimer()
                                    binding.loopingViewPager.setCurrentItem(
                                        binding.loopingViewPager.currentItem - 1
                                    )
                                    setCurrentIndex(binding.loopingViewPager.currentItem - 1)
                                }
                                true
                            }

                            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                                playbackController?.cancelTimer()
                                // The index is set to the old position before moving, which equals
                                // the new position minus one. With 3 banners at position 3, the
                                // pager is marked ended, the index wraps to 0 and it moves to
                                // position 4; at position 2, the index becomes 2 and it moves to
                                // position 3.
                                if (bannerItems.size <= binding.loopingViewPager.currentItem) {
                                    playbackController?.setEnded(true)
                                    setCurrentIndex(0)
                                } else {
                                    playbackController?.setEnded(false)
                                    setCurrentIndex(binding.loopingViewPager.currentItem)
                                }
                                binding.loopingViewPager.setCurrentItem(
                                    binding.loopingViewPager.currentItem + 1
                                )
                                true
                            }

                            KeyEvent.KEYCODE_BACK -> {
                                // Returning true consumes Back, so it does not reach the
                                // activity's default back handling.
                                resetState()
                                true
                            }

                            KeyEvent.KEYCODE_DPAD_CENTER -> {
                                // Before opening details, playback and the auto timer are stopped,
                                // the selection is cleared, and the screen saver timer is halted.
                                playbackController?.cancelTimer()
                                playbackController?.reset()
                                playbackController?.stopPlayers()
                                viewModel.clearSelectedItem()
                                FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                                val seriesListIntent =
                                    Intent(activity, SeriesDetailActivity::class.java)
                                // A freshly built intent has no extras, so this is normally a new
                                // `Bundle`.
                                val bundle = seriesListIntent.extras ?: Bundle()

                                // `openSeries` runs while this bundle is registered on
                                // `SeriesDetailActivity`, and the `finally` block clears it even
                                // if `openSeries` throws. The bundle is then attached as the
                                // intent's extras.
                                try {
                                    SeriesDetailActivity.setCurrentBundle(bundle)
                                    SeriesDetailActivity.openSeries(
                                        bannerItems[currentIndex].programId
                                    )
                                } finally {
                                    SeriesDetailActivity.setCurrentBundle(null)
                                }

                                seriesListIntent.replaceExtras(bundle)
                                startActivity(seriesListIntent)
                                true
                            }

                            else -> true
                        }
                    } else {
                        false
                    }
                }
            }
        } else {
            // With no banners, the whole banner area is replaced by the error text.
            binding.errorText.visibility = View.VISIBLE
            binding.loopingViewPager.visibility = View.GONE
            binding.featuredButton.visibility = View.GONE
        }
    }

    /**
     * Chooses the work by item type and only touches a binding of the matching layout class; any
     * other pairing does nothing.
     */
    override suspend fun bindCell(item: CellItems, binding: ViewDataBinding) {
        when (item) {
            is ProgramBasedCellItem, is RankingProgramCellItem -> {
                if (binding is LayoutHomeProgramBinding) {
                    // Runs first on every program bind, including the early coming-soon return, so
                    // a login collector from the cell's previous program cannot show this cell's
                    // free label.
                    freeLabelJobs.remove(binding)?.cancel()
                    binding.descriptionText.maxLines = BuildConfigUtil.programDescriptionMaxLine
                    val programId = when (item) {
                        is ComingSoonProgramCellItem -> {
                            if (item.isUseLink) {
                                item.programId
                            } else {
                                // Without a link, the cell is filled from the item itself and
                                // program metadata is never loaded; when thumbnails are off,
                                // `null` is passed in place of an image URL.
                                binding.thumbnail.loadImageWithPlaceholder(
                                    if (item.isDisplayThumbnail) item.imageUrl else null
                                )
                                binding.captionText.text = item.title
                                binding.descriptionText.text = item.description ?: ""
                                return
                            }
                        }

                        is ProgramBasedCellItem -> item.programId
                        is RankingProgramCellItem -> item.programId
                        else -> return
                    }
                    // If the program is not found, the cell keeps whatever it showed before.
                    val program = viewModel.observeProgram(programId) ?: return
                    binding.programMetadata = program.metadata
                    // Resetting on every bind keeps the two-line adjustment below from piling up
                    // across recycled binds.
                    binding.descriptionText.maxLines = BuildConfigUtil.programDescriptionMaxLine
                    // Caption and description are filled from metadata on every bind.
                    binding.captionText.text =
                        program.metadata.title
                    binding.descriptionText.text =
                        program.metadata.description
                    binding.dubsubLabels.setAltVoice(program.metadata.isAltVoice)
                    binding.dubsubLabels.setDub(program.metadata.isDub)
                    binding.dubsubLabels.setSub(program.metadata.isSub)
                    if (program.metadata.labels.contains(LabelType.INCLUDING_FREE)) {
                        // The collected login value is not read; every emission just shows the
                        // label. The job is stored so the next bind can cancel it.
                        freeLabelJobs[binding] = viewModel.observeLoginState().collectLatestIn(
                            lifecycleScope
                        ) {
                            val freeLabelView = binding.contentLabels.freeLabel
                            freeLabelView.visibility = View.VISIBLE
                        }
                    } else {
                        binding.contentLabels.freeLabel.visibility = View.GONE
                    }
                    // `all` is true on an empty list, so a program with no episodes takes the
                    // rental branch.
                    if (program.episodes.all { it.ppvStatus == PpvStatus.None }) {
                        binding.contentLabels.rentalLabel.visibility =
                            if (program.metadata.isRental) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        binding.contentLabels.ppvLabel.visibility = View.GONE
                    } else {
                        binding.contentLabels.rentalLabel.visibility = View.GONE
                        binding.contentLabels.ppvLabel.visibility = View.VISIBLE
                    }
                    // A two-line caption shortens the description by two lines; for example, a
                    // limit of 4 becomes 2.
                    if (binding.captionText.lineCount > 1) {
                        binding.descriptionText.maxLines =
                            binding.descriptionText.maxLines - 2
                    }
                }
            }

            is SpecialCellItem -> {
                // The cast yields `null` for any other binding type, which is then skipped.
                val localBinding = binding.takeIf { it is LayoutHomeSpecialBinding }
                    ?.let { it as LayoutHomeSpecialBinding }
                if (localBinding != null) {
                    // A `null` result leaves the previous special detail and line limit in place.
                    val specialData = viewModel.loadSpecial(item)
                    if (specialData != null) {
                        localBinding.detail = specialData
                        // Reset on every bind, as for program cells, before the two-line title
                        // check subtracts 2.
                        localBinding.descriptionText.maxLines = BuildConfigUtil.programDescriptionMaxLine
                        if (localBinding.titleText.lineCount > 1) {
                            localBinding.descriptionText.maxLines =
                                localBinding.descriptionText.maxLines - 2
                        }
                    }
                }
            }

            is CastCellItem -> {
                val localBinding = binding.takeIf { it is LayoutHomeCastBinding }
                    ?.let { it as LayoutHomeCastBinding }
                if (localBinding != null) {
                    // A `null` cast result leaves the binding unchanged; otherwise the name is set
                    // separately from the cast object.
                    val castData = viewModel.observeCast(item)
                    if (castData != null) {
                        localBinding.cast = castData
                        localBinding.name = castData.name
                    }
                }
            }
        }
    }
}
