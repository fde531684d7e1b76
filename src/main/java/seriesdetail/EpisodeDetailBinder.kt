/*
 * Wires an episode detail view so that tapping the description posts a
 * SeriesDetailEvent.ShowDialog with the episode title and description to EventBus, and D-pad
 * searches inside item are redirected between the description and itemLinearLayout. bindEpisode
 * runs both setups. The callback from setListener is read only when down is pressed on
 * itemLinearLayout, and is skipped while still null.
 */
package seriesdetail

import android.view.View
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.databinding.ViewSeriesDetailEpisodeBinding
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.event.SeriesDetailEvent
import jp.co.dorneren.fodviewer.tv.ui.series.DetailView

class EpisodeDetailBinder(val binding: ViewSeriesDetailEpisodeBinding, val detail: EpisodeDetailApiResponse) {

    fun bindEpisode() {
        setupDescriptionClick()
        setupFocusSearch()
    }

    fun setupDescriptionClick() {
        binding.descriptionText.setOnClickListener { view -> onDescriptionClicked(view) }
    }

    private fun onDescriptionClicked(view: View) {
        // The link argument is null, so this dialog never carries a link, unlike the notice
        // dialogs in the series binder.
        EventBus.post(SeriesDetailEvent.ShowDialog(
            detail.title,
            detail.description,
            null,
            true
        ))
    }

    /**
     * Null until setListener runs; it is read on each key press, so setting it after bindEpisode
     * still works.
     */
    private var listener: DetailView.DetailViewCallback? = null

    fun setListener(callback: DetailView.DetailViewCallback) {
        this.listener = callback
    }

    fun setupFocusSearch() {
        val binding = binding
        this.binding.item.setOnFocusSearchListener { focused, direction ->
            resolveEpisodeFocus(binding, this, focused, direction)
        }
    }

    // Moves D-pad focus between the description and the view below it; leaving downwards notifies the listener.
    private fun resolveEpisodeFocus(
        binding: ViewSeriesDetailEpisodeBinding,
        episodeBinder: EpisodeDetailBinder,
        focused: View,
        direction: Int
    ): View {
        // Unmatched directions or views return the focused view, which keeps focus in place; for
        // example, FOCUS_LEFT from descriptionText stays on descriptionText.
        var searchFocus: View = focused
        when (direction) {
            View.FOCUS_UP -> {
                if (focused == binding.itemLinearLayout) {
                    searchFocus = binding.descriptionText
                }
            }
            View.FOCUS_DOWN -> {
                when (focused) {
                    binding.descriptionText -> {
                        searchFocus = binding.itemLinearLayout
                    }
                    binding.itemLinearLayout -> {
                        // Focus stays on itemLinearLayout and only the callback runs.
                        listener?.onDownKeyPressed()
                    }
                }
            }
        }
        return searchFocus
    }
}
