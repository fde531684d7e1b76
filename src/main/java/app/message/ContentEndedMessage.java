/*
 * Maps error codes to content texts. 2003 gives not-found; 2010, along with any unmatched or null
 * code, gives the distribution-ended text. 2050 gives rental-ended and 2807 purchase-not-allowed.
 */
package app.message;

public final class ContentEndedMessage extends BaseMessage {
    @Override
    public String getMessage() {
        Integer code = getState().getCode();
        if (code != null && code.intValue() == 2003) {
            return "該当のコンテンツは存在しません。";
        }
        if (code != null && code.intValue() == 2010) {
            return "この作品の配信は終了しました。";
        }
        // Code 2800 gives the deleted-profile text, whose (XX) placeholder buildMessageWithCode
        // replaces with the code.
        return code != null && code.intValue() == 2050
            ? "この作品のレンタルは終了しました。"
            : code != null && code.intValue() == 2800
                ? "プロフィールが削除、もしくはファミリーアカウントが解除されたためご利用いただけません。(XX)\n引き続きFODをお楽しみいただくにはご自身で新規会員登録をお願いいたします。\n※マイリストや視聴履歴は引き継がれません"
                : code != null && code.intValue() == 2807
                    ? "ご利用のプロフィールでは、作品の購入が許可がされていません。"
                    : "この作品の配信は終了しました。";
    }
}
