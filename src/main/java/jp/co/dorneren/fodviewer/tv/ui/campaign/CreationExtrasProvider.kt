/*
 * Yields the CreationExtras for a view model lookup. It uses the producer's result when a producer
 * is given and returns non-null, and the activity's default extras otherwise.
 */
package jp.co.dorneren.fodviewer.tv.ui.campaign

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras?)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke() = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
