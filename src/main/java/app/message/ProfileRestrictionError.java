/*
 * Checks the code for a removed profile (2800) or a purchase not permitted for this profile
 * (2807), falling back to a rental-title fetch failure.
 */
package app.message;

/**
 * プロフィールの制限やレンタル中作品の取得失敗のメッセージ
 */
public final class ProfileRestrictionError extends BaseMessage {
  @Override
  public String getMessage() {
    final Integer code = getState().getCode();

    // プロフィールが削除、もしくはファミリーアカウントが解除されている場合
    final boolean isCancelMember = code != null && code.intValue() == 2800;
    if (isCancelMember) {
      return "プロフィールが削除、もしくはファミリーアカウントが解除されたためご利用いただけません。(XX)\n" +
          "引き続きVIDEOPASSをお楽しみいただくにはご自身で新規会員登録をお願いいたします。\n" +
          "※マイリストや視聴履歴は引き継がれません";
    }

    // 購入が許可されていない場合
    final boolean isNotPurchase = code != null && code.intValue() == 2807;
    if (isNotPurchase) {
      return "ご利用のプロフィールでは、作品の購入が許可がされていません。";
    }

    // Null and other codes, including 2000, which ProfileDeletedError treats as removal, end here.
    return "レンタル中作品の情報取得に失敗しました。\nしばらく経ってから再度お試しください。";
  }
}
