/*
 * Function object that yields the supplied producer's CreationExtras when a producer exists,
 * falling back to the activity's default ViewModel creation extras.
 */
package jp.co.dorneren.fodviewer.tv.ui.rental

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

public class ComponentExtrasProviderB(
    private val extrasProducer: kotlin.jvm.functions.Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : kotlin.jvm.functions.Function0<CreationExtras> {

    public override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
