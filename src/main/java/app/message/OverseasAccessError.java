/*
 * Returns one fixed multi-line notice that the service is unavailable outside Japan and points to
 * the help centre, regardless of code.
 */
package app.message;

/**
 * 日本国外からアクセスした場合に表示するメッセージ
 * <p>
 * APIのエラーコードを判別せずに一律のメッセージを表示する
 */
public final class OverseasAccessError extends BaseMessage {
  @Override
  public String getMessage() {
    // エラーコードは取得するが、メッセージには使わない
    getState().getCode();

    return "本サービスは日本国外からご利用いただけません。\n" +
        " 日本国内からご利用いただいている場合でもこのエラーが表示される場合は、\n" +
        " ヘルプセンターで解消方法をご案内しておりますのでそちらをご確認いただき再度お試しください。";
  }
}
