package jp.co.dorneren.fodviewer.tv.ui.series

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The detail area at the top of the series detail screen (series_detail_view in
 * activity_series_detail). It holds the series or the episode detail, whose binders
 * (seriesdetail.SeriesDetailBinder, EpisodeDetailBinder) report focus leaving it to a
 * DetailViewCallback.
 */
class DetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface DetailViewCallback {
        /** Focus leaves the detail upwards; toTabMenu tells whether it goes to the tab menu. */
        fun onStateChanged(toTabMenu: Boolean)

        /** Down was pressed on the detail's lowest view. */
        fun onDownKeyPressed()
    }
}
