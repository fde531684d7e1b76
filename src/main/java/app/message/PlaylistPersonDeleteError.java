/*
 * Returns fixed retry-later text for a failed person deletion, ignoring the error code.
 */
package app.message;

/**
 * マイリスト人物の削除失敗メッセージ
 */
public final class PlaylistPersonDeleteError extends BaseMessage {
  @Override
  public String getMessage() {
    // エラーコードは取得するが、メッセージには使わない
    getState().getCode();
    return "選択したマイリスト人物の削除に失敗しました。\nしばらく経ってから再度お試しください。";
  }
}
