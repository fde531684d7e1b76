/*
 * Yields the owner's ViewModelStore, reading the Lazy owner only when invoked, so the owner is
 * created on first use.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProviderAlt(val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore by {
    ownerDelegate.value.viewModelStore
}
