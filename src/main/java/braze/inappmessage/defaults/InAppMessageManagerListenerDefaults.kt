/*
 * Supplies default behavior for the in-app message manager listener callbacks, each taking the
 * listener as its first argument without reading it. The lifecycle hooks (before display, view
 * created, rendered, destroyed, closed) are no-ops. onMessageButtonClicked and
 * shouldDisplayMessage answer false. The two intercept methods throw BrazeFunctionNotImplemented
 * instead of returning any answer.
 */
package braze.inappmessage.defaults

import android.view.View

import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.MessageButton
import com.braze.support.BrazeFunctionNotImplemented
import com.braze.ui.inappmessage.InAppMessageCloser
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener

object InAppMessageManagerListenerDefaults {

    fun beforeMessageDisplayed(listener: IInAppMessageManagerListener, inAppMessage: IInAppMessage) {}

    fun onMessageViewCreated(
        listener: IInAppMessageManagerListener,
        inAppMessageView: View,
        inAppMessage: IInAppMessage
    ) {
    }

    fun onMessageViewRendered(
        listener: IInAppMessageManagerListener,
        inAppMessageView: View,
        inAppMessage: IInAppMessage
    ) {
    }

    fun onMessageViewDestroyed(
        listener: IInAppMessageManagerListener,
        inAppMessageView: View,
        inAppMessage: IInAppMessage
    ) {
    }

    fun onMessageButtonClicked(
        listener: IInAppMessageManagerListener,
        inAppMessage: IInAppMessage,
        button: MessageButton
    ): Boolean {
        return false
    }

    fun interceptMessageButtonClick(
        listener: IInAppMessageManagerListener,
        inAppMessage: IInAppMessage,
        button: MessageButton,
        closer: InAppMessageCloser
    ): Boolean {
        // Throws BrazeFunctionNotImplemented instead of returning, so this default never yields
        // true or false for a button click.
        throw BrazeFunctionNotImplemented
    }

    fun shouldDisplayMessage(listener: IInAppMessageManagerListener, inAppMessage: IInAppMessage): Boolean {
        // False for every message; the message is never inspected.
        return false
    }

    fun interceptMessageClose(
        listener: IInAppMessageManagerListener,
        inAppMessage: IInAppMessage,
        closer: InAppMessageCloser
    ): Boolean {
        // Like interceptMessageButtonClick, this throws rather than reporting whether the close
        // was intercepted.
        throw BrazeFunctionNotImplemented
    }

    fun onMessageClosed(listener: IInAppMessageManagerListener, inAppMessage: IInAppMessage) {
    }
}
