package news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AnalyticsTracker
import app.core.ViewingDataFacade
import app.ids.EventBus
import com.github.kittinunf.result.Result
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.MyPageEvent
import jp.co.dorneren.fodviewer.tv.model.news.NewsCellItem
import jp.co.dorneren.fodviewer.tv.model.news.NewsNotices
import jp.co.dorneren.fodviewer.tv.model.util.results.mapCatching
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError

/**
 * Holds the notice list, the newest notice date and the last-read date, and posts analytics for
 * the notice screens.
 */
class NoticeViewModel : ViewModel() {

    val analyticsTracker = AnalyticsTracker()
    val noticeRepository = ViewingDataFacade()

    // お知らせリスト
    val newsList: MutableLiveData<List<NewsCellItem>> = MutableLiveData()
    val newsListSecondary: MutableLiveData<List<NewsCellItem>> = MutableLiveData()
    var latestNoticeDate: LocalDateTime = LocalDateTime.now()
        private set
    var lastReadDate: LocalDateTime = LocalDateTime.now()
        private set
    val hasNewNotice: MutableLiveData<Boolean> = MutableLiveData()

    val accountNotification by lazy {
        AnalyticsEvent.DisplayScreen.AccountNotification
    }

    /**
     * Assigning LiveData values requires the main thread, so this must resume there. A null read
     * state throws IllegalArgumentException, which the AppError catch does not handle.
     */
    suspend fun loadNotices() {
        try {
            lastReadDate = requireNotNull(noticeRepository.loadState()) as LocalDateTime
            val items = mutableListOf<NewsCellItem>()
            val notices = noticeRepository.loadProfile() as Result<*, *>
            // Notices whose toNewsCellItem returns null are dropped from the list.
            notices.mapCatching { (it as NewsNotices).result }.wrapAppError()
                .getOrThrow()
                .forEach { data ->
                data.toNewsCellItem()?.let { items.add(it) }
            }
            val latestDate = notices.mapCatching { (it as NewsNotices).latestDate }.wrapAppError()
                .getOrThrow()
            // Only set once both the list and the date were read; on AppError the earlier values
            // and list stay as they were.
            latestNoticeDate = latestDate

            newsList.value = items
            // Strictly later only: a notice dated exactly at the last-read time is not new.
            hasNewNotice.value = latestNoticeDate > lastReadDate
            if (hasNewNotice.value == true) {
                markReadIfNewer(latestNoticeDate)
            }
        } catch (error: AppError) {
            EventBus.post(MyPageEvent.ErrorEvent("情報の取得に失敗しました。しばらく経ってから再度お試しください。"+ error.retrieveErrorCode()))
        }
    }
    /**
     * Fills newsListSecondary and, unlike loadNotices, never marks notices read.
     */
    suspend fun refreshNotices() {
        try {
            lastReadDate = requireNotNull(noticeRepository.loadState()) as LocalDateTime
            val items = mutableListOf<NewsCellItem>()
            val notices = noticeRepository.loadSettings() as Result<*, *>
            notices.mapCatching { (it as NewsNotices).result }.wrapAppError()
                .getOrThrow()
                .forEach { data ->
                    data.toNewsCellItem()?.let { items.add(it) }
                }
            val latestDate = notices.mapCatching { (it as NewsNotices).latestDate }.wrapAppError()
                .getOrThrow()
            latestNoticeDate = latestDate

            newsListSecondary.value = items
            hasNewNotice.value = latestNoticeDate > lastReadDate
        } catch (error: AppError) {
            // errors are ignored on refresh
        }
    }


    /**
     * Saves only; lastReadDate in memory keeps its old value until the next load.
     */
    suspend fun markReadIfNewer(time: LocalDateTime) {
        if (time > lastReadDate) {
            noticeRepository.saveLastWatched(time)
        }
    }

    fun showNoticeDialog(title: String) {
        analyticsTracker.sendEvent(AnalyticsEvent.DisplayDialog.Notice(title))
    }

    fun onDisplayed() {
        analyticsTracker.sendEvent(accountNotification)
    }

}
