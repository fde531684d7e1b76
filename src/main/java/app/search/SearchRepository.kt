/*
 * Queries two search endpoints and turns their JSON bodies into typed results. Each fetch method
 * builds its endpoint URL from the given SearchHost and collects query pairs. It then adds dv_type
 * and, when set, the shared dt value. The Fuel request runs on the IO dispatcher with a nested
 * converter, and the outcome passes through wrapApiError. buildSearchParams supplies the pairs for
 * keyword search, while talent search uses a fixed list. The class holds no state of its own.
 */
package app.search

import app.http.DebugHttpClient
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.host.SearchHost
import jp.co.dorneren.fodviewer.tv.model.search.SearchCastResultResponse
import jp.co.dorneren.fodviewer.tv.model.search.SearchResultResponse
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.setPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.io.InputStream
import java.io.Reader
import kotlin.text.Charsets

/**
 * The opt-in is needed because the KClass serializer() lookup, used by both fetch methods to get
 * their response serializers, is an internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
class SearchRepository {

    /**
     * Runs a keyword search. Only page has no default, and each filter argument is passed
     * unchanged to buildSearchParams, which decides which ones reach the query.
     */
    suspend fun fetchSearchResults(
        host: SearchHost,
        keyword: String = "",
        page: Int,
        num: Int = 30,
        category: String = "20,22,23,26",
        genreCode: String? = null,
        productYear: String? = null,
        categoryCode: String? = null,
        isRental: Int = 0,
        isSubtitled: Int = 0,
        isDubbed: Int = 0,
        isPremium: Int = 0
    ): Result<SearchResultResponse, ApiError> {
        val url = host.host.setPath("/api/search_result_api.php")

        val params = buildSearchParams(
            keyword = keyword,
            page = page,
            num = num,
            category = category,
            genreCode = genreCode,
            productYear = productYear,
            categoryCode = categoryCode,
            isRental = isRental,
            isSubtitled = isSubtitled,
            isDubbed = isDubbed,
            isPremium = isPremium
        )

        // Binds the shared defaultDeserializer Json setup to the response serializer, so Fuel can
        // decode the body straight into SearchResultResponse.
        val converter = SearchResultConverter(
            defaultDeserializer,
            SearchResultResponse::class.serializer()
        )
        // Query pairs go in this order: the search params, then dv_type=tv, then dt. The dt pair
        // is added only when the shared dt is non-null, so a null dt sends no dt key at all.
        val request = DebugHttpClient.shared.fetch(
            url.toString(),
            params + listOf("dv_type" to "tv") + if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
        )

        // The request runs inside the IO dispatcher so the blocking response call stays off the
        // caller's thread. third picks the Result out of Fuel's request, response and result
        // triple before wrapApiError turns it into the ApiError-typed Result.
        return withContext(Dispatchers.IO) { request.response(converter).third }.wrapApiError()
    }

    // queryParams を組み立てる関数
    fun buildSearchParams(
        keyword: String,
        page: Int,
        num: Int,
        category: String,
        genreCode: String?,
        productYear: String?,
        categoryCode: String?,
        isRental: Int,
        isSubtitled: Int,
        isDubbed: Int,
        isPremium: Int
    ): List<Pair<String, Any?>> = buildList {
        // These six base pairs are always sent, in this order, even when keyword is empty. page
        // and num go as Int values, not strings.
        add("ie" to "u")
        add("category" to category)
        add("site" to "fodapp")
        add("keyword" to keyword)
        add("page" to page)
        add("num" to num)

        // Optional string filters are dropped when null, empty or only whitespace, so a genreCode
        // of " " adds nothing.
        if (!genreCode.isNullOrBlank()) {
            add("genre_code" to genreCode)
        }

        if (!categoryCode.isNullOrBlank()) {
            add("category_code" to categoryCode)
        }

        // 年度
        if (!productYear.isNullOrBlank()) {
            // The key carries [], while the single productYear string is sent as its value.
            add("product_year[]" to productYear)
        }

        // is_premium
        if (isPremium > 0) {
            // Flag filters are sent only when positive. Zero or negative values leave the key out,
            // so at the default of 0 the query has no is_premium key.
            add("is_premium" to isPremium)
        }

        // レンタル
        if (isRental > 0) {
            // One rental flag fills two keys: isRental = 1 yields is_rental=1 and is_ppv=1.
            add("is_rental" to isRental)
            add("is_ppv" to isRental)
        }

        // 字幕
        if (isSubtitled > 0) {
            add("is_subtitled" to isSubtitled)
        }

        // 吹き替え
        if (isDubbed > 0) {
            add("is_dubbed" to isDubbed)
        }
    }

    // 出演者検索
    suspend fun fetchTalentSearchResults(
        host: SearchHost,
        keyword: String = "",
        page: Int,
        num: Int = 50,
    ): Result<SearchCastResultResponse, ApiError> {
        // Talent search uses its own endpoint with a fixed four-pair query and no filters. Here
        // num defaults to 50, against 30 for keyword search.
        val url = host.host.setPath("/api/talent_search_result_api.php")

        val params = listOf(
            "keyword" to keyword,
            "page" to page,
            "num" to num,
            "ie" to "u",
        )


        val converter = SearchCastResultConverter(
            defaultDeserializer,
            SearchCastResultResponse::class.serializer()
        )
        // Uses the same extra pairs and order as keyword search: dv_type, then the optional dt,
        // after the base list.
        val request = DebugHttpClient.shared.fetch(
            url.toString(),
            params + listOf("dv_type" to "tv") + if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
        )

        return withContext(Dispatchers.IO) { request.response(converter).third }.wrapApiError()
    }


    /**
     * Every deserialize overload leads into the String form, so all input shapes are decoded by
     * the same Json instance and serializer. Byte arrays and streams are read as UTF-8.
     */
    class SearchResultConverter(
        private val decoder: Json,
        private val serializer: DeserializationStrategy<SearchResultResponse>,
    ) : ResponseDeserializable<SearchResultResponse> {
        override fun deserialize(content: String): SearchResultResponse =
            decoder.decodeFromString(serializer, content)

        override fun deserialize(reader: Reader): SearchResultResponse {
            val content = reader.readText()
            return deserialize(content)
        }

        override fun deserialize(inputStream: InputStream): SearchResultResponse {
            // use closes the reader, and with it the wrapped stream, after decoding, even when
            // decoding throws.
            return inputStream.bufferedReader(Charsets.UTF_8).use { reader ->
                deserialize(reader)
            }
        }

        override fun deserialize(bytes: ByteArray): SearchResultResponse =
            deserialize(String(bytes, Charsets.UTF_8))
    }

    /**
     * Mirrors SearchResultConverter for SearchCastResultResponse, with the same UTF-8 reading and
     * the same String-based decoding path.
     */
    class SearchCastResultConverter(
        private val decoder: Json,
        private val serializer: DeserializationStrategy<SearchCastResultResponse>,
    ) : ResponseDeserializable<SearchCastResultResponse> {
        override fun deserialize(content: String): SearchCastResultResponse =
            decoder.decodeFromString(serializer, content)

        override fun deserialize(reader: Reader): SearchCastResultResponse {
            val content = reader.readText()
            return deserialize(content)
        }

        override fun deserialize(inputStream: InputStream): SearchCastResultResponse {
            return inputStream.bufferedReader(Charsets.UTF_8).use { reader ->
                deserialize(reader)
            }
        }

        override fun deserialize(bytes: ByteArray): SearchCastResultResponse =
            deserialize(String(bytes, Charsets.UTF_8))
    }
}
