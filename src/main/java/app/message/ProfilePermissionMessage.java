/*
 * Picks a profile-related text. Codes 2000, 2001 and 2800 give the deleted-profile text with its
 * (XX) placeholder. Any other or null code falls through to a generic communication failure, apart
 * from 2811.
 */
package app.message;

public final class ProfilePermissionMessage extends BaseMessage {
    @Override
    public String getMessage() {
        Integer code = getState().getCode();
        if ((((code != null && code.intValue() == 2000) || (code != null && code.intValue() == 2001)) ? 1 : 0) != 0 || (code != null && code.intValue() == 2800)) {
            return "プロフィールが削除、もしくはファミリーアカウントが解除されたためご利用いただけません。(XX)\n引き続きFODをお楽しみいただくにはご自身で新規会員登録をお願いいたします。\n※マイリストや視聴履歴は引き継がれません";
        }
        // Code 2811 asks the user to choose a profile again.
        return code != null && code.intValue() == 2811
            ? "権限がありません。プロフィールを選択し直してください。"
            : "通信に失敗しました。しばらく経ってから再度お試しください。";
    }
}
