/*
 * Gets the home shelf poster list from an endpoint set in the CMS, using Fuel, and decodes it with
 * kotlinx.serialization. fetchPosters builds the query parameters and lets the authentication
 * helper update the request. It then sends the request on the IO dispatcher. Error results and
 * thrown exceptions both come back as a Result that carries ApiError.
 */
package app.poster

import app.cms.CmsEndpoint
import app.fetch.DeviceHolder
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.result.Result
import java.io.InputStream
import java.io.Reader
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.data.api.rental.PosterListApiResponse
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class PosterLoader {

    /**
     * Sends each Fuel input form through the string overload, so every body is decoded with the
     * given Json and serializer.
     */
    class PosterDeserializer(private val decoder: Json, private val serializer: DeserializationStrategy<PosterListApiResponse>) : ResponseDeserializable<PosterListApiResponse> {
        /**
         * use closes the reader after the body has been read.
         */
        override fun deserialize(inputStream: InputStream): PosterListApiResponse? = inputStream.bufferedReader().use { deserialize(it) }
        override fun deserialize(reader: Reader): PosterListApiResponse? = deserialize(reader.readText())
        override fun deserialize(content: String): PosterListApiResponse? = decoder.decodeFromString(serializer, content)
        /**
         * Raw bytes are read as UTF-8 text.
         */
        override fun deserialize(bytes: ByteArray): PosterListApiResponse? = deserialize(String(bytes, Charsets.UTF_8))
    }

    @Suppress("MemberVisibilityCanBePrivate")
    suspend fun fetchPosters(isRental: Boolean, isKidsMode: Boolean) : Result<PosterListApiResponse, ApiError> {
        val searchParam = APIManager.getInstance().getCmsData( CmsEndpoint.CMS_HOME_SHELF_POSTER_ID.endpointId )

        // The count is always 30. A flag is added only when it is true, so a false flag sends no
        // parameter at all.
        val posterRequests = mutableListOf(
            "count" to "30"
        )

        if (isRental) {
            posterRequests += "is_rental" to isRental.toString()
        }

        if (isKidsMode) {
            posterRequests += "is_kids" to isKidsMode.toString()
        }

        val loader = PosterDeserializer(defaultDeserializer, serializer<PosterListApiResponse>())
        return try {
            // dv_type is always "tv". dt is added only when the parameters have no dt yet and
            // AppState.dt is not null.
            val request = Fuel.get(
                searchParam.url.toString(),
                posterRequests + listOf("dv_type" to "tv") +
                        if (posterRequests.toMap()["dt"] != null) listOf() else FodApplication.AppState.dt?.let {
                            listOf("dt" to it)
                        } ?: listOf()
            )
            // Called on the built request before it is sent.
            getAuthenticationData(searchParam, DeviceHolder.deviceInfo, listOf(), request, true)
            val response = withContext(Dispatchers.IO) {
                // third is the Result part of Fuel's triple, holding the decoded body or a
                // FuelError.
                request.responseObject(loader).third
            }
            // Turns a FuelError result into an ApiError result.
            response.wrapApiError()
        } catch (e: Exception) {
            // Any exception from building, authenticating or sending the request comes back as an
            // error Result and does not propagate.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }
}
