/*
 * Returns fixed retry text for a failed work deletion, ignoring the code.
 */
package app.message;

/**
 * マイリスト作品削除の失敗メッセージ
 */
public final class PlaylistWorkDeleteError extends BaseMessage {
  @Override
  public String getMessage() {
    // エラーコードは取得するが、メッセージには使わない
    getState().getCode();
    return "選択したマイリスト作品の削除に失敗しました。\n再度お試しください。";
  }
}
