/*
 * Supplies view-model creation extras on demand, using the producer's non-null result and
 * otherwise the activity's default extras.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> by {
    extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
