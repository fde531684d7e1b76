/*
 * Function object that, each time it is invoked, returns the activity's default
 * ViewModelProvider.Factory, read from the activity at call time.
 */
package jp.co.dorneren.fodviewer.tv.ui.rental

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class ComponentFactoryProvider(private val activity: ComponentActivity) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {

    public override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
