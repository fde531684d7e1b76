/*
 * Separates over-limit code 2020, which yields the 200-item cap notice, from every other code,
 * which yields a generic fetch failure.
 */
package app.message;

/**
 * マイリスト作品件数上限
 */
public final class PlaylistLimitError extends BaseMessage {
  @Override
  public String getMessage() {
    final Integer code = getState().getCode();

    // マイリスト登録件数超過のエラーコード
    if (code != null && code.intValue() == 2020) {
      return "マイリスト『作品』登録上限の200件を超えています。200件を超えて作品の登録はできません。\n" +
          "作品を追加したい場合は作品を削除していただいて再度登録してください。";
    }

    return "マイリスト作品情報の取得に失敗しました。\nしばらく経ってから再度お試しください。";
  }
}
