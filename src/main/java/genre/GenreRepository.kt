/*
 * Fetches genre lists from two CMS endpoints, the category list and the live-now list, and decodes
 * the JSON body into GenreListApiResponse. Each fetch looks up the endpoint's CMS data and builds
 * a GET request with "dv_type=tv" and, when the app holds one, "dt". It passes the request to
 * getAuthenticationData, sends it on the IO dispatcher and decodes the body with a private
 * converter. Failures inside the try block come back as Result.error holding an ApiError instead
 * of being thrown.
 */
package genre

import app.cms.CmsEndpoint
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import app.fetch.DeviceHolder
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.genre.GenreListApiResponse
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.io.InputStream
import java.io.Reader

/**
 * The opt-in is required because calling serializer() on a KClass is marked as internal
 * serialization API.
 */
@OptIn(InternalSerializationApi::class)
class GenreRepository {

    /**
     * Only code inside the try block is caught, so an exception from the CMS lookup or from
     * building the converter reaches the caller. Inside the try, any exception is wrapped first in
     * FuelError and then in ApiError with the flag true.
     */
    suspend fun fetchGenreCategories(): Result<GenreListApiResponse, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_GENRE_CATEGORY_LIST_ID.endpointId)

        val converter = GenreCategoryConverter(
            decoder = defaultDeserializer,
            type = GenreListApiResponse::class.serializer()
        )

        val defaultParameters: List<Pair<String, Any?>> = emptyList()

        return try {
            // For example, with AppState.dt set to "x1" the query becomes dv_type=tv&dt=x1, and
            // without it just dv_type=tv.
            val parameters = defaultParameters + listOf("dv_type" to "tv")
            // "dt" is added only when it is not already among the parameters and the app holds a value for it
            val dynamicParameters = if (defaultParameters.toMap()["dt"] != null) {
                emptyList()
            } else if (FodApplication.AppState.dt != null) {
                // The property is read again after the null check, so the !! throws if the value
                // becomes null in between; the catch below would then return it as an ApiError.
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }

            val request = Fuel.get(cmsData.url.toString(), parameters + dynamicParameters)

            // The request is passed in before it is sent, so anything this call sets on it takes
            // effect in the response below.
            getAuthenticationData(cmsData,
                DeviceHolder.getDeviceInfo(),
                emptyList(),
                request,
                true
            )

            // Fuel's response call blocks, so it runs on the IO dispatcher. third is Fuel's
            // Result, and wrapApiError converts it to the ApiError result type.
            withContext(Dispatchers.IO) { request.response(converter).third }
                .wrapApiError()
        } catch (ex: Exception) {
            Result.error(
                ApiError.wrap(FuelError.wrap(ex), true)
            )
        }
    }

    /**
     * Follows the same steps and error handling as fetchGenreCategories, but uses the live-now
     * endpoint and its own converter.
     */
    suspend fun fetchLiveNowGenres(): Result<GenreListApiResponse, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_GENRE_LIVE_NOW_ID.endpointId)
        val converter = LiveNowGenreConverter(
            decoder = defaultDeserializer,
            type = GenreListApiResponse::class.serializer()
        )
        val defaultParameters: List<Pair<String, Any?>> = emptyList()
        return try {
            val parameters = defaultParameters + listOf("dv_type" to "tv")
            // "dt" is added only when it is not already among the parameters and the app holds a value for it
            val dynamicParameters = if (defaultParameters.toMap()["dt"] != null) {
                emptyList()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(cmsData.url.toString(), parameters + dynamicParameters)
            getAuthenticationData(cmsData,
                DeviceHolder.getDeviceInfo(),
                emptyList(),
                request,
                true
            )
            withContext(Dispatchers.IO) { request.response(converter).third }.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Fuel may call any of these overloads, and all of them end in the single decodeFromString
     * call.
     */
    private class LiveNowGenreConverter(
        private val decoder: Json,
        private val type: DeserializationStrategy<GenreListApiResponse>
    ) : ResponseDeserializable<GenreListApiResponse> {
        /**
         * use closes the reader, and with it the stream, once the text has been read.
         */
        override fun deserialize(inputStream: InputStream): GenreListApiResponse =
            inputStream.bufferedReader().use { reader -> deserialize(reader) }

        override fun deserialize(reader: Reader): GenreListApiResponse =
            deserialize(reader.readText())

        override fun deserialize(content: String): GenreListApiResponse =
            decoder.decodeFromString(type, content)

        /**
         * String(bytes) decodes with the platform default charset.
         */
        override fun deserialize(bytes: ByteArray): GenreListApiResponse =
            deserialize(String(bytes))
    }

    /**
     * Has the same decoding path as LiveNowGenreConverter, step for step.
     */
    private class GenreCategoryConverter(
        private val decoder: Json,
        private val type: DeserializationStrategy<GenreListApiResponse>,
    ) : ResponseDeserializable<GenreListApiResponse> {
        override fun deserialize(inputStream: InputStream): GenreListApiResponse =
            inputStream.bufferedReader().use { reader ->
                deserialize(reader)
            }

        override fun deserialize(reader: Reader): GenreListApiResponse =
            deserialize(reader.readText())

        override fun deserialize(content: String): GenreListApiResponse =
            decoder.decodeFromString(type, content)

        override fun deserialize(bytes: ByteArray): GenreListApiResponse =
            deserialize(String(bytes))
    }
}
