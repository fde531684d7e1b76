/*
 * Binds one cast cell: it loads the thumbnail, sets the name, and shows the frame and checkbox
 * only in selection mode.
 */
package mylist

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ids.loadImage
import jp.co.dorneren.fodviewer.tv.databinding.ViewMylistCastBinding
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import android.view.View

class CastViewHolder(private val binding: ViewMylistCastBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The adapter scales this area on focus.
     */
    val imageArea: ConstraintLayout get() = binding.contentLayout

    fun bind(item: CastCellItem, selectionMode: Boolean) {
        loadImage(binding.thumbnail, item.imageUrl)
        binding.title.text = item.name
        // GONE, unlike INVISIBLE, gives up the space these views take outside selection mode.
        binding.thumbnailFrame.visibility = if (selectionMode) View.VISIBLE else View.GONE
        binding.checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
    }

    fun setSelected(selected: Boolean) {
        // bind never sets the checked state, so the adapter calls this after every bind.
        binding.checkBox.isChecked = selected
    }

}
