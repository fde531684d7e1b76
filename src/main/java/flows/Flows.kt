package flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Collects this flow in [scope], so collection stops when the scope ends. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    scope.launch { collect { action(it) } }

/** As [collectIn], but a new value cancels the action still running for the previous one. */
fun <T> Flow<T>.collectLatestIn(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    scope.launch { collectLatest(action) }

/** Hands only the first value of this flow to [action], collected in [scope]. */
fun <T> Flow<T>.observeOnce(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    scope.launch { action(first()) }
