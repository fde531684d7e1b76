/*
 * Declares suspend calls that each answer with an ApiResult. loginWithPassword yields a
 * FodIdLoginToken, which is what loginWithFodId takes, and loginWithFodId and verifyPinCode both
 * produce a ParsedUid. The profile fetch and logout take a Uid.
 */
package app.login

import jp.co.dorneren.fodviewer.tv.model.fod.ParsedUid
import jp.co.dorneren.fodviewer.tv.model.fod.Uid
import jp.co.dorneren.fodviewer.tv.model.login.FodIdLoginToken
import jp.co.dorneren.fodviewer.tv.model.login.Gender
import jp.co.dorneren.fodviewer.tv.model.login.GetMailAuthStatusResponses
import jp.co.dorneren.fodviewer.tv.model.login.IssueAuthCodeAppResponses
import jp.co.dorneren.fodviewer.tv.model.login.MailMagazine
import jp.co.dorneren.fodviewer.tv.model.login.MailString
import jp.co.dorneren.fodviewer.tv.model.login.PinCode
import jp.co.dorneren.fodviewer.tv.model.login.ResendAuthCodeAppResponses
import jp.co.dorneren.fodviewer.tv.model.login.UserLoginResult
import jp.co.dorneren.fodviewer.tv.model.login.UserRegistrationResult
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/**
 * Login and registration calls of the FOD ID service.
 */
interface LoginApi {
    /**
     * Answers with a UserLoginResult, the same result type family as login.
     */
    suspend fun changePassword(mailAddress: String, password: String): ApiResult<UserLoginResult>

    suspend fun fetchUserProfile(uid: Uid): ApiResult<GetMailAuthStatusResponses>

    suspend fun loginWithFodId(token: FodIdLoginToken): ApiResult<ParsedUid>

    suspend fun loginWithPassword(mailAddress: String, password: String): ApiResult<FodIdLoginToken>

    suspend fun logout(uid: Uid): ApiResult<MailString>

    /**
     * Takes only the mail address, as requestPasswordReset does, but answers with
     * IssueAuthCodeAppResponses instead of ResendAuthCodeAppResponses.
     */
    suspend fun refreshToken(mailAddress: String): ApiResult<IssueAuthCodeAppResponses>

    /**
     * Six String arguments differ only by position, so callers must keep this exact order.
     */
    suspend fun registerUser(
        mailAddress: String,
        password: String,
        birthYearMonth: String,
        gender: Gender,
        postCode: String,
        mailMagazine: MailMagazine,
        uid: Uid?,
        hashKey: String,
        authCode: String,
    ): ApiResult<UserRegistrationResult>

    suspend fun requestPasswordReset(mailAddress: String): ApiResult<ResendAuthCodeAppResponses>

    /**
     * referer may be null; the PinCode returned has the type that verifyPinCode takes.
     */
    suspend fun sendEmailCode(referer: String?): ApiResult<PinCode>

    suspend fun verifyPinCode(pinCode: PinCode): ApiResult<ParsedUid>
}
