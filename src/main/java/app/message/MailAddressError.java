/*
 * Translates the state's error code from email registration and verification-code entry into a
 * user message: duplicate or malformed address, expired or invalid code, or a lock after repeated
 * code failures.
 */
package app.message;

/**
 * メールアドレス重複や通信エラーメッセージ
 */
public final class MailAddressError extends BaseMessage {
  @Override
  public String getMessage() {
    // Each comparison below checks for null first, since unboxing a null Integer would throw.
    final Integer code = getState().getCode();

    // メールアドレスが既に使用されている場合のエラーコード
    final boolean isDuplicated = code != null && code.intValue() == 2012;
    if (isDuplicated) {
      return "このメールアドレスは既にVIDEOPASSアカウントで使われています\nVIDEOPASSアカウントをお持ちの方はログイン画面から再度ログインをお試しください。\n" +
          "プレミアム登録をご希望の方は、VIDEOPASSアカウントでログインした後、決済登録にお進みください。";
    }
    final boolean isWrongFormatMail = code != null && code.intValue() == 2013;
    if (isWrongFormatMail) {
      return "入力されたメールアドレスの書式が間違っています。入力内容をご確認の上再度お試しください。";
    }
    // 認証コードの有効期限内に入力されなかった場合
    final boolean isExpiredCertificationCode = code != null && code.intValue() == 4001;
    if (isExpiredCertificationCode) {
      return "入力された認証コードの有効期限が過ぎているため、認証コードの再送信と入力をお願いします。";
    }

    // 認証コードがエラーの場合
    final boolean isWrongCertificationCode = code != null && code.intValue() == 4002;
    if (isWrongCertificationCode) {
      return "有効な認証コードではありません。再度4ケタの半角数字を入力してください。";
    }
    // Gives the same lockout text as LoginError's 4003 branch.
    if (code != null && code.intValue() == 4003) {
      // 認証コード入力に複数回失敗した場合
      return "認証コード入力に複数回失敗したため、アカウントがロックされました。時間をおいてから再度お試しください。";
    }
    // Null and unmatched codes are treated as a communication failure.
    return "通信に失敗しました。しばらく経ってから再度お試しください。";
  }
}
