package jp.co.dorneren.fodviewer.tv.model.util.results

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver

/**
 * The app's result type: the value of a call, or the AppError it failed with.
 */
sealed class ApiResult<out V> {

    class Success<out V>(val value: V) : ApiResult<V>()

    class Failure(val error: AppError) : ApiResult<Nothing>()

    /**
     * Gives the value, or throws the error.
     */
    fun getOrThrow(): V = when (this) {
        is Success -> value
        is Failure -> throw error
    }

    fun getOrNull(): V? = (this as? Success)?.value

    /**
     * The value as a T, or null on failure or when the value is not a T.
     */
    inline fun <reified T> dataOrNull(): T? = getOrNull() as? T

    inline fun <U> map(transform: (V) -> U): ApiResult<U> = when (this) {
        is Success -> Success(transform(value))
        is Failure -> this
    }

    inline fun <U> flatMap(transform: (V) -> ApiResult<U>): ApiResult<U> = when (this) {
        is Success -> transform(value)
        is Failure -> this
    }

    companion object {
        fun <V> success(value: V): ApiResult<V> = Success(value)

        /**
         * Any Throwable is turned into an AppError by AppError.wrap.
         */
        fun failure(error: Throwable): ApiResult<Nothing> = Failure(AppError.wrap(error))

        /**
         * Runs the block; an exception it throws is the failure, left unwrapped for wrapAppError.
         */
        inline fun <V> runCatchingUnWrapError(block: () -> V): Result<V, Exception> = try {
            Result.success(block())
        } catch (e: Exception) {
            Result.error(e)
        }
    }
}

/**
 * Turns Fuel's error into an ApiError.
 */
fun <V> Result<V, FuelError>.wrapApiError(): Result<V, ApiError> = when (this) {
    is Result.Success -> this
    is Result.Failure -> Result.error(ApiError.wrap(error))
}

/**
 * Turns a Fuel-style result into an ApiResult, its error into an AppError.
 */
fun <V, E : Exception> Result<V, E>.wrapAppError(): ApiResult<V> = when (this) {
    is Result.Success -> ApiResult.Success(value)
    is Result.Failure -> ApiResult.Failure(AppError.wrap(error))
}

/**
 * Maps a success by transform; a failure, or an exception transform throws, becomes the failure.
 */
inline fun <V, U> Result<V, *>.mapCatching(transform: (V) -> U): Result<U, Exception> =
    try { Result.success(transform(get())) } catch (e: Exception) { Result.error(e) }

/**
 * Turns a Fuel-style result into an ApiResult, its error mapped by transform.
 */
fun <V, E : Exception> Result<V, E>.mapError(transform: (E) -> AppError): ApiResult<V> = when (this) {
    is Result.Success -> ApiResult.Success(value)
    is Result.Failure -> ApiResult.Failure(transform(error))
}

/**
 * Resolves the images of a successful value in place; a failure is passed on unchanged.
 */
suspend fun <V : HasImageResolvable, E : Exception> Result<V, E>.resolveImage(resolver: ImageUriResolver): Result<V, E> {
    if (this is Result.Success) value.resolveImages(resolver)
    return this
}

/**
 * Gives the value, or what onFailure makes of the error (AppRepositories returns from there).
 */
inline fun <V> ApiResult<V>.getOrElse(onFailure: (AppError) -> V): V = when (this) {
    is ApiResult.Success -> value
    is ApiResult.Failure -> onFailure(error)
}
