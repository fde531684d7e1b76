/*
 * RecyclerView that turns on View padding offsets, which Android uses to size the region drawn for
 * fading edges.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

// 依存: RecyclerView, Context, AttributeSet
class SeriesDetailRecyclerView(
    context: Context,
    attributeSet: AttributeSet?
) : RecyclerView(context, attributeSet) {
    public override fun isPaddingOffsetRequired(): Boolean {
        return true
    }

    public override fun getTopPaddingOffset(): Int {
        // A negative value pushes that region up over the top padding: padding 24 gives an offset
        // of -24.
        return -getPaddingTop()
    }

    public override fun getBottomPaddingOffset(): Int {
        return getPaddingBottom()
    }
}
