/*
 * Implements LoginApi by looking up the API host and then calling LoginApiClient endpoints against
 * its fodIdHost. Most operations share one shape: resolve the host, send the request, turn any
 * response whose resultCode is not "0000" into an AppError carrying that code, and pass the
 * outcome through wrapAppError. verifyPinCode, loginWithFodId and sendEmailCode skip the host
 * lookup and give the client no host. The host provider and the client are created once per
 * instance and shared by every call.
 */
package app.login

import app.host.ApiHostProvider
import app.config2.ConfigFetcher
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber
import jp.co.dorneren.fodviewer.tv.model.fod.ParsedUid
import jp.co.dorneren.fodviewer.tv.model.fod.Uid
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.login.FodIdLoginToken
import jp.co.dorneren.fodviewer.tv.model.login.Gender
import jp.co.dorneren.fodviewer.tv.model.login.GetMailAuthStatusResponses
import jp.co.dorneren.fodviewer.tv.model.login.IssueAuthCodeAppResponses
import jp.co.dorneren.fodviewer.tv.model.login.MailMagazine
import jp.co.dorneren.fodviewer.tv.model.login.MailString
import jp.co.dorneren.fodviewer.tv.model.login.PinCode
import jp.co.dorneren.fodviewer.tv.model.login.ResendAuthCodeAppResponses
import jp.co.dorneren.fodviewer.tv.model.login.UserLogin
import jp.co.dorneren.fodviewer.tv.model.login.UserLoginResult
import jp.co.dorneren.fodviewer.tv.model.login.UserRegistration
import jp.co.dorneren.fodviewer.tv.model.login.UserRegistrationResult
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import login.api.LoginApiClient
import com.github.kittinunf.result.map
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

internal class FodIdLoginRepositoryImpl : LoginApi {
    /**
     * Built with ConfigFetcher(false) and the app's version text. No host is stored in this class,
     * so each operation calls resolveApiHost itself.
     */
    private val apiHostRepository = ApiHostProvider.create(
        hostApi = ConfigFetcher(false),
        appVersion = VersionText(BuildConfigUtil.applicationVersion),
    )

    private val loginService = LoginApiClient()

    override suspend fun loginWithPassword(email: String, password: String): ApiResult<FodIdLoginToken> {
        // getOrThrow lets a failed host lookup leave this method as an exception rather than as a
        // failed ApiResult. Every method that resolves a host this way behaves the same; only
        // logout differs.
        val apiHost = apiHostRepository.resolveApiHost().getOrThrow()
        return loginService.checkAuthCode(
            host = apiHost.fodIdHost,
            mailAddress = email,
            authTargetBody = password,
        ).map { response ->
            if (response.resultCode != "0000") {
                // "0000" is the only accepted code. Any other code becomes MailAuthException
                // holding that code, so callers can branch on its value.
                throw AppError.MailAuthException(response.resultCode)
            }
            // Only a successful response is converted, into the FodIdLoginToken type that
            // loginWithFodId takes.
            response.toFodIdLoginToken()
        }.wrapAppError()
    }

    /**
     * The status response is returned unchanged once its resultCode is "0000"; the caller's uid
     * selects whose status is read.
     */
    override suspend fun fetchUserProfile(uid: Uid): ApiResult<GetMailAuthStatusResponses> {
        val apiHost = apiHostRepository.resolveApiHost().getOrThrow()
        return loginService.getMailAuthStatus(
            host = apiHost.fodIdHost,
            uid = uid,
        ).map { response ->
            if (response.resultCode != "0000") {
                throw AppError.MailAuthException(response.resultCode)
            }
            response
        }.wrapAppError()
    }

    override suspend fun registerUser(
        email: String,
        password: String,
        name: String,
        gender: Gender,
        birthday: String,
        mailMagazine: MailMagazine,
        uid: Uid?,
        zipCode: String,
        address: String,
    ): ApiResult<UserRegistrationResult> {
        val apiHost = apiHostRepository.resolveApiHost().getOrThrow()
        // Arguments are positional, so their order matters. address comes before zipCode here, the
        // reverse of the parameter list. gender and mailMagazine are reduced to num and dataValue,
        // and a null uid stays null.
        val userRegistration = UserRegistration(
            email,
            password,
            name,
            gender.num,
            birthday,
            mailMagazine.dataValue,
            uid?.rawValue,
            address,
            zipCode,
        )
        return requestRegistration(apiHost = apiHost, userRegistration = userRegistration)
            .map { response ->
                if (response.resultCode != "0000") {
                    // Registration failures use FodIdException rather than MailAuthException, the
                    // same type requestLogin uses.
                    throw AppError.FodIdException(response.resultCode)
                }
                response
            }
    }

    /**
     * Only the address is sent to resendAuthCode. As elsewhere, success means resultCode "0000".
     */
    override suspend fun requestPasswordReset(email: String): ApiResult<ResendAuthCodeAppResponses> {
        val apiHost = apiHostRepository.resolveApiHost().getOrThrow()
        return loginService.resendAuthCode(
            host = apiHost.fodIdHost,
            mailAddress = email,
        ).map { response ->
            if (response.resultCode != "0000") {
                throw AppError.MailAuthException(response.resultCode)
            }
            response
        }.wrapAppError()
    }

    override suspend fun logout(uid: Uid): ApiResult<MailString> {
        // Here the host lookup is chained with flatMap, so a lookup failure stays inside the
        // returned result instead of being thrown. The reply is only mapped with toMailString; no
        // resultCode is checked.
        return apiHostRepository.resolveApiHost()
            .flatMap { apiHost ->
                loginService.getMailResult(
                    host = apiHost.fodIdHost,
                    uid = uid,
                ).map { it.toMailString() }.wrapAppError()
            }
    }

    override suspend fun refreshToken(token: String): ApiResult<IssueAuthCodeAppResponses> {
        val apiHost = apiHostRepository.resolveApiHost().getOrThrow()
        return loginService.issueAuthCode(
            host = apiHost.fodIdHost,
            mailAddress = token,
        ).map { response ->
            if (response.resultCode != "0000") {
                throw AppError.MailAuthException(response.resultCode)
            }
            response
        }.wrapAppError()
    }

    override suspend fun verifyPinCode(
        code: PinCode,
    ): ApiResult<ParsedUid> {
        // code.forCheck() supplies the request content. parseResult runs only if the request
        // succeeded, and its result becomes the returned one.
        return loginService.pinLoginCheck(
            content = code.forCheck(),
        ).wrapAppError().flatMap { uid -> FodMembershipNumber.parseResult(uid) }
    }

    override suspend fun loginWithFodId(
        token: FodIdLoginToken,
    ): ApiResult<ParsedUid> {
        // Follows the same two steps as verifyPinCode, but the whole token object is sent as
        // content.
        return loginService.fodIdLogin(
            content = token,
        ).wrapAppError().flatMap { uid -> FodMembershipNumber.parseResult(uid) }
    }

    /**
     * Packs userId and password into a UserLogin and delegates to requestLogin. That helper
     * applies the "0000" check and raises FodIdException on any other code.
     */
    override suspend fun changePassword(
        userId: String,
        password: String,
    ): ApiResult<UserLoginResult> {
        val apiHost = apiHostRepository.resolveApiHost().getOrThrow()
        val userLogin = UserLogin(
            mailAddress = userId,
            password = password,
        )
        return requestLogin(apiHost = apiHost, userLogin = userLogin)
    }

    /**
     * The optional referer is passed through as given. There is no host lookup and no resultCode
     * check, so the client's result, after wrapAppError, is returned directly.
     */
    override suspend fun sendEmailCode(referer: String?): ApiResult<PinCode> {
        return loginService.pinCode(referer = referer).wrapAppError()
    }

    /**
     * The caller supplies the host and the request object; this helper only sends and validates
     * them. That lets a host be resolved once and reused.
     */
    private suspend fun requestLogin(apiHost: ApiHost, userLogin: UserLogin): ApiResult<UserLoginResult> {
        return loginService.login(
            host = apiHost.fodIdHost,
            loginInfo = userLogin,
        ).map { response ->
            if (response.resultCode != "0000") {
                throw AppError.FodIdException(response.resultCode)
            }
            response
        }.wrapAppError()
    }

    /**
     * Used by registerUser, which then runs its own "0000" check on the response this returns.
     */
    private suspend fun requestRegistration(
        apiHost: ApiHost,
        userRegistration: UserRegistration,
    ): ApiResult<UserRegistrationResult> {
        return loginService.registerUser(
            host = apiHost.fodIdHost,
            registration = userRegistration,
        ).map { response ->
            if (response.resultCode != "0000") {
                // 会員登録が成功しなかった
                throw AppError.FodIdException(response.resultCode)
            }
            response
        }.wrapAppError()
    }
}
