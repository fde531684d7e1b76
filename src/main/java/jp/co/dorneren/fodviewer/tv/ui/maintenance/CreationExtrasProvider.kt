package jp.co.dorneren.fodviewer.tv.ui.maintenance

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * giving a instance of CreationExtras
 * if [extrasProducer] is null, use default one
 */
class CreationExtrasProvider(
        private val extrasProducer: (() -> CreationExtras)?,
        private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The activity default is used only when extrasProducer itself is null. Otherwise the
        // producer's result is always used.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
