/*
 * Fetches rental data from two CMS endpoints: one episode, and one program lineup. Each method
 * looks up the endpoint's CMS data through APIManager. It then builds a GET request with its own
 * parameters plus dv_type=tv, and dt when AppState holds one. getAuthenticationData is applied to
 * that request, and the blocking Fuel call runs on Dispatchers.IO with a matching deserializer.
 * Failures inside the try come back as Result.error holding an ApiError.
 */
package app.poster

import app.cms.CmsEndpoint
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.result.Result
import app.fetch.DeviceHolder
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.auth.cms.OptionalAppendData
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.rental.RentalEpisodeItem
import jp.co.dorneren.fodviewer.tv.model.rental.RentalProgramList
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer

/**
 * レンタル関連の CMS API 取得層。
 * - fetchRentalEpisode  : CMS USER_RENTAL_EPISODE_GET_ID (GET lu_id, expired_day)
 * - fetchRentalProgramList : CMS USER_RENTAL_LINEUP_ID (GET is_kids, expired_day は 0 より大きい時のみ)
 */
class RentalFetcher {

    /**
     * expiredDay is sent exactly as given. For example, expiredDay 7 yields the query lu_id,
     * expired_day=7, dv_type=tv and possibly dt.
     */
    suspend fun fetchRentalEpisode(
        luId: ProgramId,
        expiredDay: Int,
    ): Result<RentalEpisodeItem, ApiError> {
        // This is resolved before the try, so an exception from getCmsData reaches the caller
        // instead of becoming Result.error.
        val data = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_USER_RENTAL_EPISODE_GET_ID.endpointId)
        val rawParams: List<Pair<String, Any?>> = listOf("lu_id" to luId, "expired_day" to expiredDay)
        val deserializer = EpisodeDeserializer(defaultDeserializer, serializer<RentalEpisodeItem>())

        return try {
            val url = data.url
            val params = rawParams + listOf("dv_type" to "tv")
            // dt は未指定かつ値がある時だけ付与
            val dtParams: List<Pair<String, Any?>> = if (rawParams.toMap()["dt"] != null) {
                emptyList()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            // Fuel adds the parameter pairs as query parameters on the GET URL.
            val request = Fuel.get(url.toString(), params + dtParams)

            // This runs on the built request before it is sent, so anything it applies goes out
            // with the call.
            getAuthenticationData(data, DeviceHolder.deviceInfo, emptyList(), request, true)

            val result = withContext(Dispatchers.IO) {
                // responseObject blocks, hence the IO dispatcher. third takes the Result out of
                // Fuel's request, response and result triple.
                request.responseObject(deserializer).third
            }
            result.wrapApiError()
        } catch (e: Exception) {
            // Any exception inside the try is wrapped first as a FuelError and then as an
            // ApiError.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    suspend fun fetchRentalProgramList(
        lineupId: Int,
        isKids: Boolean,
    ): Result<RentalProgramList, ApiError> {
        val data = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_USER_RENTAL_LINEUP_ID.endpointId)
        val baseGetParams: List<Pair<String, Any?>> = listOf("is_kids" to isKids)
        // expired_day takes lineupId's value and is sent only when lineupId is positive. For
        // example, 5 appends expired_day=5, while 0 or -1 leaves it out.
        val optionalAppend = OptionalAppendData("expired_day", lineupId) { lineupId > 0 }
        val deserializer = ProgramListDeserializer(defaultDeserializer, serializer<RentalProgramList>())

        return try {
            val key = optionalAppend.key
            val value = optionalAppend.value.toString()
            val condition = optionalAppend.condition
            // 条件を満たす時だけ URL にクエリを追加
            val url = data.url.buildUpon().apply {
                if (condition()) {
                    appendQueryParameter(key, value)
                }
            }.build()
            val params = baseGetParams + listOf("dv_type" to "tv")
            val dtParams: List<Pair<String, Any?>> = if (baseGetParams.toMap()["dt"] != null) {
                emptyList()
            } else if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
            // Fuel appends is_kids, dv_type and any dt after an expired_day already present in
            // this URL.
            val request = Fuel.get(url.toString(), params + dtParams)

            getAuthenticationData(data, DeviceHolder.deviceInfo, emptyList(), request, true)

            val result = withContext(Dispatchers.IO) {
                request.responseObject(deserializer).third
            }
            result.wrapApiError()
        } catch (e: Exception) {
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }
}
