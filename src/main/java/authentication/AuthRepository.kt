/*
 * Fetches the current user's status and performs login against the user-status endpoint taken from
 * the CMS config, both returning a Result of UserStatus or ApiError. Each method looks up the
 * endpoint through APIManager and builds query parameters with dv_type and an optional dt. It then
 * passes the request to getAuthenticationData with device info and awaits the response on
 * Dispatchers.IO. The methods differ in their header parameters, where login carries the id and
 * password, and in the deserializer class they decode with.
 */
package authentication

import app.fetch.DeviceHolder
import app.cms.CmsEndpoint
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.coroutines.awaitResult
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer

class AuthRepository {

    /**
     * Any exception other than cancellation thrown while building or sending the request is caught
     * and returned as an error Result, not thrown to the caller; cancellation is rethrown.
     */
    suspend fun fetchUserStatus(): Result<UserStatus, ApiError> {
        // Bước 1: Lấy CMS config cho endpoint trạng thái người dùng
        val data = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_USER_STATUS_ID.endpointId)

        // Bước 2: deserializer cho UserStatus
        val deserializer = UserStatusDeserializer(
            decoder     = defaultDeserializer,
            contentType = serializer<UserStatus>()
        )

        // The CMS lookup and deserializer creation above run outside this try, so an exception
        // from getCmsData reaches the caller rather than becoming an error Result.
        return try {
            // Bước 3: chỉ thêm "dt" = loginToken khi params chưa có "dt"
            val params: List<Pair<String, Any?>> = emptyList()
            val headerParams: List<Pair<String, Any>> = emptyList()
            val queryParams = buildList<Pair<String, String>> {
                add("dv_type" to "tv")
                // With params empty, dt comes only from the app state and is left out when that is
                // null.
                if (params.toMap()["dt"] == null) {
                    if (FodApplication.AppState.dt != null) add("dt" to FodApplication.AppState.dt!!)
                }
            }

            // Bước 4: Khởi tạo request và gắn dữ liệu xác thực
            val request = Fuel.get(data.url.toString(), params + queryParams)

            val authenticator = DeviceHolder.getDeviceInfo()
            // This runs after the request is built and before it is awaited, so anything it
            // attaches to the request is part of what gets sent.
            getAuthenticationData(data, authenticator, headerParams, request, true)

            // Bước 5: Thực thi request trên Dispatchers.IO
            val result = withContext(Dispatchers.IO) {
                request.awaitResult(deserializer)
            }
            result.wrapApiError()

        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine actually stops; turning it into an error
            // Result would swallow the cancel.
            if (e is CancellationException) throw e
            // Other exceptions are wrapped first as a FuelError and then as an ApiError, so
            // callers get one error type for both network and local failures.
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }

    /**
     * Uses the same CMS endpoint id as fetchUserStatus, and the response is decoded with
     * LoginStatusDeserializer instead.
     */
    suspend fun login(id: FodMembershipNumber, password: String): Result<UserStatus, ApiError> {
        val data = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_USER_STATUS_ID.endpointId)

        // The credentials go to getAuthenticationData as header parameters, never into the query
        // list given to Fuel.get.
        val headerParams = listOf("id" to id, "password" to password)

        val deserializer = LoginStatusDeserializer(
            decoder     = defaultDeserializer,
            contentType = serializer<UserStatus>()
        )

        val params: List<Pair<String, Any?>> = emptyList()

        return try {
            val queryParams = buildList<Pair<String, String>> {
                add("dv_type" to "tv")
                if (params.toMap()["dt"] == null) {
                    if (FodApplication.AppState.dt != null) add("dt" to FodApplication.AppState.dt!!)
                }
            }

            val request = Fuel.get(data.url.toString(), params + queryParams)
            val authenticator = DeviceHolder.getDeviceInfo()
            getAuthenticationData(data, authenticator, headerParams, request, true)

            val result = withContext(Dispatchers.IO) {
                request.awaitResult(deserializer)
            }
            result.wrapApiError()

        } catch (e: Exception) {
            // Same rule as in fetchUserStatus: cancellation passes through, and everything else is
            // returned as an error Result.
            if (e is CancellationException) throw e
            Result.error(ApiError.wrap(FuelError.wrap(e), true))
        }
    }
}
