package app.fetch

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.coroutines.await
import kotlinx.coroutines.CoroutineScope

/**
 * Returns whatever Fuel's await gives for this request and converter, including null.
 */
public suspend fun <T : Any> CoroutineScope.imageFetchStepH(
    source: Request,
    request: Deserializable<T>
): T? {
    return source.await(
        request
    )
}
