/*
 * Shows keyboard input items in a RecyclerView, inflating one data-bound row per holder. Each row
 * is bound to the item at the same position in the items list given to the constructor. The
 * optional lifecycle owner is handed to each binding so that its observable values can update the
 * row.
 */
package app.romaji

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.co.dorneren.fodviewer.tv.databinding.ViewKeyboardInputItemBinding
import jp.co.dorneren.fodviewer.tv.ui.search.keyboard.KeyboardInputItem
import android.view.LayoutInflater
import android.view.ViewGroup

class KeyboardInputAdapter(val lifecycleOwner: LifecycleOwner?, val items: List<KeyboardInputItem>) :
    ListAdapter<KeyboardInputItem, KeyboardInputAdapter.KeyboardInputViewHolder>(
        KeyboardItemCallback
    ) {
    inner class KeyboardInputViewHolder(val binding: ViewKeyboardInputItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): KeyboardInputViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        /**
         * false leaves attaching the row to RecyclerView, which adds it itself.
         */
        val binding = ViewKeyboardInputItemBinding.inflateWithParent(inflater, parent, false)
        return KeyboardInputViewHolder(binding)
    }

    fun bindKeyboardItem(
        holder: KeyboardInputViewHolder,
        position: Int
    ) {
        // Positions at or past items.size are not bound, so a recycled holder keeps what it showed
        // before.
        if (position < items.size) {
            holder.binding.apply {
                // items[position]をバインディングにセット (the setter, not the public field: it marks the
                // binding dirty, which setLifecycleOwner's ON_START has just executed without the item)
                setLifecycleOwner(this@KeyboardInputAdapter.lifecycleOwner)
                setViewModel(items[position])
                // Applies the bindings now, so the row is drawn with this item instead of one
                // frame later.
                executePendingBindings()
            }
        }
    }

    override fun onBindViewHolder(
        holder: KeyboardInputViewHolder,
        position: Int
    ) {
        bindKeyboardItem(holder, position)
    }
}
