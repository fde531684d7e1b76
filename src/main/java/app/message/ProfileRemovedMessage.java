/*
 * Selects a playback error text by code. 2810 gives the kids-profile restriction text, and 2000,
 * 2001 and 2800 give the deleted-profile text with its (XX) placeholder. Any other or null code
 * gets the generic playback failure.
 */
package app.message;

public final class ProfileRemovedMessage extends BaseMessage {
    @Override
    public String getMessage() {
        Integer code = getState().getCode();
        if (code != null && code.intValue() == 2810) {
            return "キッズプロフィールでログインしているため、この作品の視聴はできません。";
        }
        // A null code fails every comparison here and after 2810, so it ends on the generic text.
        if ((((code != null && code.intValue() == 2000) || (code != null && code.intValue() == 2800)) ? 1 : 0) != 0 || (code != null && code.intValue() == 2001)) {
            return "プロフィールが削除、もしくはファミリーアカウントが解除されたためご利用いただけません。(XX)\n引き続きFODをお楽しみいただくにはご自身で新規会員登録をお願いいたします。\n※マイリストや視聴履歴は引き継がれません";
        }
        return "動画の再生に失敗しました。しばらく経ってから再度お試しください。";
    }
}
