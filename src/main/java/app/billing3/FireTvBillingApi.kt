package app.billing3

import jp.co.dorneren.fodviewer.tv.model.rental.AndroidTvBillingRequest
import jp.co.dorneren.fodviewer.tv.model.rental.FireTvBillingRequest
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/**
 * Sends a store receipt to the server for verification; RentalBillingClient implements it.
 */
interface FireTvBillingApi {

    suspend fun verifyFireTvBilling(request: FireTvBillingRequest): ApiResult<*>

    suspend fun verifyAndroidTvBilling(request: AndroidTvBillingRequest): ApiResult<*>
}
