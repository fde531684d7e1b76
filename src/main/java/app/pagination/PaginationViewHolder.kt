/*
 * Holds one pagination item binding and starts its page button unselected; SeriesPaginationAdapter
 * sets the real selection on bind.
 */
package app.pagination

import androidx.recyclerview.widget.RecyclerView
import jp.co.dorneren.fodviewer.tv.databinding.ViewSeriesPaginationItemBinding
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity

class PaginationViewHolder(val binding: ViewSeriesPaginationItemBinding, activity: SeriesDetailActivity) : RecyclerView.ViewHolder(binding.root){
    init {
        binding.pageButton.isSelected = false

     }
}
