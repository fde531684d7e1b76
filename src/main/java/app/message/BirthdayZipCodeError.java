/*
 * Maps the state's error code to a registration failure message: communication codes and unknown
 * codes get generic retry text, while two codes select field-specific input hints.
 */
package app.message;

/**
 * 生年月日と郵便番号の登録に失敗した場合のメッセージ
 */
public final class BirthdayZipCodeError extends BaseMessage {
  @Override
  public String getMessage() {
    // The code may be null, so each comparison checks for that before unboxing.
    final Integer code = getState().getCode();

    // 1000, 1002 はエラーコード別のメッセージを使わない
    final boolean isCommunicationError = code != null
        && (code.intValue() == 1000 || code.intValue() == 1002);
    if (isCommunicationError) {
      return "情報の登録に失敗しました。\n 再度お試しください。";
    }

    if (code != null && code.intValue() == 4031) {
      return "有効な生年月ではありません。\n 再度6文字の半角数字でご入力ください。";
    }

    if (code != null && code.intValue() == 4032) {
      return "有効な郵便番号ではありません。\n 再度7文字の半角数字でご入力ください。";
    }

    // Same text as the communication-error branch, so null and unmatched codes read alike.
    return "情報の登録に失敗しました。\n 再度お試しください。";
  }
}
