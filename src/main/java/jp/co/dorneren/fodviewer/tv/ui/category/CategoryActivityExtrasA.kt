/*
 * Returns extras from extrasProducer, or the activity's defaultViewModelCreationExtras when the
 * producer is null or returns null.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CategoryActivityExtrasA(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
