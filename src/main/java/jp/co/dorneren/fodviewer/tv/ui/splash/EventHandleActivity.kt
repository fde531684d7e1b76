package jp.co.dorneren.fodviewer.tv.ui.splash

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.model.event.Event

/**
 * A screen that handles the app's [Event]s: each event posted to [EventBus] while the screen is
 * at least started reaches [handleEvent] once.
 */
abstract class EventHandleActivity : FragmentActivity() {

    abstract fun handleEvent(event: Event)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getEventLiveData().observeWithTag(this, javaClass.name) { event ->
            if (event is Event) handleEvent(event)
        }
    }
}
