/*
 * Draws one my-list cell: bind loads the image and shows the checkbox and its background only in
 * edit mode, while setSelected ticks the checkbox on its own so the adapter can change it on
 * click.
 */
package app.mylist3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ids.loadImageSimple
import jp.co.dorneren.fodviewer.tv.databinding.ViewMylistTitleBinding
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem

class MyListTitleViewHolder(private val binding: ViewMylistTitleBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ProgramCellItem, isEditMode: Boolean) {
        binding.imageView.loadImageSimple(item.imageUrl)
        binding.backgroundView.visibility = if (isEditMode) View.VISIBLE else View.GONE
        binding.checkBox.visibility = if (isEditMode) View.VISIBLE else View.GONE
    }

    fun setSelected(isSelected: Boolean) {
        binding.checkBox.isChecked = isSelected
    }
}
