/*
 * Fetches the TV maintenance status JSON from the static API host and decodes it into
 * MaintenanceApiResponse. The GET request carries dv_type=tv, plus dt when the application holds
 * one. It runs on the IO dispatcher and returns either the decoded object or an ApiError.
 */
package app.maintenance

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.serialization.kotlinxDeserializerOf
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.maintenance.MaintenanceApiResponse
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.plus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MaintenanceFetcher {
  suspend fun fetchMaintenance(): Result<MaintenanceApiResponse, ApiError> {
    val url = ApiHost.staticApiHost + "common/data/maintenance_tv.json"
    val deserializer = kotlinxDeserializerOf<MaintenanceApiResponse>(json = defaultDeserializer)
    // "dt" is only sent when the application has a value for it.
    val request = Fuel.get(
        url.toString(),
        emptyList<Pair<String, Any?>>() + listOf("dv_type" to "tv") +
            (if (FodApplication.AppState.dt != null) listOf("dt" to FodApplication.AppState.dt!!)
            else emptyList()))
    // third is the Result element of Fuel's request, response and result triple, and wrapApiError
    // turns its error side into ApiError.
    return withContext(Dispatchers.IO) { request.responseObject(deserializer).third }.wrapApiError()
  }
}
