/*
 * Finds positions in the series screen's lists and toggles the recommendation view.
 */
package app.pagination

import android.view.View
import jp.co.dorneren.fodviewer.tv.databinding.ActivitySeriesDetailBinding
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendItem

class SeriesListController(val binding: ActivitySeriesDetailBinding){

    /**
     * Returns null if recommendList holds no SeriesListAdapter, and -1 if no EpisodeItem has the
     * given id.
     */
    fun findEpisodePosition(episodeId : EpisodeId): Int? {
        val adapter = binding.recommendList.adapter as? SeriesListAdapter

        return adapter?.let {
            it.list.indexOfFirst { item ->
                item is EpisodeItem && item.episodeId == episodeId
            }
        }
    }

    /**
     * Position is zero-based, so 4 means episode 5. Returns the index of the first page whose
     * min..max range holds it, null without a SeriesPaginationAdapter, and -1 if no page matches.
     */
    fun findPositionByEpisodeNumber(position: Int): Int? {
        val  adapter = binding.episodeList.adapter as? SeriesPaginationAdapter


        return adapter?.let {
            val episodeNumber = position + 1
            it.list.indexOfFirst { pagination ->
                pagination.min <= episodeNumber && pagination.max >= episodeNumber
            }
        }
    }

    /**
     * An empty response hides the view and leaves its old items in place.
     */
    fun updateSeriesList(response: List<RecommendItem>){
        if(response.isNotEmpty()){
            binding.recommendView.setItems(response)
            binding.recommendView.visibility = View.VISIBLE
        }
        else{
            binding.recommendView.visibility = View.GONE
        }
    }
}
