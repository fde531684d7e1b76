package cast

import android.view.ViewGroup
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import app.ids.loadImageWithPlaceholder
import jp.co.dorneren.fodviewer.tv.model.ui.CellItems
import jp.co.dorneren.fodviewer.tv.model.ui.ComingSoonProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.HistoryCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.LiveCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.MissedTransmissionCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramBasedCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RecommendationCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.SpecialCellItem
import shelf.ShelfRowPresenter
import shelf.TypedPresenter
import fod.tv.ui.ProgramItemView

class CellItemPresenter : TypedPresenter<CellItems>() {
    companion object {
        /**
         * 番組セルを使用するレイアウトに設定するためのRowPresenterを生成します。
         *
         * @return 番組セル表示用のRowPresenter。
         */
        fun createRowPresenter(): ShelfRowPresenter = DefaultRowPresenter().apply {
            L(true)
        }

        fun createStickyRowPresenter(): ShelfRowPresenter = StickyRowPresenter().apply {
            L(true)
        }

        fun createCompactRowPresenter(): ShelfRowPresenter = CompactRowPresenter().apply {
            L(true)
        }
    }

    override fun onCreateView(parent: ViewGroup): TypedPresenter.ViewHolder =
        TypedPresenter.ViewHolder(ProgramItemView(parent.context))

    override fun onBindView(viewHolder: TypedPresenter.ViewHolder, item: CellItems?) {
        (viewHolder.itemView as ProgramItemView).apply {
            outlineProvider = null
            // Views are recycled, so every flag is reset here first. Otherwise a badge, progress
            // value or start date from the previous item would stay visible.
            if (item is ProgramBasedCellItem) {
                // When a rental limit is present, that text is shown instead of the title.
                titleText = item.rentalLimit ?: item.title
                imageUri = item.imageUrl
                playButtonDisplayed = false
                progress = null
                isRental = false
                isPpv = false
                live = false
                visibleTitle = item.isVisibleTitle
                isNewLineup = false
                isAddEpisode = false
                startDateString = null

                when (item) {
                    is ProgramCellItem -> {

                        isRental = item.isRental
                        isPpv = item.isPpv

                        isNewLineup = item.isNewLineup
                        isAddEpisode = item.isAddEpisode
                        // If both flags are set, the new-lineup badge wins, so at most one badge
                        // is shown.
                        when {
                            item.isNewLineup -> {
                                isNewLineup = true
                                isAddEpisode = false
                            }
                            item.isAddEpisode -> {
                                isNewLineup = false
                                isAddEpisode = true
                            }
                        }
                    }
                    is MissedTransmissionCellItem -> {
                        isRental = item.isRental
                        isPpv = item.isPpv

                        isNewLineup = item.isNewLineup
                        isAddEpisode = item.isAddEpisode
                        when {
                            item.isNewLineup -> {
                                isNewLineup = true
                                isAddEpisode = false
                            }
                            item.isAddEpisode -> {
                                isNewLineup = false
                                isAddEpisode = true
                            }
                        }
                    }

                    is LiveCellItem -> {
                        live = item.isLiveNow
                        item.isLiveShow.observeForever {
                            playerStartState.value = it
                        }
                    }

                    is HistoryCellItem -> {
                        progress = item.progress
                        playButtonDisplayed = true
                    }

                    is RecommendationCellItem -> {
                        isRental = item.isRental
                        isPpv = item.isPpv

                        // Unlike the branches above, the flags are not copied first. If neither is
                        // set, both stay false from the reset.
                        when {
                            item.isNewLineup -> {
                                isNewLineup = true
                                isAddEpisode = false
                            }
                            item.isAddEpisode -> {
                                isNewLineup = false
                                isAddEpisode = true
                            }
                        }
                    }

                    is ComingSoonProgramCellItem -> {
                        isRental = item.isRental
                        isPpv = item.isPpv
                        startDateString = item.formattedStartDate
                        // When the thumbnail is not to be shown, a null URL is passed, so the
                        // placeholder is loaded.
                        val url = if (item.isDisplayThumbnail) {
                            item.imageUrl
                        } else null
                        // The main image is loaded through the binding with a placeholder, in
                        // addition to imageUri set above.
                        applyBinding {
                            it.mainImage.loadImageWithPlaceholder(url)
                        }
                    }
                }
            } else if (item is SpecialCellItem) {
                // Only the title and image are set for special cells.
                this.titleText = item.title
                this.imageUri = item.imageUrl
            }
        }
    }

    /**
     * Clearing the image keeps a recycled cell from briefly showing the previous program's image.
     */
    override fun onUnbindView(viewHolder: TypedPresenter.ViewHolder) {
        (viewHolder.itemView as ProgramItemView).imageUri = null
    }

    /**
     * 番組セルを表示するのに利用されるRow
     */
    private class DefaultRowPresenter : ShelfRowPresenter(0, stickyTitleView = false, compactTitleView = false) {

        override fun initializeRowViewHolder(vh: RowPresenter.ViewHolder) {
            super.initializeRowViewHolder(vh)
            val gridView = (vh as ListRowPresenter.ViewHolder).gridView
            // Negative spacing overlaps the cells: -22dp at density 1.5 is -33 px. toInt()
            // truncates toward zero.
            gridView.setHorizontalSpacing((-22 * gridView.context.resources.displayMetrics.density).toInt())
        }
    }

    /**
     * 番組セルを表示するのに利用されるRow(タイトル固定表示)
     */
    private class StickyRowPresenter : ShelfRowPresenter(0, stickyTitleView = true, compactTitleView = false) {

        override fun initializeRowViewHolder(vh: RowPresenter.ViewHolder) {
            super.initializeRowViewHolder(vh)
            val gridView = (vh as ListRowPresenter.ViewHolder).gridView
            // Same overlap as the default row; only the title display differs.
            gridView.setHorizontalSpacing((-22 * gridView.context.resources.displayMetrics.density).toInt())
        }
    }

    /**
     * 番組セルを表示するのに利用されるRow(コンパクトなタイトル表示)
     */
    private class CompactRowPresenter : ShelfRowPresenter(0, stickyTitleView = false, compactTitleView = true) {

        override fun initializeRowViewHolder(vh: RowPresenter.ViewHolder) {
            super.initializeRowViewHolder(vh)
            val gridView = (vh as ListRowPresenter.ViewHolder).gridView
            // Same overlap as the default row; only the title display differs.
            gridView.setHorizontalSpacing((-22 * gridView.context.resources.displayMetrics.density).toInt())
        }
    }
}
