/*
 * Builds the episode detail request from CMS endpoint data, sends it, and decodes the JSON body
 * into an EpisodeDetailApiResponse. fetchEpisodeDetail looks up the endpoint and assembles the
 * query parameters. It hands the request to getAuthenticationData, then executes it on the IO
 * dispatcher with KotlinxResponseConverter as the Fuel deserializer. Failures come back as an
 * ApiError inside the Result, except coroutine cancellation, which is rethrown.
 */
package app.episode.api

import app.cms.CmsEndpoint
import app.fetch.DeviceHolder
import app.http.DebugHttpClient
import com.github.kittinunf.result.Result
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import java.io.InputStream
import java.io.Reader
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class EpisodeDetailFetcher {
    suspend fun fetchEpisodeDetail(
        episodeId: EpisodeId,
        isPremium: Boolean,
        isKids: Boolean,
        forceFetchToken: Boolean,
    ): Result<EpisodeDetailApiResponse, ApiError> {
        // The endpoint lookup sits outside the try block, so an exception thrown here reaches the
        // caller instead of becoming an ApiError result.
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_EPISODE_DETAIL_ID.endpointId)
        val params =
            listOf(
                "ep_id" to episodeId,
                "is_premium" to isPremium,
                "is_kids" to isKids,
            )
        // Pairs the shared defaultDeserializer Json instance with the generated serializer for the
        // response type.
        val deserializer =
            KotlinxResponseConverter(
                decoder = defaultDeserializer,
                deserializer = serializer<EpisodeDetailApiResponse>(),
            )
        return try {
            val url = cmsData.url.toString()
            // Every request carries dv_type=tv in addition to the episode, premium and kids
            // values.
            val withDvType = params + listOf("dv_type" to "tv")
            // The stored "dt" value is only added when the parameters don't carry one already
            val dtParams =
                if (params.toMap()["dt"] != null) {
                    emptyList()
                } else if (FodApplication.AppState.dt != null) {
                    listOf("dt" to FodApplication.AppState.dt!!)
                } else {
                    emptyList()
                }
            // The query list ends up in this order: ep_id, is_premium, is_kids, dv_type, then dt
            // when a stored value exists.
            val request = DebugHttpClient.shared.fetch(url, withDvType + dtParams)
            // Runs after the request is built and before it is executed, with an empty extra list
            // and forceFetchToken passed straight through.
            getAuthenticationData(
                cmsData,
                DeviceHolder.getDeviceInfo(),
                emptyList(),
                request,
                forceFetchToken,
            )
            // Fuel's responseObject is a blocking call, so it runs on the IO dispatcher; third
            // picks the Result out of the returned Triple.
            withContext(Dispatchers.IO) {
                request.responseObject(deserializer).third
            }.wrapApiError()
        } catch (e: CancellationException) {
            // Cancellation is passed on to the caller
            throw e
        } catch (e: Exception) {
            // Any other exception is wrapped first into a FuelError and then into an ApiError, and
            // is returned rather than thrown.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Adapts a kotlinx.serialization strategy to Fuel's deserializer interface; every overload
     * ends up in the String overload.
     */
    class KotlinxResponseConverter<T : Any>(
        private val decoder: Json,
        private val deserializer: DeserializationStrategy<T>,
    ) : ResponseDeserializable<T> {
        override fun deserialize(inputStream: InputStream): T {
            // InputStream을 BufferedReader로 감싸서 .use {}를 호출하여 닫기
            return inputStream
                .bufferedReader(Charsets.UTF_8)
                .use { reader ->
                    deserialize(reader)
                }
        }

        /**
         * Reads the whole reader into memory before decoding, so the body is parsed as one
         * complete string.
         */
        override fun deserialize(reader: Reader): T = deserialize(reader.readText())

        override fun deserialize(string: String): T = decoder.decodeFromString(deserializer, string)

        /**
         * Raw bytes are always read as UTF-8, whatever charset the response declares.
         */
        override fun deserialize(data: ByteArray): T = deserialize(String(data, Charsets.UTF_8))
    }
}
