/*
 * Returns a supplier that resolves the lazy owner only when called and hands back that owner's
 * ViewModelStore.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

@JvmSynthetic
internal fun Fragment.DelegateViewModelStore(
    ownerDelegate: Lazy<ViewModelStoreOwner>,
): () -> ViewModelStore = { ownerDelegate.value.viewModelStore }
