/*
 * Fetches one person's detail record from a CMS endpoint and decodes the JSON reply into
 * CastDetailApiResponse. fetchCastDetail gets the endpoint from the APIManager singleton and
 * builds a GET query from the cast id, the kids flag, a fixed device type and the app-wide dt
 * value when one is set. It runs the request on the IO dispatcher and returns a Result of the
 * response or an ApiError. CastDetailConverter is the Fuel deserializer for that request, and
 * every input form it accepts ends in one string decode with the injected Json.
 */
package app.cast

import app.cms.CmsEndpoint
import app.fetch.DeviceHolder
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import java.io.InputStream
import java.io.Reader
import java.util.concurrent.CancellationException
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class CastDetailRepository {
    @OptIn(InternalSerializationApi::class)
    suspend fun fetchCastDetail(
        castId: CastId,
        isKids: Boolean
    ): Result<CastDetailApiResponse, ApiError> {
        val apiManager = APIManager.getInstance()
        // The endpoint lookup and converter setup sit outside the try, so a failure here reaches
        // the caller as an exception rather than as an ApiError result.
        val cmsData = apiManager.getCmsData(CmsEndpoint.CMS_PERSON_PERSON_ID.endpointId)
        val baseParams =
            listOf("person_id" to castId, "is_kids" to isKids)
        val converter = CastDetailConverter(
            defaultDeserializer,
            CastDetailApiResponse::class.serializer()
        )
        return try {
            val request = Fuel.get(
                cmsData.url.toString(),
                baseParams + listOf("dv_type" to "tv")
                    + (if (baseParams.toMap()["dt"] == null) {
                    // baseParams holds only person_id and is_kids, so this check alone decides
                    // whether dt is sent: a null AppState.dt gives three query params, a set one
                    // gives four.
                    if (FodApplication.AppState.dt != null) {
                        listOf("dt" to FodApplication.AppState.dt!!)
                    } else {
                        listOf()
                    }
                } else {
                    listOf()
                })
            )
            // The returned value is not used; the request built above is the one executed.
            getAuthenticationData(
                cmsData,
                DeviceHolder.deviceInfo,
                listOf(),
                request,
                true
            )
            // Fuel's response call blocks, so it runs on the IO dispatcher; third takes the Result
            // out of Fuel's request, response and result triple.
            withContext(Dispatchers.IO) {
                request.response(converter).third
            }.wrapApiError()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception, for example from building the request or the authentication
            // step, is wrapped first as a FuelError and then as an ApiError.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Adapts a kotlinx.serialization strategy to Fuel's ResponseDeserializable interface. A body
     * that does not match the strategy throws from decodeFromString.
     */
    internal class CastDetailConverter<T : Any>(
        private val decoder: Json,
        private val type: DeserializationStrategy<T>,
    ) : ResponseDeserializable<T> {

        /**
         * use closes the reader after the whole body has been read into a string.
         */
        override fun deserialize(inputStream: InputStream): T =
            inputStream.bufferedReader().use { reader ->
                deserialize(reader)
            }

        override fun deserialize(reader: Reader): T =
            deserialize(reader.readText())

        override fun deserialize(content: String): T =
            decoder.decodeFromString(type, content)

        /**
         * Defers to the interface default, which chooses among the overloads above.
         */
        override fun deserialize(response: Response): T =
            super.deserialize(response)

        /**
         * Bytes are always read as UTF-8, whatever charset the response declares.
         */
        override fun deserialize(bytes: ByteArray): T =
            deserialize(String(bytes, Charsets.UTF_8))
    }
}
