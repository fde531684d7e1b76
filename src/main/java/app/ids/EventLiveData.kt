/*
 * Broadcasts values through LiveData while remembering which owner-class-and-tag keys have already
 * received the current value. dispatch empties that record before setting the next value, and each
 * tagged observer adds its key on first delivery.
 */
package app.ids

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

internal open class EventLiveData : LiveData<Any>() {

    private val events = linkedSetOf<String>()

    open fun dispatch(value: Any?) {
        // Clearing first lets every key receive the new value once; setValue must run on the main
        // thread.
        this.events.clear()
        setValue(value)
    }

    open fun observeWithTag(owner: LifecycleOwner, tag: String, observer: Observer<Any>) {
        super.observe(owner, TaggedObserver(owner, tag, this, observer))
    }

    // Delivers a value once per owner class and tag until the next value is dispatched.
    private class TaggedObserver(
        private val owner: LifecycleOwner,
        private val tag: String,
        private val eventLiveData: EventLiveData,
        private val observer: Observer<Any>
    ) : (Any) -> Unit {
        override operator fun invoke(value: Any) {
            // Owners of one class with the same tag share a key, so only the first is called; a
            // re-delivery after a lifecycle restart is also skipped.
            val key = "${owner::class.java.name}#$tag"
            if (key !in eventLiveData.events) {
                eventLiveData.events += key
                observer.onChanged(value)
            }
        }
    }
}
