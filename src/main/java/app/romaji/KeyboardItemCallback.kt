package app.romaji

import androidx.recyclerview.widget.DiffUtil
import jp.co.dorneren.fodviewer.tv.ui.search.keyboard.KeyboardInputItem

object KeyboardItemCallback : DiffUtil.ItemCallback<KeyboardInputItem>() {
    override fun areItemsTheSame(
        oldItem: KeyboardInputItem,
        newItem: KeyboardInputItem
    ): Boolean {
        // Identity follows value.id; full equality below then decides whether the same key is
        // rebound.
        return oldItem.value.id == newItem.value.id
    }

    override fun areContentsTheSame(
        oldItem: KeyboardInputItem,
        newItem: KeyboardInputItem
    ): Boolean = oldItem == newItem

}
