/*
 * Chooses a content-does-not-exist message for code 1030 and a generic retry-later fetch failure
 * for every other code, including null.
 */
package app.message;

/**
 * コンテンツが存在しない場合のメッセージ
 */
public final class ContentNotFoundError extends BaseMessage {
  @Override
  public String getMessage() {
    final Integer code = getState().getCode();

    final boolean isFailedRequest = code != null && code.intValue() == 1030;
    if (isFailedRequest) {
      return "該当のコンテンツは存在しません。";
    }

    return "情報の取得に失敗しました。\nしばらく経ってから再度お試しください。";
  }
}
