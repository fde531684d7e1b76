/*
 * Function object handing back the activity's ViewModelStore, fetched from the activity anew on
 * every invocation.
 */
package jp.co.dorneren.fodviewer.tv.ui.rental

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ComponentStoreProviderC(private val activity: ComponentActivity) : kotlin.jvm.functions.Function0<ViewModelStore> {

    public override fun invoke(): ViewModelStore =
        activity.viewModelStore
}
