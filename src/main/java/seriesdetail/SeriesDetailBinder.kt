/*
 * Binds a series detail header from a ProgramDetail by showing or hiding notice buttons and
 * metadata labels, posting SeriesDetailEvent.ShowDialog to EventBus when a notice, the overview or
 * the update date is clicked, and scaling notice buttons as they gain and lose focus. bindSeries
 * runs the four setup steps in order. resolveSeriesFocus picks targets by checking which buttons
 * are VISIBLE at key time, so it depends on bindNotices having set visibility first. The enabled
 * flag is only forwarded to the optional listener when focus leaves the button row downwards.
 */
package seriesdetail

import android.net.Uri
import android.view.View
import app.ids.EventBus
import util.ViewUtils
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.ViewSeriesDetailSeriesBinding
import jp.co.dorneren.fodviewer.tv.model.event.SeriesDetailEvent
import jp.co.dorneren.fodviewer.tv.model.program.MessageData
import jp.co.dorneren.fodviewer.tv.model.program.NoticeType
import jp.co.dorneren.fodviewer.tv.model.program.ProgramDetail
import jp.co.dorneren.fodviewer.tv.ui.series.DetailView

class SeriesDetailBinder(
    val seriesBinding: ViewSeriesDetailSeriesBinding,
    val programDetail: ProgramDetail,
    val enabled: Boolean
) {

    /**
     * Focused views sit at full size 1.0 and unfocused ones at 0.9, and every animation runs with
     * the same duration of 150 that is passed to ViewUtils.animateScale.
     */
    private val focusedScale = 1.0f
    private val unfocusedScale = 0.9f
    private val animationDuration = 150

    fun bindSeries() {
        bindNotices()
        bindMetadata()
        bindOverviewAndUpdate()
        setupFocusSearch()
    }

    fun bindNotices() {
        // A notice button is shown only when its title has non-whitespace text; GONE buttons are
        // then skipped by resolveSeriesFocus.
        seriesBinding.importantButton.visibility =
            if (programDetail.notice.important.title.isBlank()) View.GONE else View.VISIBLE
        seriesBinding.appealButton.visibility =
            if (programDetail.notice.appeal.title.isBlank()) View.GONE else View.VISIBLE
        // retryButton follows the normal notice, and its click below opens the normal notice
        // dialog.
        seriesBinding.retryButton.visibility =
            if (programDetail.notice.normal.title.isBlank()) View.GONE else View.VISIBLE

        seriesBinding.importantButton.setOnClickListener { view -> onImportantNoticeClicked(view) }
        seriesBinding.appealButton.setOnClickListener { view -> onAppealNoticeClicked(view) }
        seriesBinding.retryButton.setOnClickListener { view -> onNormalNoticeClicked(view) }
        // Only the important and appeal buttons get focus scaling; retryButton keeps its size.
        applyFocusScale(seriesBinding.importantButton, seriesBinding.appealButton)
    }

    private fun onImportantNoticeClicked(view: View) {
        // Uri.EMPTY marks a notice without a link and is sent as null; any other Uri is sent as
        // its string form.
        EventBus.post(
            SeriesDetailEvent.ShowDialog(
                programDetail.notice.important.title,
                programDetail.notice.important.message,
                if (programDetail.notice.important.link == Uri.EMPTY) null else programDetail.notice.important.link.toString(),
                true,
                NoticeType.IMPORTANT
            )
        )
    }

    private fun onAppealNoticeClicked(view: View) {
        // Same shape as the important notice, tagged NoticeType.APPEAL.
        EventBus.post(
            SeriesDetailEvent.ShowDialog(
                programDetail.notice.appeal.title,
                programDetail.notice.appeal.message,
                if (programDetail.notice.appeal.link == Uri.EMPTY) null else programDetail.notice.appeal.link.toString(),
                true,
                NoticeType.APPEAL
            )
        )
    }

    private fun onNormalNoticeClicked(view: View) {
        // Same shape again, tagged NoticeType.NORMAL.
        EventBus.post(
            SeriesDetailEvent.ShowDialog(
                programDetail.notice.normal.title,
                programDetail.notice.normal.message,
                if (programDetail.notice.normal.link == Uri.EMPTY) null else programDetail.notice.normal.link.toString(),
                true,
                NoticeType.NORMAL
            )
        )
    }

    /**
     * Each message becomes its own block wrapped in newlines: titles A and B with messages x and y
     * give "\nA\nx\n\nB\ny\n", and an empty list gives an empty string.
     */
    fun buildMessageText(freeInfo: List<MessageData>): String {
        var builder = ""
        for (message in freeInfo) {
            builder += "\n" + message.title + "\n" + message.message + "\n"
        }
        return builder
    }

    fun bindOverviewAndUpdate() {
        seriesBinding.descriptionText.setOnClickListener { view -> onOverviewClicked(view) }
        seriesBinding.broadcastDateText.setOnClickListener { view -> onUpdateDateClicked(view) }
    }

    private fun onOverviewClicked(view: View) {
        val castName = programDetail.metadata.castName
        val freeInfo = buildMessageText(programDetail.metadata.freeInfo)
        // The body is description, a blank line, castName, a newline, then the free-info blocks;
        // description D, cast C and no free info give "D\n\nC\n".
        EventBus.post(
            SeriesDetailEvent.ShowDialog(
                programDetail.metadata.title,
                programDetail.metadata.description + "\n\n" + castName + "\n" + freeInfo,
                null,
                true
            )
        )
    }

    private fun onUpdateDateClicked(view: View) {
        // Title-less dialog whose only body text is the update time.
        EventBus.post(
            SeriesDetailEvent.ShowDialog(
                null,
                programDetail.metadata.updateTime,
                null,
                true
            )
        )
    }

    // Shrinks the views and scales them back up while they hold focus.
    fun applyFocusScale(vararg views: View) {

        for (view in views) {

            // The initial call uses the same scale order as the lose-focus branch below, so every
            // view starts unfocused even if it already holds focus.
            ViewUtils.animateScale(
                view,
                focusedScale,
                focusedScale,
                unfocusedScale,
                unfocusedScale,
                animationDuration
            )
            // Resets the app-wide screen saver timer once for each view passed in, at bind time
            // rather than on focus.
            FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()
            // Replaces any earlier focus-change listener on the view; the gain branch reverses the
            // scale order to return to 1.0.
            view.setOnFocusChangeListener { view1, hasFocus ->
                if (hasFocus) {
                    ViewUtils.animateScale(
                        view1,
                        unfocusedScale,
                        unfocusedScale,
                        focusedScale,
                        focusedScale,
                        animationDuration
                    )
                } else {
                    ViewUtils.animateScale(
                        view1,
                        focusedScale,
                        focusedScale,
                        unfocusedScale,
                        unfocusedScale,
                        animationDuration
                    )
                }
            }
        }
    }

    /**
     * Null until setListener runs; it is read when down is pressed on the button row, and a null
     * value means nothing happens there.
     */
    private var listener: DetailView.DetailViewCallback? = null

    fun setListener(callback: DetailView.DetailViewCallback) {
        this.listener = callback
    }

    fun setupFocusSearch() {
        val binding = seriesBinding
        // Every directional search inside browseFrame passes through resolveSeriesFocus.
        this.seriesBinding.browseFrame.setOnFocusSearchListener { focused, direction ->
            resolveSeriesFocus(binding, this, focused, direction)
        }
    }

    // Moves D-pad focus between the overview, the visible notices and the button row,
    // skipping views that are hidden.
    private fun resolveSeriesFocus(
        binding: ViewSeriesDetailSeriesBinding,
        seriesBinder: SeriesDetailBinder,
        focused: View,
        direction: Int
    ): View {
        // Returning the focused view unchanged keeps focus where it is for any unmatched direction
        // or view.
        var searchFocus: View = focused
        when (direction) {
            // Left and right move along the row playButton, favoriteButton, retryButton; left from
            // playButton keeps focus where it is.
            View.FOCUS_LEFT -> {
                when (focused) {
                    binding.favoriteButton -> searchFocus = binding.playButton
                    binding.retryButton -> searchFocus = binding.favoriteButton
                }
            }
            // Up climbs from the button row through appeal, important, description and broadcast
            // date, skipping hidden notices; with only importantButton visible, up from
            // favoriteButton lands on importantButton.
            View.FOCUS_UP -> {
                when (focused) {
                    binding.playButton,
                    binding.retryButton,
                    binding.favoriteButton -> {
                        searchFocus = when {
                            binding.appealButton.visibility == View.VISIBLE -> binding.appealButton
                            binding.importantButton.visibility == View.VISIBLE -> binding.importantButton
                            else -> binding.descriptionText
                        }
                    }
                    binding.appealButton -> {
                        searchFocus = when {
                            binding.importantButton.visibility == View.VISIBLE -> binding.importantButton
                            else -> binding.descriptionText
                        }
                    }
                    binding.importantButton -> {
                        searchFocus = binding.descriptionText
                    }
                    binding.descriptionText -> {
                        // Up from the description moves only when broadcastDateText is visible;
                        // otherwise focus stays.
                        if (binding.broadcastDateText.visibility == View.VISIBLE) searchFocus = binding.broadcastDateText
                    }
                }
            }
            View.FOCUS_RIGHT -> {
                when (focused) {
                    binding.favoriteButton -> {
                        // A hidden retryButton leaves focus on favoriteButton.
                        if (binding.retryButton.visibility == View.VISIBLE) searchFocus = binding.retryButton
                    }
                    binding.playButton -> {
                        searchFocus = binding.favoriteButton
                    }
                }
            }
            // Down reverses the up path: broadcast date, description, first visible notice
            // (important before appeal), then playButton.
            View.FOCUS_DOWN -> {
                when (focused) {
                    binding.playButton,
                    binding.retryButton,
                    binding.favoriteButton -> listener?.onStateChanged(enabled)
                    // appealButton is the lowest notice, so down from it always goes to
                    // playButton.
                    binding.appealButton -> searchFocus = binding.playButton
                    binding.importantButton -> {
                        searchFocus = when {
                            binding.appealButton.visibility == View.VISIBLE -> binding.appealButton
                            else -> binding.playButton
                        }
                    }
                    binding.descriptionText -> {
                        searchFocus = when {
                            binding.importantButton.visibility == View.VISIBLE -> binding.importantButton
                            binding.appealButton.visibility == View.VISIBLE -> binding.appealButton
                            else -> binding.playButton
                        }
                    }
                    binding.broadcastDateText -> searchFocus = binding.descriptionText
                }
            }
        }
        return searchFocus
    }

    fun bindMetadata() {
        // Each flag shows its label only when true: ratingText follows isSub, genreText follows
        // isDub and episodeNumberText follows isAltVoice.
        seriesBinding.ratingText.visibility =
            if (programDetail.metadata.isSub) View.VISIBLE else View.GONE
        seriesBinding.genreText.visibility =
            if (programDetail.metadata.isDub) View.VISIBLE else View.GONE
        seriesBinding.episodeNumberText.visibility =
            if (programDetail.metadata.isAltVoice) View.VISIBLE else View.GONE
        seriesBinding.tagText.visibility =
            if (programDetail.metadata.attribute.isBlank()) View.GONE else View.VISIBLE
        // broadcastEnd is turned into a string and trimmed before the blank check, so a
        // whitespace-only value hides broadcastEndText.
        val broadcastEnd =
            programDetail.metadata.broadcastEnd.toString().trim()
        seriesBinding.broadcastEndText.visibility =
            if (broadcastEnd.isBlank()) View.GONE else View.VISIBLE
    }

}
