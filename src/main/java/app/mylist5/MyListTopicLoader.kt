/*
 * Fetches the my-list topic with an authenticated GET to a CMS-configured endpoint and returns
 * either the parsed response or an ApiError. Query parameters are added first, authentication is
 * applied next, and the network call runs on the IO dispatcher.
 */
package app.mylist5

import app.cms.CmsEndpoint
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.serialization.kotlinxDeserializerOf
import com.github.kittinunf.result.Result
import app.fetch.DeviceHolder
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.auth.cms.OptionalAppendData
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.mylist.MyListTopicApiResponse
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * CMSエンドポイント CMS_MYLIST_TOPIC_ID からマイリストのトピックを認証付きで取得する。
 */
class MyListTopicLoader {
    suspend fun fetchTopic(isKids: Boolean): Result<MyListTopicApiResponse, ApiError> {
        // The lookup runs before the try, so an exception here reaches the caller instead of
        // becoming an error result.
        val endpoint = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_MYLIST_TOPIC_ID.endpointId)
        val params: List<Pair<String, Any?>> = listOf("is_kids" to isKids)
        // The condition is always true, so count=100 is always appended.
        val append = OptionalAppendData("count", "100") { true }
        val deserializer = kotlinxDeserializerOf<MyListTopicApiResponse>(json = defaultDeserializer)
        val headers = emptyList<Pair<String, String>>()
        return try {
            val uri = endpoint.url.buildUpon().apply {
                if (append.condition()) {
                    appendQueryParameter(append.key, append.value.toString())
                }
            }.build()
            // "dt" が未指定のときだけアプリ側の値を付与する
            val dtParams = if (params.toMap()["dt"] != null) {
                emptyList()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            // Fuel sends these pairs as query parameters, e.g. is_kids=true&dv_type=tv, plus dt
            // when set.
            val request = Fuel.get(uri.toString(), params + listOf("dv_type" to "tv") + dtParams)
            // Must run before the request executes so anything it adds to the request is sent.
            getAuthenticationData(endpoint, DeviceHolder.deviceInfo, headers, request, true)
            withContext(Dispatchers.IO) {
                // Takes the Result from Fuel's (request, response, result) triple.
                request.responseObject(deserializer).third
            }.wrapApiError()
        } catch (e: Exception) {
            // Exceptions from URL building, authentication or sending become an error result.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }
}
