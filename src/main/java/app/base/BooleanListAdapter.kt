/*
 * Shows one selection indicator per Boolean in a RecyclerView: true shows selectIndicator and
 * hides noneIndicator, false does the reverse.
 */
package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ids.ResourceIds
import app.ids.ResourceIds2

class BooleanListAdapter : RecyclerView.Adapter<BooleanListAdapter.ToggleViewHolder>() {

    private var items: List<Boolean> = ArrayList()

    /**
     * Keeps the given list by reference and sends no change notification, so binding reads
     * whatever that list holds at that time.
     */
    fun setItems(list: List<Boolean>) {
        this.items = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToggleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(ResourceIds2.selectIndicatorItem, parent, false)
        return ToggleViewHolder(view)
    }

    override fun onBindViewHolder(holder: ToggleViewHolder, position: Int) {
        val isChecked = items[position]
        holder.showSelection(isChecked)
    }

    override fun getItemCount(): Int = items.size

    class ToggleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val noneIndicator: View = view.findViewById(ResourceIds.noneIndicator)
        private val selectIndicator: View = view.findViewById(ResourceIds.selectIndicator)

        /**
         * Exactly one of the two indicators is visible after each bind, so a recycled holder never
         * keeps its previous state.
         */
        fun showSelection(isChecked: Boolean) {
            if (isChecked) {
                noneIndicator.visibility = View.GONE
                selectIndicator.visibility = View.VISIBLE
            } else {
                noneIndicator.visibility = View.VISIBLE
                selectIndicator.visibility = View.GONE
            }
        }
    }

}
