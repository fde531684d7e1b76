/*
 * Wraps a Fuel HTTP failure so it can become an AppError. At construction it tries to decode the
 * error body as an ErrorCode and to read the status code, keeping null or 999999 if either throws.
 * toAppError returns a ServerException when the body decoded and a NetworkException otherwise.
 */
package jp.co.dorneren.fodviewer.tv.model.error

import com.github.kittinunf.fuel.core.FuelError
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer

sealed class ApiError(fuelError: FuelError, isSkip: Boolean = false) : Exception(fuelError) {

    private val response = try {
        defaultDeserializer.decodeFromString<ErrorCode>(fuelError.errorData.decodeToString())
    } catch (e: Throwable) {
        null
    }

    private val responseStatus = try {
        fuelError.response.statusCode
    } catch (e: Throwable) {
        999999
    }

    /**
     * The isSkip given to this call, not the constructor's, is the one passed into the AppError.
     */
    open fun toAppError(isSkip: Boolean = false): AppError = if (response != null) {
        AppError.ApiException.ServerException(
            this,
            response,
            responseStatus,
            isSkip
        )
    } else {
        AppError.ApiException.NetworkException(
            this,
            responseStatus,
            isSkip
        )
    }

    class CommonApiError(fuelError: FuelError, isSkip: Boolean = false) : ApiError(fuelError, isSkip)

    companion object {
        fun wrap(fuelError: FuelError, isSkip: Boolean = false): CommonApiError {
            return CommonApiError(fuelError, isSkip)
        }
    }
}
