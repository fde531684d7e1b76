/*
 * Builds a modal in-app message with fixed sample text and queues it on the Braze in-app message
 * manager. MANUAL dismissal keeps the modal until the user closes it, and openUriInWebView opens
 * links in a web view.
 */
package jp.co.dorneren.fodviewer.tv.ui.splash

import com.braze.enums.inappmessage.DismissType
import com.braze.models.inappmessage.InAppMessageBase
import com.braze.models.inappmessage.InAppMessageModal
import com.braze.ui.inappmessage.BrazeInAppMessageManager

class BrazeModalMessageLoader {

    fun load() {
        InAppMessageModal().apply {
            message =
                "Welcome to Braze!" + " This is a Modal in-app message.`" + "\n" + " https://www.yahoo.co.jp";
            dismissType = DismissType.MANUAL
            openUriInWebView = true
        }.run {
            BrazeInAppMessageManager.getInstance().addInAppMessage(this as InAppMessageBase)
        }
    }
}
