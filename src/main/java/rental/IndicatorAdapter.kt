/*
 * Draws the pager indicator as a row of fixed-size dots, one for each Boolean. Dots marked true
 * are selected and fully opaque. setItems replaces the list without notifying the adapter, so the
 * list is shown only after the caller refreshes the RecyclerView.
 */
package rental

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The poster indicator: one dot a poster, selected for the poster shown (true in the list).
 */
class IndicatorAdapter : RecyclerView.Adapter<IndicatorAdapter.DotHolder>() {

    private var items: List<Boolean> = emptyList()

    fun setItems(items: List<Boolean>) {
        this.items = items
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DotHolder {
        // 8 dp converted to pixels, for example 16 px at density 2.0. The same value sets the gap
        // after each dot.
        val size = (8 * parent.resources.displayMetrics.density).toInt()
        return DotHolder(View(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size).apply { marginEnd = size }
            setBackgroundResource(android.R.drawable.radiobutton_off_background)
        })
    }

    override fun onBindViewHolder(holder: DotHolder, position: Int) {
        holder.itemView.isSelected = items[position]
        // Unselected dots stay visible at 40% opacity.
        holder.itemView.alpha = if (items[position]) 1f else 0.4f
    }

    class DotHolder(view: View) : RecyclerView.ViewHolder(view)
}
