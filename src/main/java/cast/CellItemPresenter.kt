/*
 * Binds the various program-style cell items into a reusable ProgramItemView and offers three
 * shelf row presenters that differ only in header icon and header start margin. Each bind first
 * detaches any live observer left by an earlier bind and resets badges, progress and start date.
 * Then the branch for the item's concrete type turns on just the state that type needs. A live
 * cell registers a forever observer whose pairing with its LiveData is stored in the view tag, and
 * releaseLiveObserver, called on both bind and unbind, reads that tag back to detach it.
 */
package cast

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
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
            // Every factory enables the leanback select effect on the rows it creates.
            selectEffectEnabled = true
        }

        fun createStickyRowPresenter(): ShelfRowPresenter = StickyRowPresenter().apply {
            selectEffectEnabled = true
        }

        fun createCompactRowPresenter(): ShelfRowPresenter = CompactRowPresenter().apply {
            selectEffectEnabled = true
        }
    }

    override fun onCreateView(parent: ViewGroup): TypedPresenter.ViewHolder =
        TypedPresenter.ViewHolder(ProgramItemView(parent.context))

    override fun onBindView(viewHolder: TypedPresenter.ViewHolder, item: CellItems?) {
        (viewHolder.itemView as ProgramItemView).apply {
            outlineProvider = null
            // This runs before anything else is set; otherwise a recycled view that last showed a
            // live cell would keep pushing that item's live state into playerStart.
            releaseLiveObserver(this)
            if (item is ProgramBasedCellItem) {
                // When rentalLimit is non-null it is shown as the title text in place of the
                // program title.
                titleText = item.rentalLimit ?: item.title
                imageUri = item.imageUrl
                // These resets matter because views are recycled: without them, a badge or
                // progress value from the previous item would stay on a cell whose type never sets
                // it.
                setPlayButtonDisplayed(false)
                progress = null
                setRental(false)
                setPpv(false)
                setLive(false)
                visibleTitle = item.isVisibleTitle
                setNewLineup(false)
                setAddEpisode(false)
                startDateString = null

                when (item) {
                    is ProgramCellItem -> {

                        setRental(item.isRental)
                        setPpv(item.isPpv)

                        setNewLineup(item.isNewLineup)
                        setAddEpisode(item.isAddEpisode)
                        // The flags are copied first, and then this when makes them exclusive with
                        // new lineup winning. An item with both true shows only the new lineup
                        // badge, and one with neither true keeps both false.
                        when {
                            item.isNewLineup -> {
                                setNewLineup(true)
                                setAddEpisode(false)
                            }
                            item.isAddEpisode -> {
                                setNewLineup(false)
                                setAddEpisode(true)
                            }
                        }
                    }
                    is MissedTransmissionCellItem -> {
                        setRental(item.isRental)
                        setPpv(item.isPpv)

                        setNewLineup(item.isNewLineup)
                        setAddEpisode(item.isAddEpisode)
                        when {
                            item.isNewLineup -> {
                                setNewLineup(true)
                                setAddEpisode(false)
                            }
                            item.isAddEpisode -> {
                                setNewLineup(false)
                                setAddEpisode(true)
                            }
                        }
                    }

                    is LiveCellItem -> {
                        setLive(item.isLiveNow)
                        // Each change of isLiveShow is forwarded to playerStart; observeForever
                        // ignores lifecycle, so only releaseLiveObserver ends it.
                        val liveObserver = Observer<Boolean> { playerStart.value = it }
                        item.isLiveShow.observeForever(liveObserver)
                        // Kept on the view, so the next bind or the unbind removes it again.
                        tag = item.isLiveShow to liveObserver
                    }

                    is HistoryCellItem -> {
                        // History cells are the only ones here that show the play button and a
                        // progress value.
                        progress = item.progress
                        setPlayButtonDisplayed(true)
                    }

                    is RecommendationCellItem -> {
                        setRental(item.isRental)
                        setPpv(item.isPpv)

                        // Here the flags are not copied first, so they are set only through this
                        // when; with both false, the reset values remain.
                        when {
                            item.isNewLineup -> {
                                setNewLineup(true)
                                setAddEpisode(false)
                            }
                            item.isAddEpisode -> {
                                setNewLineup(false)
                                setAddEpisode(true)
                            }
                        }
                    }

                    is ComingSoonProgramCellItem -> {
                        setRental(item.isRental)
                        setPpv(item.isPpv)
                        startDateString = item.formattedStartDate
                        // Without the display-thumbnail flag, the thumbnail loader is given a null
                        // URL instead of the item's image URL.
                        val url = if (item.isDisplayThumbnail) {
                            item.imageUrl
                        } else null
                        applyBinding {
                            thumbnail.loadImageWithPlaceholder(url)
                        }
                    }
                }
            } else if (item is SpecialCellItem) {
                // Special cells set only title and image, so the rest of the view keeps the values
                // left by the release and earlier steps.
                this.titleText = item.title
                this.imageUri = item.imageUrl
            }
        }
    }

    override fun onUnbindView(viewHolder: TypedPresenter.ViewHolder) {
        (viewHolder.itemView as ProgramItemView).imageUri = null
        // Detaching here keeps a live item's observer from outliving the view's use for that item.
        releaseLiveObserver(viewHolder.itemView as ProgramItemView)
    }

    /** Removes the live observer a bind left on this view, so a recycled view follows only its current item. */
    @Suppress("UNCHECKED_CAST")
    private fun releaseLiveObserver(view: ProgramItemView) {
        (view.tag as? Pair<LiveData<Boolean>, Observer<Boolean>>)?.let { (liveShow, observer) -> liveShow.removeObserver(observer) }
        // The tag is cleared even when it held no pair, so any other value stored there is
        // discarded.
        view.tag = null
    }

    /**
     * 番組セルを表示するのに利用されるRow
     */
    private class DefaultRowPresenter : ShelfRowPresenter(0, isHeaderNeedIcon = false, isHeaderMarginStart = false) {

        override fun initializeRowViewHolder(vh: RowPresenter.ViewHolder) {
            super.initializeRowViewHolder(vh)
            val gridView = (vh as ListRowPresenter.ViewHolder).gridView
            // A negative spacing of -22 dp overlaps neighbouring cells; at density 1.5 it becomes
            // -33 px.
            gridView.setHorizontalSpacing((-22 * gridView.context.resources.displayMetrics.density).toInt())
        }
    }

    /**
     * 番組セルを表示するのに利用されるRow(タイトル固定表示)
     */
    private class StickyRowPresenter : ShelfRowPresenter(0, isHeaderNeedIcon = true, isHeaderMarginStart = false) {

        override fun initializeRowViewHolder(vh: RowPresenter.ViewHolder) {
            super.initializeRowViewHolder(vh)
            val gridView = (vh as ListRowPresenter.ViewHolder).gridView
            gridView.setHorizontalSpacing((-22 * gridView.context.resources.displayMetrics.density).toInt())
        }
    }

    /**
     * 番組セルを表示するのに利用されるRow(コンパクトなタイトル表示)
     */
    private class CompactRowPresenter : ShelfRowPresenter(0, isHeaderNeedIcon = false, isHeaderMarginStart = true) {

        /**
         * This uses the same -22 dp spacing as the other two rows; only the header options passed
         * to the base constructor set them apart.
         */
        override fun initializeRowViewHolder(vh: RowPresenter.ViewHolder) {
            super.initializeRowViewHolder(vh)
            val gridView = (vh as ListRowPresenter.ViewHolder).gridView
            gridView.setHorizontalSpacing((-22 * gridView.context.resources.displayMetrics.density).toInt())
        }
    }
}
