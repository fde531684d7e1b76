/*
 * Shows cast cells in a RecyclerView and supports a selection mode, in which clicks toggle CastIds
 * in selectedIds and the matching checkbox. items, selectedIds and selectionMode are shared
 * between binding and click handling, so every bind redraws a cell from the current state. A
 * typical sequence is setSelectionMode(true), then clicks or selectAll, then removeSelected. The
 * callback is told about every click in both modes.
 */
package mylist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ids.ResourceIds2
import app.mylist.ScaleFocusListener
import jp.co.dorneren.fodviewer.tv.databinding.ViewMylistCastBinding
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem

class CastAdapter(private val callback: Callback) : RecyclerView.Adapter<CastViewHolder>() {

    /**
     * Assigning a new list here does not notify the RecyclerView; the caller must do that.
     */
    var items: MutableList<CastCellItem> = mutableListOf()
    /**
     * Selection is stored by CastId, not by position, so it still matches the right cells after
     * removeSelected shifts positions.
     */
    var selectedIds = mutableListOf<CastId>()
        private set
    var selectionMode = false
        private set

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CastViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with attachToRoot false leaves attaching the view to the RecyclerView.
        val binding = ViewMylistCastBinding.bind(inflater.inflate(ResourceIds2.view_mylist_cast, parent, false))
        return CastViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CastViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, selectionMode)
        // The checked state is set after bind because bind only controls whether the checkbox is
        // visible.
        holder.setSelected(selectedIds.contains(item.castId))
        holder.itemView.onFocusChangeListener = ScaleFocusListener(holder.imageArea)
        holder.itemView.setOnClickListener {
            // The lambda captures the item and position from this bind call.
            onItemClick(item, holder, position, it)
        }
    }

    private fun onItemClick(item: CastCellItem, holder: CastViewHolder, position: Int, viewItem: View) {
        if (selectionMode) {
            // The contains check keeps ids unique. For example, with selectedIds [A], clicking A
            // removes it and unchecks the box, and clicking it again adds it back.
            if (selectedIds.contains(item.castId)) {
                // remove
                selectedIds.remove(item.castId)
                holder.setSelected(false)
            } else {
                // add
                selectedIds.add(item.castId)
                holder.setSelected(true)
            }
        }

        // The selectionMode flag lets the receiver tell a selecting click from an ordinary click.
        callback.onCastClick(position, item.castId, selectionMode)
    }

    fun removeSelected() {
        notifyItemRangeRemoved(0,items.size)
        // Drops every item whose id is selected. For example, items A, B, C with B selected become
        // A, C, and the selection is then emptied. selectionMode is left unchanged.
        items = items.filterNot { selectedIds.contains(it.castId) }.toMutableList()

        // reset selected
        selectedIds.clear()
        notifyDataSetChanged()
    }

    fun selectAll(selected: Boolean) {
        // This replaces the list rather than filling it, and distinct() keeps one entry per CastId
        // even if items repeat ids.
        if (selected) selectedIds = items.map { it.castId }.distinct().toMutableList()
        else selectedIds.clear()
        notifyItemRangeChanged(0, itemCount)
    }

    fun setSelectionMode(enabled: Boolean) {
        // Leaving selection mode clears the selection, so entering it again starts with nothing
        // checked.
        if (!enabled) selectedIds.clear()
        selectionMode = enabled
        notifyItemRangeChanged(0, itemCount)
    }

    interface Callback {
        fun onCastClick(
            position: Int,
            castId: CastId,
            selectionMode: Boolean
        )
    }
}
