package app.mylist3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.view.loadImage
import jp.co.dorneren.fodviewer.tv.databinding.ViewMylistTitleBinding
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem

/**
 * Shows one program cell in the list. Selection state is applied separately through setSelected,
 * so bind never resets the checkbox.
 */
class MyListTitleViewHolder(private val binding: ViewMylistTitleBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ProgramCellItem, isEditMode: Boolean) {
        binding.programImage.loadImage(item.imageUrl)
        // The blur overlay and the checkbox appear only in edit mode.
        binding.blur.visibility = if (isEditMode) View.VISIBLE else View.GONE
        binding.titleSelect.visibility = if (isEditMode) View.VISIBLE else View.GONE
    }

    fun setSelected(isSelected: Boolean) {
        binding.titleSelect.isChecked = isSelected
    }
}
