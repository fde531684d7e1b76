/*
 * Adapts a lambda that produces a view model store owner to the function type, calling it again on
 * every invoke.
 */
package questionnaire

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier(val invoke: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return invoke.invoke()
    }
}
