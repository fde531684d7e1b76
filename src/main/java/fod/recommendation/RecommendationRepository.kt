/*
 * Builds query-parameter lists for a recommendation endpoint and a click endpoint on
 * ApiHost.appRecommendationApiHost and sends them through DebugHttpClient.shared. Fixed parameters
 * always come first; optional ones follow only when the argument is non-null or differs from its
 * NONE value. fetchRecommendations awaits the response on the IO dispatcher and decodes the JSON
 * body into RecommendationList, with errors typed as ApiError. sendClick awaits the raw bytes and
 * ignores them. The nested ContentDeserializer reduces every input form Fuel may hand over to a
 * single string decode.
 */
package fod.recommendation

import kotlinx.serialization.json.Json

import app.http.DebugHttpClient

import java.io.InputStream
import java.io.Reader
import java.util.UUID

import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationList
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.plus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.coroutines.awaitByteArrayResult
import com.github.kittinunf.fuel.coroutines.awaitResult

import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.model.error.ApiError

import kotlin.io.readText

/**
 * Holds no fields; every call builds its own parameter list and request.
 */
internal class RecommendationRepository {
    /**
     * Adapts a Json instance and strategy to Fuel's ResponseDeserializable; the stream, reader and
     * byte overloads all convert to a String and end in the String overload.
     */
    private class ContentDeserializer<T : Any>(
        private val decoder: Json,
        private val strategy: DeserializationStrategy<T>,
    ) : ResponseDeserializable<T> {
        override fun deserialize(inputStream: InputStream): T {
            // use closes the buffered reader, and with it the stream, even when decoding throws.
            return inputStream.bufferedReader().use {
                deserialize(it)
            }
        }

        override fun deserialize(reader: Reader): T {
            // Reads the whole body into memory before decoding.
            return deserialize(reader.readText())
        }

        override fun deserialize(content: String): T {
            // A malformed body or a schema mismatch makes decodeFromString throw a
            // SerializationException.
            return decoder.decodeFromString(strategy, content)
        }

        override fun deserialize(bytes: ByteArray): T {
            // Bytes are always read as UTF-8, whatever charset the response declares.
            return deserialize(bytes.toString(Charsets.UTF_8))
        }
    }

    /**
     * The opt-in covers the KClass-based serializer() lookup for RecommendationList below.
     */
    @OptIn(InternalSerializationApi::class)
    suspend fun fetchRecommendations(
        type: RecommendationType,
        id: ProgramId,
        uuid: UUID,
        adid: String? = null,
        cookie: String? = null,
        cust: String? = null,
        genreId: GenreId = GenreId.NONE,
        num: Int? = null,
    ): Result<RecommendationList, ApiError> {
        val uri = ApiHost.appRecommendationApiHost.plus("pycre5/json/recommend")
        // num defaults to 30: num = 10 sends num=10, while num = null sends num=30.
        val parameters = mutableListOf<Pair<String, Any?>>(
            "merch" to "samplemerch",
            "spec" to type.specId,
            "num" to (num ?: 30),
            "uuid" to uuid,
            "referrer" to "tv"
        )
        // ProgramId.NONE and GenreId.NONE mean absent, so prod and genre_id are left out rather
        // than sent with those values.
        if (id != ProgramId.NONE) {
            parameters.add("prod" to id)
        }
        // cust, cookie and adid are appended in this order, each only when non-null.
        if (cust != null) {
            parameters.add("cust" to cust)
        }
        if (cookie != null) {
            parameters.add("cookie" to cookie)
        }
        if (adid != null) {
            parameters.add("adid" to adid)
        }
        if (genreId != GenreId.NONE) {
            parameters.add("genre_id" to genreId)
        }

        val deserializer = ContentDeserializer(defaultDeserializer, RecommendationList::class.serializer())
        // The device type and, when present, the token are sent as extra query parameters.
        val tokenParameters = if (FodApplication.AppState.dt != null) {
            listOf("dt" to FodApplication.AppState.dt!!)
        } else {
            emptyList()
        }
        // Final order: fixed parameters, optional ones, dv_type=tv, then dt if present.
        val request = DebugHttpClient.shared.fetch(
            uri.toString(),
            parameters + listOf("dv_type" to "tv") + tokenParameters
        )
        // Only the await runs on Dispatchers.IO; wrapApiError gives the failure side its ApiError
        // type.
        return withContext(Dispatchers.IO) {
            request.awaitResult(deserializer)
        }.wrapApiError()
    }

    /**
     * Unlike fetchRecommendations, spec and cref are sent even when null, and no num, cust,
     * genre_id, dv_type or dt parameter is added.
     */
    suspend fun sendClick(
        id: ProgramId,
        spec: String?,
        cref: String?,
        uuid: UUID,
        adid: String?,
        cookie: String?,
    ) {
        val uri = ApiHost.appRecommendationApiHost.plus("pycre5/click").toString()
        val parameters = mutableListOf<Pair<String, Any?>>(
            "merch" to "samplemerch",
            "spec" to spec,
            "cref" to cref,
            "uuid" to uuid,
            "referrer" to "tv"
        )
        if (id != ProgramId.NONE) {
            parameters.add("prod" to id)
        }
        if (cookie != null) {
            parameters.add("cookie" to cookie)
        }
        if (adid != null) {
            parameters.add("adid" to adid)
        }
        val request = DebugHttpClient.shared.fetch(uri, parameters)
        // The Result, success or failure, is not used; the function just returns once the response
        // completes.
        request.awaitByteArrayResult()
    }

    companion object
}
