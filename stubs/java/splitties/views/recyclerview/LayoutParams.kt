// Stand-in for splitties-views-recyclerview (splitties.views.recyclerview), which no registry
// serves here. Only the extension the app calls.
package splitties.views.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Layout params for an item of a vertical list: full width, wrapped height, then [block]. */
inline fun RecyclerView.LayoutManager.verticalListLayoutParams(
    block: RecyclerView.LayoutParams.() -> Unit = {}
): RecyclerView.LayoutParams = RecyclerView.LayoutParams(
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
).apply(block)
