/*
 * Supplies fixed fallback answers for the four HTML in-app message action callbacks. Each takes
 * the listener, the message, the clicked URL and its query bundle, yet none of these values
 * changes the outcome: the three boolean queries always answer false and the click callback does
 * nothing.
 */
package braze.inappmessage.defaults

import android.os.Bundle

import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.listeners.IHtmlInAppMessageActionListener

object HtmlInAppMessageListenerDefaults {

    fun shouldOverrideUrlLoading(
        listener: IHtmlInAppMessageActionListener,
        inAppMessage: IInAppMessage,
        url: String,
        queryBundle: Bundle
    ): Boolean {
        // False for every URL and bundle; no argument is read.
        return false
    }

    fun onHtmlMessageUrlClicked(
        listener: IHtmlInAppMessageActionListener,
        inAppMessage: IInAppMessage,
        url: String,
        queryBundle: Bundle
    ) {
    }

    fun shouldHandleCustomAction(
        listener: IHtmlInAppMessageActionListener,
        inAppMessage: IInAppMessage,
        url: String,
        queryBundle: Bundle
    ): Boolean {
        return false
    }

    fun shouldCloseHtmlMessage(
        listener: IHtmlInAppMessageActionListener,
        inAppMessage: IInAppMessage,
        url: String,
        queryBundle: Bundle
    ): Boolean {
        return false
    }
}
