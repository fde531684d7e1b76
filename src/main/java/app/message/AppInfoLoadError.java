/*
 * Returns a fixed prompt reporting a failed load and offering a reload, regardless of the state's
 * code.
 */
package app.message;

/**
 * アプリ情報の取得に失敗した場合のメッセージ
 */
public final class AppInfoLoadError extends BaseMessage {
  @Override
  public String getMessage() {
    // エラーコードは取得するが、メッセージには使わない
    getState().getCode();
    return "情報の取得に失敗し、アプリを起動できませんでした。しばらく経ってから再度お試しください。アプリを再読み込みしますか？";
  }
}
