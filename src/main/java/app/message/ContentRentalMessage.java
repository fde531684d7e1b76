/*
 * Picks a rental text by code: 2800 gives the deleted-profile text with its (XX) placeholder, and
 * 2807 the purchase-not-permitted text. Any other or null code gives a retry prompt for the failed
 * rental.
 */
package app.message;

public final class ContentRentalMessage extends BaseMessage {
    @Override
    public String getMessage() {
        Integer code = getState().getCode();
        return code != null && code.intValue() == 2800
            ? "プロフィールが削除、もしくはファミリーアカウントが解除されたためご利用いただけません。(XX)\n引き続きFODをお楽しみいただくにはご自身で新規会員登録をお願いいたします。\n※マイリストや視聴履歴は引き継がれません"
            : code != null && code.intValue() == 2807
                ? "ご利用のプロフィールでは、作品の購入が許可がされていません。"
                : "作品のレンタルに失敗しました。再度お試しください。";
    }
}
