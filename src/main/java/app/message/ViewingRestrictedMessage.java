/*
 * Maps viewing-authorization error codes to texts. 2000 to 2003 give the info-unavailable text,
 * 2005 the already-playing-on-another-device text and 2011 a cannot-watch text. Any other or null
 * code gets the info-unavailable text again.
 */
package app.message;

import app.core.KidsModeChecker;

public final class ViewingRestrictedMessage extends BaseMessage {
    /**
     * Created once per message and consulted only when the code is 2810.
     */
    public final KidsModeChecker restrictionChecker = new KidsModeChecker();

    @Override
    public String getMessage() {
        Integer code = getState().getCode();
        boolean it = ((code != null && code.intValue() == 2000) || (code != null && code.intValue() == 2003)) || (code != null && code.intValue() == 2001);
        if (it || (code != null && code.intValue() == 2002)) {
            return "視聴に必要な情報が取得できませんでした。\n 再度お試しください。";
        }
        if (code != null && code.intValue() == 2005) {
            return "ご利用中のFODアカウントは既に他の視聴機器で再生中のため、同時に視聴はできません。";
        }
        // For 2810, isKidsMode decides the text. When it is true, the kids-profile restriction
        // text is shown; otherwise the text says the profile became a kids profile and must be
        // chosen again.
        return code != null && code.intValue() == 2011
            ? "この作品は視聴できません。"
            : code != null && code.intValue() == 2810
                ? restrictionChecker.isKidsMode()
                ? "キッズプロフィールでログインしているため、この作品の視聴はできません。"
                : "ご利用のプロフィールがキッズプロフィールに変更されました。プロフィールを選択し直してください。"
                : "視聴に必要な情報が取得できませんでした。\n再度お試しください。";
    }
}
