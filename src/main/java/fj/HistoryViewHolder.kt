/*
 * Holds one history cell's binding. bind loads the thumbnail and shows the overlay and checkbox
 * only in selection mode, while setChecked sets the checkbox separately so the adapter can apply
 * the selection after binding.
 */
package fj

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.co.dorneren.fodviewer.tv.databinding.ViewHistoryBinding
import jp.co.dorneren.fodviewer.tv.model.ui.HistoryCellItem
import app.ids.loadImage

class HistoryViewHolder(
    val binding: ViewHistoryBinding
) : RecyclerView.ViewHolder(binding.getRoot()) {

    fun setChecked(z: Boolean) {
        binding.checkBox.isChecked = z
    }

    fun bind(historyCell: HistoryCellItem, selectable: Boolean) {
        val imageView = binding.thumbnailImage
        val url = historyCell.imageUrl
        loadImage(imageView, url)
        val overlay = binding.overlayView
        // GONE rather than INVISIBLE frees their space outside selection mode.
        val visibility = if (selectable) View.VISIBLE  else View.GONE
        overlay.setVisibility(visibility)
        val visibility2 = if (true == selectable) View.VISIBLE  else View.GONE
        binding.checkBox.setVisibility(visibility2)
    }
}
