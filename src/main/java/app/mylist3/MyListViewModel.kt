/*
 * Serves the my-list program tab: it logs screen views and button or thumbnail taps, all tagged
 * with the same screen event, and reaches the stored list through MyListUseCase. Loading returns
 * program cells for the adapter, and deletion writes the chosen ids back as deleted records,
 * suspending the caller until the write ends.
 */
package app.mylist3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.AnalyticsTracker
import app.core.MyListUseCase
import app.mylist4.MyListProgram
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class MyListViewModel(application: Application) : AndroidViewModel(application) {

    private val analytics = AnalyticsTracker()
    private val repository = MyListUseCase(application.applicationContext)
    /**
     * Lazy and reused, so every tap event names the same screen as its source.
     */
    private val screen by lazy { AnalyticsEvent.DisplayScreen.MyListProgram }

    fun onDisplayed() {
        analytics.sendEvent(screen)
        analytics.logBrazeEvent(BrazeEvent.ScreenView.MyListScreen.MyListProgramTab)
    }

    /**
     * Only reads: it returns the cells from getMyListProgramCells with both flags set to true and
     * changes nothing.
     */
    suspend fun removeAll(): List<ProgramCellItem> {
        return repository.getMyListProgramCells(true, true)
    }

    suspend fun deletePrograms(programIds: List<ProgramId>) {
        // Runs the save on the IO dispatcher and awaits it, so the caller resumes only after the
        // write, and a failure in the save is rethrown here.
        CoroutineScope(Dispatchers.IO).async {
            // Each id becomes a MyListProgram with the current time in both time fields, and
            // hasDeleted marks the whole batch.
            repository.saveProgramList(
                programs = programIds.map { MyListProgram(it, LocalDateTime.now(), LocalDateTime.now()) },
                hasDeleted = true,
            )
        }.await()
    }

    fun trackProgramTap(programId: ProgramId) {
        analytics.sendEvent(
            AnalyticsEvent.TapThumbnail.Program(
                screen = screen,
                programId = programId,
            )
        )
    }

    fun trackSelectAll() {
        analytics.sendEvent(
            AnalyticsEvent.TapButton.SelectAll(
                source = screen,
            )
        )
    }

    fun trackDeselectAll() {
        analytics.sendEvent(
            AnalyticsEvent.TapButton.DeselectAll(
                source = screen,
            )
        )
    }

    fun trackEdit() {
        analytics.sendEvent(
            AnalyticsEvent.TapButton.Edit(
                source = screen,
            )
        )
    }

    fun trackCancel() {
        analytics.sendEvent(
            AnalyticsEvent.TapButton.Cancel(
                source = screen,
            )
        )
    }

    fun trackDelete() {
        analytics.sendEvent(
            AnalyticsEvent.TapButton.Delete(
                source = screen,
            )
        )
    }

    fun trackConfirmDelete() {
        analytics.sendEvent(
            AnalyticsEvent.TapButton.ConfirmDelete(
                source = screen,
            )
        )
    }

    fun trackCancelDelete() {
        analytics.sendEvent(
            AnalyticsEvent.TapButton.CancelDelete(
                source = screen,
            )
        )
    }
}
