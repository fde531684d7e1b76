/*
 * Supplies the CreationExtras for a ViewModel lookup. It uses the caller's producer when one is
 * given, and otherwise the activity's default extras, read at call time.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CastDetailActivityExtras9(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
