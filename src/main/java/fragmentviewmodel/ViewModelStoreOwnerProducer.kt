package fragmentviewmodel

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Resolves the [ViewModelStoreOwner] supplied by the wrapped producer.
 */
class ViewModelStoreOwnerProducer(
    private val producer: Function0<*>
) : Function0<ViewModelStoreOwner> {

    public override fun invoke(): ViewModelStoreOwner {
        // Unchecked cast: a producer returning another type throws ClassCastException here.
        return producer.invoke() as ViewModelStoreOwner
    }
}
