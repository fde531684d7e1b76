/*
 * Returns the content-not-found text only for code 1030, and a generic retry-later fetch failure
 * for any other or null code.
 */
package app.message;

public final class ContentMissingMessage extends BaseMessage {
    @Override
    public String getMessage() {
        Integer code = getState().getCode();
        return code != null && code.intValue() == 1030
            ? "該当のコンテンツは存在しません。"
            : "情報の取得に失敗しました。\nしばらく経ってから再度お試しください。";
    }
}
