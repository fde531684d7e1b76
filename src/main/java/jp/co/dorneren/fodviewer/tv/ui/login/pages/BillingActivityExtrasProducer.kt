/*
 * Supplies CreationExtras for a view model scoped to the host activity.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class BillingActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) {
    operator fun invoke(): CreationExtras {
        val factoryPromise = extrasProducer?.invoke()
        // The caller's extras win; only when no producer is given are the activity's default
        // extras used, and requireActivity throws if the fragment is detached.
        return factoryPromise ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
