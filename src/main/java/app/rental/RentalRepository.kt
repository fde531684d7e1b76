/*
 * Fetches and creates rentals for single episodes and packs, against endpoints resolved from CMS
 * data through APIManager. Each call builds a Fuel request, passes it to getAuthenticationData,
 * runs the blocking send on the IO dispatcher and passes the Result through wrapApiError. The
 * fetch calls send GET queries and decode a RentalItem; the post calls send a RentalId as JSON and
 * return the raw response text.
 */
package app.rental

import app.fetch.DeviceHolder
import app.cms.CmsEndpoint
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.auth.cms.CmsEndpointData
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.ProductId
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.rental.RentalId
import jp.co.dorneren.fodviewer.tv.model.rental.RentalItem
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.serializer

class RentalRepository {

    /**
     * The CMS lookup sits outside the try, so any exception it throws reaches the caller instead
     * of becoming an error Result.
     */
    suspend fun fetchEpisodeRental(episodeId: EpisodeId): Result<RentalItem, ApiError> {
        val data: CmsEndpointData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_RENTAL_EPISODE_ID.endpointId)
        val params = listOf("ep_id" to episodeId)
        val deserializer = EpisodeRentalDeserializer(
            decoder = defaultDeserializer,
            contentType = serializer<RentalItem>()
        )
        return try {
            val url = data.url
            // Example: with AppState.dt set, the query is ep_id, dv_type=tv and dt, in that order;
            // with it null, only the first two pairs are sent.
            val query = params + listOf("dv_type" to "tv")
            // The stored "dt" value is only added when the caller did not pass one
            val dtParams: List<Pair<String, String>> = if (params.toMap()["dt"] != null) {
                emptyList()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(url.toString(), query + dtParams)
            // Runs after the request is built and before it is sent, since it works on the request
            // object itself.
            getAuthenticationData(data, DeviceHolder.getDeviceInfo(), emptyList(), request, true)
            // response blocks while the call runs, hence the IO dispatcher; third is the Result
            // part of Fuel's request, response and result triple.
            withContext(Dispatchers.IO) { request.response(deserializer).third }.wrapApiError()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Same flow as fetchEpisodeRental, keyed by product_id on the pack endpoint.
     */
    suspend fun fetchPackRental(productId: ProductId): Result<RentalItem, ApiError> {
        val data: CmsEndpointData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_RENTAL_PACK_ID.endpointId)
        val params = listOf("product_id" to productId)
        val deserializer = PackRentalDeserializer(
            decoder = defaultDeserializer,
            contentType = serializer<RentalItem>()
        )
        return try {
            val url = data.url
            val query = params + listOf("dv_type" to "tv")
            // The stored "dt" value is only added when the caller did not pass one
            val dtParams: List<Pair<String, String>> = if (params.toMap()["dt"] != null) {
                emptyList()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            val request = Fuel.get(url.toString(), query + dtParams)
            getAuthenticationData(data, DeviceHolder.getDeviceInfo(), emptyList(), request, true)
            withContext(Dispatchers.IO) { request.response(deserializer).third }.wrapApiError()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Unlike the fetch calls, there is no try here, so exceptions from the lookup, the encoding or
     * the send reach the caller.
     */
    suspend fun postEpisodeRental(episodeId: EpisodeId): Result<String, ApiError> {
        val data: CmsEndpointData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_USER_RENTAL_EPISODE_POST_ID.endpointId)
        val rentalId = RentalId(episodeId)
        val url = data.url
        val request = Fuel.post(url.toString())
        getAuthenticationData(data, DeviceHolder.getDeviceInfo(), emptyList(), request, true)
        // The body is the RentalId serialized with the shared Json instance; jsonBody also sets
        // the JSON content type.
        request.jsonBody(defaultDeserializer.encodeToString(rentalId))
        val stringDeserializer = StringDeserializer(Charsets.UTF_8)
        // StringDeserializer returns the body as UTF-8 text without parsing it.
        return withContext(Dispatchers.IO) { request.response(stringDeserializer).third }.wrapApiError()
    }

    suspend fun postPackRental(productId: ProductId): Result<String, ApiError> {
        val data: CmsEndpointData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_USER_RENTAL_PACK_ID.endpointId)
        val rentalId = RentalId(productId = productId)
        val url = data.url
        val request = Fuel.post(url.toString())
        getAuthenticationData(data, DeviceHolder.getDeviceInfo(), emptyList(), request, true)
        request.jsonBody(defaultDeserializer.encodeToString(rentalId))
        val stringDeserializer = StringDeserializer(Charsets.UTF_8)
        return withContext(Dispatchers.IO) { request.response(stringDeserializer).third }.wrapApiError()
    }
}
