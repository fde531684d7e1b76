/*
 * Implements AccountSession by passing three reads on to other fetchers, and adds two POST calls
 * that send store receipts to CMS endpoints. The interface methods convert their results with
 * wrapAppError, while the billing requests map Fuel results with wrapApiError. Each billing
 * request looks up its endpoint URL through APIManager and adds authentication data for the
 * current device. It then serializes the body with defaultDeserializer and performs the blocking
 * network call on Dispatchers.IO.
 */
package app.billing

import app.repository.AppRepositories
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.search.SearchConditionFetcher
import app.cms.CmsEndpoint
import app.fetch.DeviceHolder
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.deserializers.EmptyDeserializer
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.fuel.serialization.kotlinxDeserializerOf
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.genre.GenreListApiResponse
import jp.co.dorneren.fodviewer.tv.model.rental.AndroidTvBillingRequest
import jp.co.dorneren.fodviewer.tv.model.rental.BillingResponse
import jp.co.dorneren.fodviewer.tv.model.rental.FireTvBillingRequest
import jp.co.dorneren.fodviewer.tv.model.search.SearchConditionResponse
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError

class BillingRepository() : AccountSession {

    /**
     * Used only by fetchMaintenanceStatus.
     */
    val api = SearchConditionFetcher()

    override suspend fun fetchProducts(): ApiResult<GenreListApiResponse> {
        val response = AppRepositories.getBookmarkList()
        return response.wrapAppError()
    }

    override suspend fun fetchReceipts(): ApiResult<GenreListApiResponse> {
        val response = AppRepositories.getBookmarkIds()
        return response.wrapAppError()
    }

    override suspend fun fetchMaintenanceStatus(): ApiResult<SearchConditionResponse> {
        // The maintenance status comes from fetchKidsSearchCondition, converted to ApiResult by
        // wrapAppError.
        val response = api.fetchKidsSearchCondition()
        return response.wrapAppError()
    }

    /**
     * Sends an Amazon receipt to the CMS receipt endpoint; the reply body is not read.
     */
    suspend fun requestFireTvBilling(request: FireTvBillingRequest): Result<Unit, ApiError> {
        // The URL is resolved from the CMS configuration held by APIManager, using the endpoint id
        // of this receipt endpoint.
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_AUTH_RECEIPT_AMAZONIAP_SUBSCRIPTION_ID.endpointId)
        val post = Fuel.post(cmsData.url.toString())
        // Changes post in place, adding authentication data for the current device. Nothing is
        // sent until response is called below.
        getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyList(), post, true)
        post.jsonBody(defaultDeserializer.encodeToString(FireTvBillingRequest.serializer(), request))
        return withContext(Dispatchers.IO) {
            // EmptyDeserializer discards the body, so success carries Unit. third picks the Result
            // out of Fuel's request, response and result triple.
            post.response(EmptyDeserializer).third
        }.wrapApiError()
    }

    /**
     * Sends a Google Play purchase to the CMS receipt endpoint and decodes the reply.
     */
    suspend fun requestAndroidTvBilling(request: AndroidTvBillingRequest): Result<BillingResponse, ApiError> {
        val cmsData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_AUTH_RECEIPT_GOOGLE_SUBSCRIPTION_ID.endpointId)
        val post = Fuel.post(cmsData.url.toString())
        getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyList(), post, true)
        post.jsonBody(defaultDeserializer.encodeToString(AndroidTvBillingRequest.serializer(), request))
        return withContext(Dispatchers.IO) {
            // Decodes the body into BillingResponse with the same Json instance used to encode the
            // request. An HTTP or decoding error becomes the Failure side of the Result.
            post.response(kotlinxDeserializerOf(BillingResponse.serializer(), defaultDeserializer)).third
        }.wrapApiError()
    }
}
