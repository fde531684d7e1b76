package app.login;

import jp.co.dorneren.fodviewer.tv.model.fod.Uid;
import jp.co.dorneren.fodviewer.tv.model.login.FodIdLoginToken;
import jp.co.dorneren.fodviewer.tv.model.login.Gender;
import jp.co.dorneren.fodviewer.tv.model.login.MailMagazine;
import jp.co.dorneren.fodviewer.tv.model.login.PinCode;

import kotlin.coroutines.Continuation;

/**
 * Every method takes a Continuation as its last argument and returns an untyped Object.
 */
public interface LoginApi {
    Object changePassword(String str, String str2, Continuation continuation);

    Object fetchUserProfile(Uid uid, Continuation continuation);

    Object loginWithFodId(FodIdLoginToken fodIdLoginToken, Continuation continuation);

    Object loginWithPassword(String str, String str2, Continuation continuation);

    Object logout(Uid uid, Continuation continuation);

    Object refreshToken(String str, Continuation continuation);

    /**
     * Six String arguments differ only by position, so callers must keep this exact order.
     */
    Object registerUser(String str, String str2, String str3, Gender gender, String str4, MailMagazine mailMagazine, Uid uid, String str5, String str6, Continuation continuation);

    Object requestPasswordReset(String str, Continuation continuation);

    Object sendEmailCode(String str, Continuation continuation);

    Object verifyPinCode(PinCode pinCode, Continuation continuation);
}
