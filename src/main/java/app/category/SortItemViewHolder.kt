/*
 * Binds one sort option row. It shows the sortData.str label and reveals the check icon only when
 * isCheck is true, hiding it otherwise for recycled rows.
 */
package app.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.co.dorneren.fodviewer.tv.databinding.LayoutCategorySortItemBinding
import jp.co.dorneren.fodviewer.tv.model.category.SortListData

class SortItemViewHolder(
    private val binding: LayoutCategorySortItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SortListData) {
        binding.sortLabel.text = item.sortData.str
        binding.sortIcon.visibility = if (item.isCheck) View.VISIBLE else View.GONE
    }

}
