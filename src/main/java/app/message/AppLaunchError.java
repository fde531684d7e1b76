/*
 * Yields the same fixed failed-start-and-reload prompt as AppInfoLoadError, ignoring the code held
 * in the state.
 */
package app.message;

/**
 * アプリ起動エラー時のメッセージ
 */
public final class AppLaunchError extends BaseMessage {
  @Override
  public String getMessage() {
    // エラーコードは取得するが、メッセージには使わない
    getState().getCode();
    return "情報の取得に失敗し、アプリを起動できませんでした。しばらく経ってから再度お試しください。アプリを再読み込みしますか？";
  }
}
