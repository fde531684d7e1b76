/*
 * Downloads the general and kids search-condition JSON files from the static API host with HTTP
 * GET and decodes each body into a SearchConditionResponse. Both fetch methods build the same
 * query: dv_type=tv always, plus dt when FodApplication.AppState.dt is set. The blocking Fuel call
 * runs on Dispatchers.IO, and only the result part of its triple is handed to wrapApiError.
 */
package app.search

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.response
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.search.SearchConditionResponse
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.plus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class SearchConditionFetcher {

    @OptIn(InternalSerializationApi::class)
    suspend fun fetchSearchCondition() = run {
        val url = ApiHost.staticApiHost + "sdapp/data/search_condition.json"
        val converter = SearchConditionConverter(defaultDeserializer, SearchConditionResponse::class.serializer())
        // The explicitly typed empty list makes the query a List<Pair<String, Any?>>, so the dt
        // entry can be appended.
        val parameters = emptyList<Pair<String, Any?>>() + listOf("dv_type" to "tv")
        val request = Fuel.get(
            url.toString(),
            parameters + if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
        )
        withContext(Dispatchers.IO) {
            // Fuel's response returns the request, the response and a Result, and only the Result
            // is kept. HTTP errors and decoding failures reach wrapApiError through it.
            request.response(converter).third
        }.wrapApiError()
    }

    @OptIn(InternalSerializationApi::class)
    suspend fun fetchKidsSearchCondition() = run {
        // This differs from fetchSearchCondition only in the file path and the converter class.
        val url = ApiHost.staticApiHost + "sdapp/data/kids_search_condition.json"
        val converter = KidsSearchConditionConverter(defaultDeserializer, SearchConditionResponse::class.serializer())
        val parameters = emptyList<Pair<String, Any?>>() + listOf("dv_type" to "tv")
        val request = Fuel.get(
            url.toString(),
            parameters + if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
        )
        withContext(Dispatchers.IO) {
            request.response(converter).third
        }.wrapApiError()
    }

    // Decodes the response body as JSON with the app's default deserializer.
    private class SearchConditionConverter(
        private val deserializer: Json,
        private val serializer: DeserializationStrategy<SearchConditionResponse>,
    ) : ResponseDeserializable<SearchConditionResponse> {
        override fun deserialize(content: String): SearchConditionResponse {
            return deserializer.decodeFromString(serializer, content)
        }
    }

    /**
     * It decodes the same way as SearchConditionConverter, into the same response type, for the
     * kids endpoint.
     */
    private class KidsSearchConditionConverter(
        private val deserializer: Json,
        private val serializer: DeserializationStrategy<SearchConditionResponse>,
    ) : ResponseDeserializable<SearchConditionResponse> {
        override fun deserialize(content: String): SearchConditionResponse {
            return deserializer.decodeFromString(serializer, content)
        }
    }
}
