/*
 * Shows the profile-removed notice for codes 2000, 2800 and 2001, and a generic fetch failure
 * otherwise.
 */
package app.message;

/**
 * プロファイル削除メッセージ
 */
public final class ProfileDeletedError extends BaseMessage {
  @Override
  public String getMessage() {
    final Integer code = getState().getCode();

    final boolean isNotFoundOrDeleted = code != null
        && (code.intValue() == 2000 || code.intValue() == 2800);

    final boolean isFailedRequest = code != null && code.intValue() == 2001;

    // Both flags lead to identical text; a null code sets neither and falls through to the generic
    // message.
    if (isNotFoundOrDeleted || isFailedRequest) {
      return "プロフィールが削除、もしくはファミリーアカウントが解除されたためご利用いただけません。(XX)\n" +
          "引き続きVIDEOPASSをお楽しみいただくにはご自身で新規会員登録をお願いいたします。\n" +
          "※マイリストや視聴履歴は引き継がれません";
    }

    return "情報の取得に失敗しました。しばらく経ってから再度お試しください。";
  }
}
