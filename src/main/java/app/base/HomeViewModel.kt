/*
 * Holds the home screen's state: suspend loaders that each forward to one repository call, plain
 * UI flags, and a tab-selection stream. selectTab feeds a StateFlow whose views are mapped to
 * their HomeTab tag, de-duplicated, debounced and shared as selectedTab.
 */
package app.base

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.AnalyticsTracker
import app.core.AuthRepository
import app.core.GeoRepository
import app.core.ProfileRepository
import app.core.ShelfRepository
import app.genre2.GenreRecommendRepository
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.event.HomeTabEvent
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlin.time.Duration.Companion.milliseconds

class HomeViewModel(application: Application) : AndroidViewModel(application) {
     private val repository = AuthRepository(application.applicationContext)

    var isReady = true
    var isMenuOpen = false
    val analytics = AnalyticsTracker()
    private val config = GeoRepository()
    private val notice = GenreRecommendRepository()
    private val tabRepository = ShelfRepository(application.applicationContext)
    private val programRepository = ProfileRepository()

    suspend fun loadRecommend() = repository.checkUserStatus()
    suspend fun loadProgramPage(programId: Int) = programRepository.fetchProfile(programId)
    suspend fun loadRanking() = repository.hasPinAttemptsLeft()
    suspend fun loadConfig() = config.fetchSettings()
    suspend fun loadHome() = repository.fetchMembershipNumber()

    var isTabBarFocused = false

    val tabEvents = MutableLiveData<Any?>()
    fun navigateFocusToTab() {
        // Focus moves through EventBus; tabEvents is not touched.
        EventBus.post(HomeTabEvent.NavigateFocusToTab)
    }

    var isContentFocused = false


    /**
     * These custom getters call the repository on every read rather than caching one result.
     */
    val tabs get() = repository.observeLoginReady()
    val recommended get() = repository.observeLoginStatus()

    // タブの切り替え
    val selectedTabView: MutableStateFlow<View?> = MutableStateFlow<View?>(null)
    fun selectTab(tabView: View) {
        selectedTabView.value = tabView
    }
    /**
     * A null view, or a tag that isn't a HomeTab, maps to null.
     */
    private val tabSelectionFlow: Flow<HomeTab?> = selectedTabView.map { view -> view?.tag as? HomeTab }

    // タブの選択に300ms遅らせる
    private val debouncedTabFlow = tabSelectionFlow
        .distinctUntilChanged()
        .debounce(300.milliseconds)
        .shareIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            1
        )
    /**
     * Only a tab held steady for 300 ms is emitted: selecting A then B within 300 ms emits just B.
     * Replay 1 gives a new collector the last tab, and the upstream runs only while someone
     * collects.
     */
    val selectedTab: SharedFlow<HomeTab?> = debouncedTabFlow

    /**
     * Suspends until the flow from fetchRecommendations completes, discarding every value.
     */
    suspend fun waitForNotices() {
        notice.fetchRecommendations().collect()
    }
    var isDialogShown = false
    var tabName: String = ""
    var pageName: String = ""

    /**
     * Wraps the title in an ImportantNotice display-dialog event for the shared tracker.
     */
    fun trackImportantNotice(title: String) {
        analytics.trackEvent(AnalyticsEvent.DisplayDialog.ImportantNotice(title))
    }
}
