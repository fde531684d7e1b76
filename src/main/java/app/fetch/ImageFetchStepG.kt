package app.fetch

import app.net.Converter
import app.net.Fetcher
import app.net.Request
import kotlinx.coroutines.CoroutineScope

/**
 * Returns whatever Fetcher.fetch gives for this request and converter, including null.
 */
public suspend fun <T : Any> CoroutineScope.imageFetchStepG(
    source: Request,
    request: Converter<T>
): T? {
    return Fetcher.fetch(
        source,
        request
    )
}
