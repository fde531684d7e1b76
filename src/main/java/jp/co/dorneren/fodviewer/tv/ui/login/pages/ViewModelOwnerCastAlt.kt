/*
 * Invokes the producer on each call and casts the result to ViewModelStoreOwner, so a non-owner or
 * null result fails.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerCastAlt(val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner by {
    ownerProducer.invoke() as ViewModelStoreOwner
}
