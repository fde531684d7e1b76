/*
 * Sends login, PIN, mail-verification and user-registration requests to the member API, and
 * returns each decoded response as a Result whose failure side is ApiError. Every method except
 * pinCode builds a request on DebugHttpClient.shared and encodes a kotlinx.serialization payload
 * as its JSON body with defaultDeserializer. It then awaits the request on Dispatchers.IO and maps
 * Fuel's error through wrapApiError. Methods that take a FodIdHost put a fixed path on host.host,
 * while pinLoginCheck, fodIdLogin and pinCode look up their address as a CMS entry through
 * APIManager. The only state is the device info held in client, so calls are independent and need
 * no particular order.
 */
package login.api

import app.cms.CmsEndpoint
import app.fetch.DeviceHolder
import app.fetch.DeviceInfoProvider
import app.http.DebugHttpClient
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.coroutines.awaitResult
import com.github.kittinunf.fuel.serialization.kotlinxDeserializerOf
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.fod.Uid
import jp.co.dorneren.fodviewer.tv.model.host.FodIdHost
import jp.co.dorneren.fodviewer.tv.model.login.CheckAuthCodeApp
import jp.co.dorneren.fodviewer.tv.model.login.CheckAuthCodeAppResponses
import jp.co.dorneren.fodviewer.tv.model.login.FodIdLoginToken
import jp.co.dorneren.fodviewer.tv.model.login.GetMailAuthStatusResponses
import jp.co.dorneren.fodviewer.tv.model.login.GetMailResult
import jp.co.dorneren.fodviewer.tv.model.login.IssueAuthCodeApp
import jp.co.dorneren.fodviewer.tv.model.login.IssueAuthCodeAppResponses
import jp.co.dorneren.fodviewer.tv.model.login.PinCode
import jp.co.dorneren.fodviewer.tv.model.login.PinLoginCheck
import jp.co.dorneren.fodviewer.tv.model.login.ResendAuthCodeApp
import jp.co.dorneren.fodviewer.tv.model.login.ResendAuthCodeAppResponses
import jp.co.dorneren.fodviewer.tv.model.login.UserLogin
import jp.co.dorneren.fodviewer.tv.model.login.UserLoginResult
import jp.co.dorneren.fodviewer.tv.model.login.UserRegistration
import jp.co.dorneren.fodviewer.tv.model.login.UserRegistrationResult
import jp.co.dorneren.fodviewer.tv.model.util.requests.authentication
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.setPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer

/**
 * Stateless apart from client, so one instance can serve any number of calls, including concurrent
 * ones.
 */
class LoginApiClient {
    /**
     * Read once at construction and fixed for the life of the instance, while the CMS-based
     * methods call DeviceHolder.getDeviceInfo() anew on every request.
     */
    private val client = DeviceInfoProvider().deviceInfo

    /**
     * Posts the mail address and the code body the user entered, and decodes the check response.
     */
    suspend fun checkAuthCode(
        host: FodIdHost,
        mailAddress: String,
        authTargetBody: String
    ): Result<CheckAuthCodeAppResponses, ApiError> {
        val uri = host.host.setPath("/api/member/CheckAuthCodeApp")
        val content = CheckAuthCodeApp(mailAddress, authTargetBody)
        val contentType = CheckAuthCodeAppResponses.serializer()
        // No extra headers are passed, so the request carries only what the authentication
        // extension itself adds.
        val headers = listOf<Pair<String, String>>()
        val httpPost =
            DebugHttpClient.shared.post(uri.toString(), null).authentication(
                client,
                headers,
                authenticate = true
            )
        val decoder = defaultDeserializer
        // Only pinCode catches exceptions, so an exception from encodeToString is thrown to the
        // caller instead of being returned as an ApiError.
        val requestBody =
            httpPost.jsonBody(decoder.encodeToString(CheckAuthCodeApp.serializer(), content))
        val decoderIns = defaultDeserializer
        // A response body that does not decode into the target type ends up as a failed Result
        // from awaitResult, not as a thrown exception.
        val converter = kotlinxDeserializerOf(contentType, decoderIns)
        // The blocking network wait runs on the IO dispatcher, so callers can suspend here from a
        // main-thread coroutine.
        val result = withContext(Dispatchers.IO) {
            requestBody.awaitResult(converter)
        }
        // A failure's FuelError becomes an ApiError and a success value passes through unchanged;
        // every method ends this way.
        return result.wrapApiError()
    }

    /**
     * Posts the PIN check payload to the CMS entry for CMS_LOGIN_CHECK_PIN_ID and decodes the
     * member's Uid.
     */
    suspend fun pinLoginCheck(content: PinLoginCheck): Result<Uid, ApiError> {
        val endpoint =
            APIManager.getInstance().getCmsData(CmsEndpoint.CMS_LOGIN_CHECK_PIN_ID.endpointId)
        val contentType = Uid.serializer()
        val headers = listOf<Pair<String, String>>()
        // Unlike the host-based methods, the request object itself is handed to
        // getAuthenticationData and that call's return value is not kept.
        val httpPost = DebugHttpClient.shared.post(endpoint.url.toString(), null)
        // The authentication data comes from the CMS endpoint entry and the current device info.
        // Every call in this class sets authenticate = true.
        getAuthenticationData(
            endpoint,
            DeviceHolder.getDeviceInfo(),
            headers,
            httpPost,
            authenticate = true
        )
        val decoder = defaultDeserializer
        // The value returned by jsonBody is dropped, and the same httpPost object is the one
        // awaited below.
        httpPost.jsonBody(decoder.encodeToString(PinLoginCheck.serializer(), content))
        val decoderIns = defaultDeserializer
        val converter = kotlinxDeserializerOf(contentType, decoderIns)
        val result = withContext(Dispatchers.IO) {
            httpPost.awaitResult(converter)
        }
        return result.wrapApiError()
    }

    /**
     * Same flow as pinLoginCheck but with the token endpoint and a FodIdLoginToken body; both
     * decode a Uid.
     */
    suspend fun fodIdLogin(content: FodIdLoginToken): Result<Uid, ApiError> {
        val endpoint =
            APIManager.getInstance().getCmsData(CmsEndpoint.CMS_LOGIN_CHECK_TOKEN_ID.endpointId)
        val contentType = Uid.serializer()
        val headers = listOf<Pair<String, String>>()
        val httpPost = DebugHttpClient.shared.post(endpoint.url.toString(), null)
        getAuthenticationData(
            endpoint,
            DeviceHolder.getDeviceInfo(),
            headers,
            httpPost,
            authenticate = true
        )
        val decoder = defaultDeserializer
        httpPost.jsonBody(decoder.encodeToString(FodIdLoginToken.serializer(), content))
        val decoderIns = defaultDeserializer
        val converter = kotlinxDeserializerOf(contentType, decoderIns)
        val result = withContext(Dispatchers.IO) {
            httpPost.awaitResult(converter)
        }
        return result.wrapApiError()
    }

    /**
     * Sends the member's Uid as the whole JSON body and decodes the mail authentication status.
     */
    suspend fun getMailAuthStatus(
        host: FodIdHost,
        uid: Uid
    ): Result<GetMailAuthStatusResponses, ApiError> {
        val uri = host.host.setPath("/api/member/GetMailAuthStatus")
        val contentType = GetMailAuthStatusResponses.serializer()
        val headers = listOf<Pair<String, String>>()
        val httpPost =
            DebugHttpClient.shared.post(uri.toString(), null)
                .authentication(client, headers, authenticate = true)
        val decoder = defaultDeserializer
        val requestBody =
            httpPost.jsonBody(decoder.encodeToString(Uid.serializer(), uid))
        val decoderIns = defaultDeserializer
        val converter = kotlinxDeserializerOf(contentType, decoderIns)
        val result = withContext(Dispatchers.IO) {
            requestBody.awaitResult(converter)
        }
        return result.wrapApiError()
    }

    /**
     * No authentication step is applied here, so the request carries only its JSON body of the
     * Uid.
     */
    suspend fun getMailResult(host: FodIdHost, uid: Uid): Result<GetMailResult, ApiError> {
        val uri = host.host.setPath("/api/member/get_mailString")
        val contentType = GetMailResult.serializer()
        val httpPost =
            DebugHttpClient.shared.post(uri.toString(), null)
        val decoder = defaultDeserializer
        val requestBody =
            httpPost.jsonBody(decoder.encodeToString(Uid.serializer(), uid))
        val decoderIns = defaultDeserializer
        val converter = kotlinxDeserializerOf(contentType, decoderIns)
        val result = withContext(Dispatchers.IO) {
            requestBody.awaitResult(converter)
        }
        return result.wrapApiError()
    }

    //login連携
    suspend fun login(host: FodIdHost, loginInfo: UserLogin): Result<UserLoginResult, ApiError> {
        // Posts the login form to the v2 login path with no authentication step, and decodes the
        // login result.
        val uri = host.host.setPath("/api/member/v2/login_app")
        val contentType = UserLoginResult.serializer()
        val httpPost =
            DebugHttpClient.shared.post(uri.toString(), null)
        val decoder = defaultDeserializer
        val requestBody =
            httpPost.jsonBody(decoder.encodeToString(UserLogin.serializer(), loginInfo))
        val decoderIns = defaultDeserializer
        val converter = kotlinxDeserializerOf(contentType, decoderIns)
        val result = withContext(Dispatchers.IO) {
            requestBody.awaitResult(converter)
        }
        return result.wrapApiError()
    }

    /**
     * The only method that sends query-style parameters through fetch instead of a JSON body, and
     * the only one that catches exceptions itself.
     */
    suspend fun pinCode(referer: String?): Result<PinCode, ApiError> {
        val endpoint = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_LOGIN_PIN_ID.endpointId)

        // A null, empty or whitespace-only referer such as "  " gives an empty list, so no referer
        // parameter is sent at all.
        val targetReferer = if (referer.isNullOrBlank()) emptyList() else listOf("referer" to referer)
        val decoder = defaultDeserializer
        val contentType = serializer<PinCode>()
        val converter = kotlinxDeserializerOf(contentType, decoder)
        val headers = listOf<Pair<String, String>>()
        // Any exception from fetch, getAuthenticationData or the await is caught below and
        // returned as a failed Result, so this method does not throw for these failures.
        return try {
            // The parameters are the referer (if any), then dv_type=tv, then dt from
            // FodApplication.AppState.dt when a token is set. With no referer and no token, only
            // dv_type=tv is sent. With referer "r" and token "t", the order is referer=r,
            // dv_type=tv, dt=t.
            val response = DebugHttpClient.shared.fetch(
                endpoint.url.toString(),
                targetReferer + listOf("dv_type" to "tv") + if (targetReferer.toMap()["dt"] != null) listOf() else if (FodApplication.AppState.dt != null) listOf("dt" to FodApplication.AppState.dt!!) else listOf()
            )
            // Authentication is applied after the request is built and before it is awaited; as in
            // the other CMS-based methods, the return value is not kept.
            getAuthenticationData(
                endpoint,
                DeviceHolder.getDeviceInfo(),
                headers,
                response,
                authenticate = true
            )
            val result = withContext(Dispatchers.IO) {
                response.awaitResult(converter)
            }
            result.wrapApiError()
        } catch (throwable: Exception) {
            // The throwable goes through FuelError.wrap first, then ApiError.wrap, so
            // callers see the same ApiError type as a failed response.
            val error = ApiError.wrap(FuelError.wrap(throwable), true)
            Result.error(error)
        }
    }

    /**
     * Asks the server to issue an authentication code for the mail address; checkAuthCode later
     * verifies what the user enters.
     */
    suspend fun issueAuthCode(host: FodIdHost, mailAddress: String): Result<IssueAuthCodeAppResponses, ApiError> {
        val path = "/api/member/IssueAuthCode"
        val uri = host.host.setPath(path)
        val content = IssueAuthCodeApp(mailAddress)
        val contentType = IssueAuthCodeAppResponses.serializer()
        val headers = listOf<Pair<String, String>>()
        val request = DebugHttpClient.shared.post(uri.toString(), null)
            .authentication(
                client,
                headers,
                authenticate = true
            )
        val decoder = defaultDeserializer
        val requestBody =
            request.jsonBody(decoder.encodeToString(IssueAuthCodeApp.serializer(), content))
        val decoderIns = defaultDeserializer
        val converter = kotlinxDeserializerOf(contentType, decoderIns)
        // The Result of the whole withContext block is wrapped directly instead of going through a
        // local variable; the effect is the same as in the other methods.
        return withContext(Dispatchers.IO) {
            requestBody.awaitResult(converter)
        }.wrapApiError()
    }

    /**
     * Posts the registration form to the v2 registration path and decodes the result.
     */
    suspend fun registerUser(host: FodIdHost, registration: UserRegistration): Result<UserRegistrationResult, ApiError> {
        val uri = host.host.setPath("/api/member/v2/regist_user")
        val contentType = UserRegistrationResult.serializer()
        // No authentication step is applied, as in login and getMailResult.
        val post = DebugHttpClient.shared.post(uri.toString(), null)
        val decoder = defaultDeserializer
        val requestBody =
            post.jsonBody(decoder.encodeToString(UserRegistration.serializer(), registration))
        val decoderIns = defaultDeserializer
        val converter = kotlinxDeserializerOf(contentType, decoderIns)
        return withContext(Dispatchers.IO) {
            requestBody.awaitResult(converter)
        }.wrapApiError()
    }

    /**
     * Same shape as issueAuthCode, with the resend path and a ResendAuthCodeApp body, for
     * requesting the code again for the same address.
     */
    suspend fun resendAuthCode(host: FodIdHost, mailAddress: String): Result<ResendAuthCodeAppResponses, ApiError> {
        val uri = host.host.setPath("/api/member/ResendAuthCodeApp")
        val content = ResendAuthCodeApp(mailAddress)
        val contentType = ResendAuthCodeAppResponses.serializer()
        val headers = listOf<Pair<String, String>>()
        val httpPost =
            DebugHttpClient.shared.post(uri.toString(), null).authentication(
                client,
                headers,
                authenticate = true
            )
        val decoder = defaultDeserializer
        val requestBody =
            httpPost.jsonBody(decoder.encodeToString(ResendAuthCodeApp.serializer(), content))
        val decoderIns = defaultDeserializer
        val converter = kotlinxDeserializerOf(contentType, decoderIns)
        val result = withContext(Dispatchers.IO) {
            requestBody.awaitResult(converter)
        }
        return result.wrapApiError()
    }
}
