/*
 * Supplies a Leanback title view built from an inflated layout. The constructor inflates
 * grid_title, keeps references to its title text and its frame, and adds the layout as a child.
 * The adapter it hands out sends setTitle calls to that text view and offers no search affordance
 * view.
 */
package jp.co.dorneren.fodviewer.tv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.TitleViewAdapter
import app.ids.R

class GridTitle(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs, 0), TitleViewAdapter.Provider {

    private val titleView: TextView
    private val gridTitleFrame: LinearLayout

    init {
        // Inflated with attachToRoot false, so the layout is returned on its own and is attached
        // only by the addView call below.
        val view = LayoutInflater.from(context).inflate(R.layout.grid_title, this, false)
        titleView = view.findViewById(R.id.title)
        gridTitleFrame = view.findViewById(R.id.gridTitleFream)
        addView(view)
    }

    /**
     * Each call builds a new adapter object, and every one of them writes to the same titleView.
     */
    override fun getTitleViewAdapter(): TitleViewAdapter = object : TitleViewAdapter() {
        override fun getSearchAffordanceView(): View? = null

        override fun setTitle(sequence: CharSequence?) {
            sequence?.let {
                // Visibility changes only for non-null input: blank text such as "  " hides the
                // view. A null title leaves visibility as it was and just clears the text.
                titleView.visibility = if (it.trim().isNotEmpty()) View.VISIBLE else View.GONE
            }
            titleView.text = sequence
        }
    }
}
