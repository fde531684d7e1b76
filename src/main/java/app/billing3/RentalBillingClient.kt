/*
 * Verifies Fire TV and Android TV rental billing through the repository layer, each call first
 * resolving an API host from the client built at construction. A host failure comes back as a
 * Failure carrying its error, and the repository is not called; otherwise the repository result
 * passes through wrapAppError, and any Exception thrown there becomes ApiResult.failure.
 */
package app.billing3

import app.host.ApiHostProvider
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.rental.AndroidTvBillingRequest
import jp.co.dorneren.fodviewer.tv.model.rental.FireTvBillingRequest
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import app.config2.ConfigFetcher
import app.repository.AppRepositories
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

class RentalBillingClient : FireTvBillingApi {

    /**
     * One client per instance, shared by both verify methods, so each call repeats host resolution
     * on it.
     */
    private val httpClient = ApiHostProvider.create(
        ConfigFetcher(false),
        VersionText(BuildConfigUtil.applicationVersion)
    )

    override suspend fun verifyFireTvBilling(request: FireTvBillingRequest): ApiResult<*> {
        // The API host must resolve before the billing request is sent
        return when (val hostResult = httpClient.resolveApiHost()) {
            is ApiResult.Success -> {
                val host: ApiHost = hostResult.value
                try {
                    val result = AppRepositories.requestFireTvBilling(request)
                    result.wrapAppError()
                } catch (e: Exception) {
                    // Catching here returns exceptions from the billing request as ApiResult
                    // values instead of propagating them to the caller.
                    ApiResult.failure(e)
                }
            }
            is ApiResult.Failure -> ApiResult.Failure(hostResult.error)
        }
    }

    /**
     * Same path as the Fire TV method, differing only in the request type and the repository call.
     */
    override suspend fun verifyAndroidTvBilling(request: AndroidTvBillingRequest): ApiResult<*> {
        return when (val hostResult = httpClient.resolveApiHost()) {
            is ApiResult.Success -> {
                val host: ApiHost = hostResult.value
                try {
                    val result = AppRepositories.requestAndroidTvBilling(request)
                    result.wrapAppError()
                } catch (e: Exception) {
                    ApiResult.failure(e)
                }
            }
            is ApiResult.Failure -> ApiResult.Failure(hostResult.error)
        }
    }
}
