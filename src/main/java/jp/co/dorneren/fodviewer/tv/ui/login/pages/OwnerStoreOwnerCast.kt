/*
 * Wraps an owner-producing function in a new lambda that calls it each time.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.lifecycle.ViewModelStoreOwner

@JvmSynthetic
internal fun Function0<ViewModelStoreOwner>.OwnerStoreOwnerCast(): () -> ViewModelStoreOwner =
        { this() }
