package app.news

import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.news.NewsNotices

/** The notice list from the notice host (NEWS_API_DOMAIN). */
interface ViewRecordSource {
    /** The notices for the refresh of the notice list. */
    suspend fun loadSettings(): Result<NewsNotices, ApiError>
    /** The notices for the Home badge and the notice list. */
    suspend fun loadProfile(): Result<NewsNotices, ApiError>
}
