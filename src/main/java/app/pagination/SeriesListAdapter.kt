/*
 * Adapts a list of ContentItem entries to a RecyclerView, creating a SeriesListItemView per holder
 * and handing it the position and item to draw.
 */
package app.pagination

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity

class SeriesListAdapter(
    private val activity: SeriesDetailActivity,
    val list: List<ContentItem>
) : RecyclerView.Adapter<SeriesListAdapter.SeriesListViewHolder>()   {
    class SeriesListViewHolder(
        val seriesListItemView: SeriesListItemView
    ) : RecyclerView.ViewHolder(seriesListItemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesListViewHolder {
        val itemView = SeriesListItemView(activity)
        return SeriesListViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SeriesListViewHolder, position: Int) {
        // SeriesListItemView does all the drawing; the holder only keeps a typed reference to it.
        holder.seriesListItemView.bind(position, list[position])
    }

    override fun getItemCount(): Int = list.size
}
