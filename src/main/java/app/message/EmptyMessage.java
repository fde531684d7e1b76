/*
 * Always returns an empty string, whatever error code the state carries.
 */
package app.message;

/**
 * 空のメッセージ
 */
public final class EmptyMessage extends BaseMessage{
  @Override
  public String getMessage() {
      // エラーコードは取得するが、メッセージには使わない
      getState().getCode();
      return "";
  }
}
