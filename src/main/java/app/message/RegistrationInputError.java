/*
 * Builds the registration failure message with the same checks in the same order as
 * BirthdayZipCodeError, plus code 4033, which keeps the generic opening but asks again for seven
 * half-width digits.
 */
package app.message;

/**
 * 情報の登録に失敗した場合のメッセージ
 */
public final class RegistrationInputError extends BaseMessage {
  @Override
  public String getMessage() {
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

    if (code != null && code.intValue() == 4033) {
      return "情報の登録に失敗しました。\n 再度7文字の半角数字でご入力ください。";
    }

    // Identical to the 1000/1002 text, so null and unmatched codes read the same as communication
    // errors.
    return "情報の登録に失敗しました。\n 再度お試しください。";
  }
}
