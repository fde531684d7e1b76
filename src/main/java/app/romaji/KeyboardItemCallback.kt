package app.romaji

import androidx.recyclerview.widget.DiffUtil
import jp.co.dorneren.fodviewer.tv.ui.search.keyboard.KeyboardInputItem

object KeyboardItemCallback : DiffUtil.ItemCallback<KeyboardInputItem>() {
    override fun areItemsTheSame(
        oldItem: KeyboardInputItem,
        newItem: KeyboardInputItem
    ): Boolean {
        // Identity follows the value holder; full equality below then decides whether the same key is
        // rebound.
        return oldItem.value == newItem.value
    }

    override fun areContentsTheSame(
        oldItem: KeyboardInputItem,
        newItem: KeyboardInputItem
    ): Boolean = oldItem == newItem

}
