/*
 * Starts a coroutine in the owner's lifecycleScope that collects the Flow each time the lifecycle
 * reaches minState and cancels the collection when it drops below, so observer runs only in that
 * window.
 */
package fod.tv.nav

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * LifecycleOwnerのライフサイクルがminState以上の間だけFlowを収集するヘルパー関数。
 */
fun <T> Flow<T>.repeatOnLifecycle(
    lifecycleOwner: LifecycleOwner,
    minState: Lifecycle.State = Lifecycle.State.RESUMED,
    observer: suspend (T) -> Unit,
) {
    lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.repeatOnLifecycle(minState) {
            collect(observer)
        }
    }
}
