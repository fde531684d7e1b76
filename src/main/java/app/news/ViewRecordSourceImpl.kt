/*
 * Fetches the TV platform's news notices from the news API and decodes them. Both public loaders
 * run this same request, with no caching, so each call makes its own network round trip.
 */
package app.news

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.coroutines.awaitStringResult
import com.github.kittinunf.result.Result
import com.github.kittinunf.result.map
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.host.ConstsKt
import jp.co.dorneren.fodviewer.tv.model.host.appHost
import jp.co.dorneren.fodviewer.tv.model.news.NewsNotices
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ViewRecordSourceImpl : ViewRecordSource {

    override suspend fun loadSettings(): Result<NewsNotices, ApiError> = fetchNotices()

    override suspend fun loadProfile(): Result<NewsNotices, ApiError> = fetchNotices()

    /** GET <NEWS_API_DOMAIN>/notices?platform_name=tv, decoded as NewsNotices. */
    private suspend fun fetchNotices(): Result<NewsNotices, ApiError> {
        // Fuel sends the pair as the query string, so the request goes to the host's notices path
        // with platform_name=tv.
        val request = Fuel.get(appHost(ConstsKt.NEWS_API_DOMAIN + "/notices"), listOf("platform_name" to "tv"))
        // The request runs on the IO dispatcher, off the caller's thread.
        val result = withContext(Dispatchers.IO) { request.awaitStringResult() }
        // A failed request becomes an ApiError and skips decoding; only a successful body is
        // decoded into NewsNotices.
        return result.wrapApiError().map { defaultDeserializer.decodeFromString(NewsNotices.serializer(), it) }
    }
}
