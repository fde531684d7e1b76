/*
 * Chooses a payment error text. Code 2230 gives the already-registered text except on Android TV
 * builds, as BuildConfigUtil reports. There, as for every other code, it falls back to the generic
 * payment failure.
 */
package app.message;

import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil;

public final class PaymentMessage extends BaseMessage {
    @Override
    public String getMessage() {
        Integer code = getState().getCode();
        return code != null && code.intValue() == 2230 && !BuildConfigUtil.INSTANCE.isAndroidTv()
            ? "お客様の決済は、すでにFODプレミアムに登録されています。ログイン画面をご利用ください。"
            : "決済処理に失敗しました。しばらく経ってから再度お試しください。";
    }
}
