/*
 * Loads my-list topics for the topic tab and records its screen and tap analytics. loadTopics
 * first checks for stored credentials. Without them it publishes an empty list; with them it
 * fetches topics for the current kids-mode setting and publishes result.topics to the LiveData the
 * fragment observes. An AppError during the load is not rethrown but posted to the EventBus as a
 * TOPIC load error, which the fragment shows as a dialog.
 */
package app.mylist.topic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config2.ConfigFetcher
import app.host.ApiHostProvider
import app.account2.AccountRepository
import app.account2.MembershipNumberSource
import app.core.AnalyticsTracker
import app.mylist5.MyListTopicLoader
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.analytics.BrazeEvent
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.MyListTabEvent
import jp.co.dorneren.fodviewer.tv.model.mylist.MyListTopicApiResponse
import jp.co.dorneren.fodviewer.tv.model.mylist.MyListTopicData
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import jp.co.dorneren.fodviewer.tv.ui.mylist.MyListErrorType
import jp.co.dorneren.fodviewer.tv.ui.mylist.MyListType
import app.ids.EventBus
import app.core.KidsModeChecker

/**
 * マイリストトピックタブ画面 ViewModel
 */

class MyListTopicViewModel : ViewModel() {
    private val dispatcher = ApiHostProvider.create(ConfigFetcher(false), VersionText(BuildConfigUtil.applicationVersion))
    private val analyticsTracker = AnalyticsTracker()
    private val repository: MembershipNumberSource = AccountRepository()
    private val topicUseCase = MyListTopicLoader()
    /**
     * Stays unset until a load succeeds or finds no credentials, so after a failed load observers
     * receive nothing.
     */
    private var topics = MutableLiveData<List<MyListTopicData>>()
    private val kidsModeChecker: KidsModeChecker = KidsModeChecker()
    // The delegate's getter would otherwise clash on the JVM with getDisplayScreen() below.
    @get:JvmName("displayScreenLazy")
    private val displayScreen by lazy {
        AnalyticsEvent.DisplayScreen.MyListTopic
    }

    suspend fun loadTopics() {
        try {
            if (repository.hasCredentials()) {
                val isKidsMode = kidsModeChecker.isKidsMode()
                val result: MyListTopicApiResponse =
                    topicUseCase.fetchTopic(isKidsMode).wrapAppError().getOrThrow()
                // Setting value requires the main thread, which the fragment's lifecycleScope
                // provides.
                topics.value = result.topics
            } else {
                // Missing credentials give an empty list, which the fragment shows as its empty
                // image rather than as an error.
                topics.value = emptyList()
            }
        } catch (e: AppError) {
            EventBus.post(MyListTabEvent.MyListErrorEvent(MyListType.TOPIC, MyListErrorType.TOPICGETERROR, e))
        }
    }

    /**
     * Both screen-view and thumbnail-tap tracking use this same MyListTopic screen value.
     */
    fun getDisplayScreen() = displayScreen

    fun getTopics(): MutableLiveData<List<MyListTopicData>> = topics

    fun trackThumbnailTap(programId: ProgramId) {
        analyticsTracker.trackEvent(
            AnalyticsEvent.TapThumbnail.Program(screen = getDisplayScreen(), programId = programId)
        )
    }

    /**
     * Sends the screen view to the analytics tracker and a separate screen event to Braze.
     */
    fun onDisplayed() {
        analyticsTracker.trackEvent(getDisplayScreen())
        analyticsTracker.logBrazeEvent(BrazeEvent.ScreenView.MyListScreen.MyListTopicTab)
    }
}
