/*
 * Returns one fixed text saying the information needed for viewing could not be fetched; the code
 * does not change it.
 */
package app.message;

public final class ViewingInfoMessage extends BaseMessage {
    @Override
    public String getMessage() {
        Integer code = getState().getCode();
        return "視聴に必要な情報が取得できませんでした。\n再度お試しください。";
    }
}
