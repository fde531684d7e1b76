/*
 * Holds a single shared EventLiveData; post hands each event to its dispatch, which resets which
 * observers have received it.
 */
package app.ids

import jp.co.dorneren.fodviewer.tv.model.event.Event

internal object EventBus {

    private val eventLiveData = EventLiveData()

    @JvmStatic
    fun getEventLiveData(): EventLiveData = eventLiveData

    @JvmStatic
    fun post(event: Event): Unit =
        eventLiveData.dispatch(event)
}
