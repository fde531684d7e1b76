/*
 * Supplies one fixed app-start failure text; the error code does not change it.
 */
package app.message;

public final class AppStartFailureMessage extends BaseMessage {
    @Override
    public String getMessage() {
        Integer code = getState().getCode();
        return "情報の取得に失敗し、アプリを起動できませんでした。しばらく経ってから再度お試しください。アプリを再読み込みしますか？";
    }
}
