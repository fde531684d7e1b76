/*
 * Returns the deleted-profile text, with its (XX) placeholder, for codes 2000, 2001 and 2800.
 * Every other code, and null, gets a generic communication failure text.
 */
package app.message;

public final class NetworkErrorMessage extends BaseMessage {
    @Override
    public String getMessage() {
        Integer code = getState().getCode();
        if ((((code != null && code.intValue() == 2000) || (code != null && code.intValue() == 2800)) ? 1 : 0) != 0 || (code != null && code.intValue() == 2001)) {
            return "プロフィールが削除、もしくはファミリーアカウントが解除されたためご利用いただけません。(XX)\n引き続きFODをお楽しみいただくにはご自身で新規会員登録をお願いいたします。\n※マイリストや視聴履歴は引き継がれません";
        }
        return "通信に失敗しました。しばらく経ってから再度お試しください。";
    }
}
