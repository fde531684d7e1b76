/*
 * Exposes the favourite cast list from MyListUseCase and reports the cast tab's UI actions to
 * analytics. Every tap event carries the same screen value as its source, so all of them are
 * attributed to this tab. deleteCasts runs the save on the IO dispatcher and suspends the caller
 * until it finishes.
 */
package mylist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.AnalyticsTracker
import app.core.MyListUseCase
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent.DisplayScreen
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent.TapButton
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent.TapThumbnail
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class MyListViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val analytics = AnalyticsTracker()

    private val repository = MyListUseCase(application.applicationContext)

    /**
     * お気に入りキャスト一覧
     */
    val castState = repository.getCastList(true,true)

    /**
     * The lazy initializer returns the same DisplayScreen.MyListCast object on every access.
     */
    val screen: DisplayScreen.MyListCast by lazy {
        DisplayScreen.MyListCast
    }

    fun onEdit() {
        analytics.trackEvent(TapButton.Edit(screen))
    }

    fun onCastThumbnailTap(castId: CastId) {
        analytics.trackEvent(TapThumbnail.Cast(screen = screen, castId = castId))
    }

    fun onCancel() {
        analytics.trackEvent(TapButton.Cancel(source = screen))
    }

    fun onDelete() {
        analytics.trackEvent(TapButton.Delete(source = screen))
    }

    fun onSelectAll() {
        analytics.trackEvent(TapButton.SelectAll(source = screen))
    }

    fun onDeselectAll() {
        analytics.trackEvent(TapButton.DeselectAll(source = screen))
    }

    fun onConfirmDelete() {
        analytics.trackEvent(TapButton.ConfirmDelete(source = screen))
    }

    fun onCancelDelete() {
        analytics.trackEvent(TapButton.CancelDelete(source = screen))
    }

    fun onDisplayed(){
        // Showing the screen logs two events: the screen view itself and a separate screen-view
        // event through logBrazeEvent.
        analytics.trackEvent(screen)
        analytics.logBrazeEvent(BrazeEvent.ScreenView.MyListScreen.MyListPersonTab)
    }
    /**
     * 指定したキャストを削除
     */
    suspend fun deleteCasts(list: List<CastId>) {
        // The job runs in its own new scope, so await rethrows any failure from saveCasts to the
        // caller. Cancelling the caller stops only the wait, not the save.
        CoroutineScope(Dispatchers.IO).async {
            repository.saveCasts(list, true)
        }.await()
    }
}
