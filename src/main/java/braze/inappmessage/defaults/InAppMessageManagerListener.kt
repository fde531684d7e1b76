package braze.inappmessage.defaults

import android.view.View

import app.ids.EventBus
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import jp.co.dorneren.fodviewer.tv.model.event.BrazeInAppMessageEvent

/**
 * The app's in-app message manager listener: tells the screens when a message shows and when it
 * closes. Everything else is left to the defaults.
 */
class InAppMessageManagerListener : IInAppMessageManagerListener {

    override fun afterInAppMessageViewOpened(inAppMessageView: View, inAppMessage: IInAppMessage) {
        InAppMessageManagerListenerDefaults.onMessageViewRendered(this, inAppMessageView, inAppMessage)
        EventBus.post(BrazeInAppMessageEvent.InAppMessageShow)
    }

    override fun afterInAppMessageViewClosed(inAppMessage: IInAppMessage) {
        InAppMessageManagerListenerDefaults.onMessageClosed(this, inAppMessage)
        EventBus.post(BrazeInAppMessageEvent.InAppMessageClose)
    }
}
