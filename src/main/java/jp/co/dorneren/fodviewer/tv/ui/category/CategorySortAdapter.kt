/*
 * Shows sort options for remote-control navigation and keeps a single check flag on the shared
 * SortListData items. A click clears every flag, checks that row and reports it through
 * Listener.onSortSelected; updateCheckedState sets the flags from a CategorySortOrFilter, and
 * checkedIndex reads them back. Key handling consumes D-pad moves that would take focus out of the
 * list and forwards Back to the listener.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.category.SortItemViewHolder

import jp.co.dorneren.fodviewer.tv.databinding.LayoutCategorySortItemBinding
import jp.co.dorneren.fodviewer.tv.model.category.CategorySortOrFilter
import jp.co.dorneren.fodviewer.tv.model.category.SortListData

class CategorySortAdapter(
    private val list: List<SortListData>,
    private val callback: Listener,
) : RecyclerView.Adapter<SortItemViewHolder>() {

    interface Listener {
        fun onSortSelected(item: SortListData)
        fun onFilterSelected(filterName: String)
        fun onBackPressed()
    }

    /**
     * Clearing every flag before setting one leaves exactly one item checked, and the flags live
     * on the caller's item objects.
     */
    private fun onItemClick(position: Int, item: SortListData, v: View) {
        list.forEach { it.isCheck = false }
        list[position].isCheck = true
        callback.onSortSelected(item)
    }

    /**
     * Returning true consumes the key, and only ACTION_DOWN is handled. Left and right are always
     * consumed, up only on the first row and down only on the last, so focus stays in the list.
     * With 3 items, down on position 2 is consumed, while on position 1 it moves on.
     */
    private fun onKeyPressed(position: Int, v: View, keyCode: Int, event: KeyEvent): Boolean =
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT,
                    KeyEvent.KEYCODE_DPAD_LEFT,
                    -> true

                    KeyEvent.KEYCODE_DPAD_UP -> {
                        position == 0
                    }

                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        position == list.lastIndex
                    }

                    // Back is consumed after notifying the listener, but its ACTION_UP still falls
                    // through to false.
                    KeyEvent.KEYCODE_BACK -> {
                        callback.onBackPressed()
                        true
                    }

                    else -> false
                }
            }

            else -> false
        }

    // Position of the checked item, or 0 when nothing is checked.
    val checkedIndex: Int
        get() = list
            .indexOfFirst { e ->
                e.isCheck
            }.coerceAtLeast(0)

    override fun getItemCount(): Int = list.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortItemViewHolder {
        val binding = LayoutCategorySortItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return SortItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SortItemViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    private fun bindHolder(holder: SortItemViewHolder, position: Int) {
        val item = list[position]
        holder.bind(item)
        // Both listeners capture the position at bind time.
        holder.itemView.setOnClickListener {
            onItemClick(position, item, it)
        }

        holder.itemView.setOnKeyListener { v, keyCode, event ->
            onKeyPressed(position, v, keyCode, event)
        }
    }

    /**
     * Every item whose sortData equals the argument is checked and all others are cleared; if none
     * match, nothing is checked and checkedIndex then yields 0.
     */
    fun updateCheckedState(sortData: CategorySortOrFilter) {
        list.forEach {
            if (it.sortData == sortData) {
                it.isCheck = true
            } else {
                it.isCheck = false
            }
        }
    }
}
