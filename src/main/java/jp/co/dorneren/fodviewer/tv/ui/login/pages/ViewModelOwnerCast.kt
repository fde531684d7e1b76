/*
 * Calls the producer and casts its result to ViewModelStoreOwner, so any other result, null
 * included, throws.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerCast(val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner by { ownerProducer.invoke() as ViewModelStoreOwner }
