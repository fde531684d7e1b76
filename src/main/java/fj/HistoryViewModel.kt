/*
 * Backs the watch-history screen: it exposes the repository's history flow, reports screen and
 * button events to analytics, and rewrites stored histories through the repository. Every tap
 * event is tagged with the same displayScreen value, and onDisplayed also logs a Braze screen
 * view.
 */
package fj

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.AnalyticsTracker
import app.core.HistoryRepository
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.HistoryCellItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * AndroidViewModel that manages history data
 */
class HistoryViewModel(
    application: Application
) : AndroidViewModel(application) {
    private val repository: HistoryRepository

    /**
     * The repository gets the application context, which lives as long as the view model.
     */
    init {
        val context = application.applicationContext
        repository = HistoryRepository(context)
    }

    /**
     * Read each time observeHistory is called, so it must be set before observing to take effect.
     */
    var shouldRefresh: Boolean = true

    private val analytics = AnalyticsTracker()
    val displayScreen: AnalyticsEvent.DisplayScreen.History by lazy {
        AnalyticsEvent.DisplayScreen.History
    }

    fun observeHistory(): Flow<*>? {
        // The first argument is always true; only the second follows shouldRefresh.
        return repository.observeHistory(true, shouldRefresh)
    }

    fun onDisplayed() {
        analytics.sendEvent(displayScreen)
        analytics.logBrazeEvent(BrazeEvent.ScreenView.WatchHistory)
    }

    fun onCancelClicked() {
        analytics.sendEvent(AnalyticsEvent.TapButton.Cancel(displayScreen))
    }

    fun onCancelDeleteClicked() {
        analytics.sendEvent(AnalyticsEvent.TapButton.CancelDelete(displayScreen))
    }

    fun onConfirmDeleteClicked() {
        analytics.sendEvent(AnalyticsEvent.TapButton.ConfirmDelete(displayScreen))
    }

    fun onDeleteClicked() {
        analytics.sendEvent(AnalyticsEvent.TapButton.Delete(displayScreen))
    }

    fun onDeselectAllClicked() {
        analytics.sendEvent(AnalyticsEvent.TapButton.DeselectAll(displayScreen))
    }

    fun onEditClicked() {
        analytics.sendEvent(AnalyticsEvent.TapButton.Edit(displayScreen))
    }

    fun onProgramClicked(programId: ProgramId) {
        analytics.sendEvent(AnalyticsEvent.TapThumbnail.Program(null, displayScreen, programId))
    }

    fun onSelectAllClicked() {
        analytics.sendEvent(AnalyticsEvent.TapButton.SelectAll(displayScreen))
    }

    suspend fun removeHistories(items: List<HistoryCellItem>) {
        val scope = CoroutineScope(Dispatchers.IO)
        // join suspends the caller until the IO work finishes, so code after removeHistories runs
        // once the save is done.
        scope.launch {
            // Looks up each item's stored history entry by episode id, skips ids with no entry,
            // and passes the rest to saveHistories with true.
            repository.saveHistories(items.mapNotNull { repository.fetchHistoryItem(it.episodeId) }, true)
        }.join()
    }
}
