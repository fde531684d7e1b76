/*
 * Defines the app's error hierarchy: API failures split into network and server cases, plus
 * UnknownException, FodIdException and MailAuthException. wrap turns any Throwable into this
 * hierarchy. The accessors then give callers the skip flag, status code and error code in one way,
 * with defaults for types that lack them.
 */
package jp.co.dorneren.fodviewer.tv.model.error

import kotlinx.serialization.Serializable

@Serializable
sealed class AppError : RuntimeException {
    constructor() : super()
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable?) : super(message, cause)
    constructor(cause: Throwable?) : super(cause)
    /**
     * isSkip is not passed on here; each subclass keeps its own isSkip, which isDialogSkip reads.
     */
    constructor(cause: Throwable?, isSkip: Boolean = false) : super(cause)

    sealed class ApiException(cause: Throwable?) : AppError(cause) {
        class NetworkException(
            cause: Throwable?,
            val responseStatusCode: Int,
            val isSkip: Boolean = false
        ) : ApiException(cause)

        class ServerException(
            cause: Throwable?,
            val errorCode: ErrorCode,
            val responseStatusCode: Int,
            val isSkip: Boolean = false
        ) : ApiException(cause)
    }

    class UnknownException(
        cause: Throwable?,
        val isSkip: Boolean = false
    ) : AppError(cause, isSkip)

    /**
     * The message is errorCode.toString(), so a null code gives the message "null".
     */
    class FodIdException(
        val errorCode: String?
    ) : AppError(errorCode.toString())

    class MailAuthException(
        val errorCode: String?
    ) : AppError(errorCode.toString())

    companion object {
        /**
         * An existing AppError comes back unchanged, so its own isSkip wins over this argument.
         */
        fun wrap(error: Throwable, isSkip: Boolean = false): AppError = when (error) {
            is AppError -> error
            is ApiError -> error.toAppError(isSkip)
            else -> UnknownException(error, isSkip)
        }
    }

    /**
     * Only the three types that hold isSkip can yield true; FodIdException and MailAuthException
     * give false.
     */
    val isDialogSkip: Boolean
        get() = when (this) {
            is UnknownException -> isSkip
            is ApiException.NetworkException -> isSkip
            is ApiException.ServerException -> isSkip
            else -> false
        }

    /**
     * Types without a status give 99999.
     */
    fun responseStatusCode(): Int {
        return when (this) {
            is ApiException.NetworkException -> responseStatusCode
            is ApiException.ServerException -> responseStatusCode
            else -> 99999
        }
    }

    /**
     * Codes are wrapped in parentheses for display, e.g. codeData "E01" gives "(E01)"; a null code
     * or other types give "".
     */
    fun retrieveErrorCode(): String {
        return when (this) {
            is ApiException.ServerException -> "(${errorCode.codeData})"
            is FodIdException -> errorCode?.let { "($it)" } ?: ""
            is MailAuthException -> errorCode?.let { "($it)" } ?: ""
            else -> ""
        }
    }

    /**
     * toInt throws NumberFormatException for a non-numeric code such as "E01"; a null code and
     * other types give -1.
     */
    fun retrieveErrorCodeNum(): Int {
        return when (this) {
            is ApiException.ServerException -> errorCode.codeData.toInt()
            is FodIdException -> errorCode?.toInt() ?: -1
            is MailAuthException -> errorCode?.toInt() ?: -1
            else -> -1
        }
    }

}
