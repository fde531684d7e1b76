/*
 * Picks a login failure message in two stages: the HTTP status from the state is checked first,
 * and only when it is neither 500 nor 503 does loginFailureMessage inspect the API error code.
 */
package app.message;

/**
 * ログイン失敗メッセージ
 * HTTPステータスとエラーコードによって表示するメッセージを切り替える
 */
public final class LoginError extends BaseMessage {
  @Override
  public String getMessage() {
    int state = getState().getStatusCode();

    return switch (state) {
      case 500 -> "通信に失敗しました。しばらく経ってから再度お試しください。";
      case 503 -> "現在、メンテナンスの為ログインできません。時間をおいて再度お試しください。";
      // Any other status, including success statuses, defers to the error-code checks.
      default -> {
        yield loginFailureMessage();
      }
    };
  }

  /**
   * ログイン失敗メッセージ
   * @return ログイン失敗メッセージ
   */
  public final String loginFailureMessage() {
    // Read from the same state as the status; it may be null, so each check guards against that
    // before unboxing.
    final Integer code = getState().getCode();

    // ログインに複数回失敗してアカウントがロックされた場合のエラーコード
    if (code != null && code.intValue() == 2002) {
      return "複数回ログインに失敗したため、アカウントロックされました。\n" +
          "パスワードのリセットを行ってください。";
    }
    // 情報の取得に失敗した場合のエラーコード
    if (code != null && code.intValue() == 1012) {
      return "情報の取得に失敗しました。\nしばらく経ってから再度お試しください。";
    }

    // 認証コード入力に複数回失敗した場合のエラーコード
    if (code != null && code.intValue() == 4003) {
      return "認証コード入力に複数回失敗したため、アカウントがロックされました。時間をおいてから再度お試しください。";
    }

    // メールアドレスまたはパスワードが正しくない場合のエラーコード
    if (code != null && code.intValue() == 2001) {
      return "メールアドレスまたはパスワードが正しくありません。\n" +
          "入力内容をご確認の上、再度お試しください。";
    }

    // Reached for a null code or any code other than 2002, 1012, 4003 and 2001.
    return "ログインに失敗しました。\n" +
        "通信状況を確認し、再度お試しください。";
  }
}
