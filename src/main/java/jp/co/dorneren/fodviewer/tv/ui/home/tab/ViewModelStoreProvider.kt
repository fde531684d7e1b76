/*
 * Supplies the ViewModelStore of an owner that is resolved lazily, on the first invoke.
 */
package jp.co.dorneren.fodviewer.tv.ui.home.tab

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val lazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazy.value.viewModelStore
}
