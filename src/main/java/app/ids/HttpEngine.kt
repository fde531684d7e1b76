/*
 * Implements Fuel's Client on top of OkHttp: each request gets a fresh OkHttpClient, its Fuel
 * headers and body become an OkHttp call, and the call runs synchronously. The OkHttp response and
 * its body stream are wrapped back into a Fuel Response. Both entry points share performRequest,
 * report IOExceptions to the hook and rethrow failures as FuelError. Cancellation of the request,
 * the call or the thread is checked before building the call and again just before executing it.
 */
package app.ids

import com.github.kittinunf.fuel.core.Body
import com.github.kittinunf.fuel.core.Client
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.Headers
import com.github.kittinunf.fuel.core.HttpException
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.requests.DefaultBody
import com.github.kittinunf.fuel.core.requests.isCancelled
import com.github.kittinunf.fuel.util.ProgressInputStream
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.http.HttpMethod
import java.io.IOException
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import java.net.Proxy
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class HttpEngine(private val proxy: Proxy?, var listener: Client.Hook) : Client {

    /**
     * The request runs on the calling thread inside suspendCoroutine, so this blocks rather than
     * suspends; an InterruptedException is wrapped without notifying the hook.
     */
    override suspend fun awaitRequest(request: Request): Response = suspendCoroutine { continuation ->
        try {
            continuation.resume(performRequest(request))
        } catch (exception: IOException) {
            listener.httpExchangeFailed(request, exception)
            continuation.resumeWithException(FuelError.wrap(exception, Response(request.url)))
        } catch (ioe: InterruptedException) {
            continuation.resumeWithException(FuelError.wrap(ioe, Response(request.url)))
        }
    }

    override fun executeRequest(request: Request): Response {
        return try {
            performRequest(request)
        } catch (exception: IOException) {
            listener.httpExchangeFailed(request, exception)
            throw FuelError.wrap(exception, Response(request.url))
        } catch (ioe: InterruptedException) {
            throw FuelError.wrap(ioe, Response(request.url))
        }
    }

    /**
     * Connect and read time out after 10 seconds. A custom socket factory is paired with the
     * platform default X509 trust manager, because OkHttp's sslSocketFactory takes both.
     */
    private fun createClient(request: Request): OkHttpClient = with(OkHttpClient.Builder()) {
        proxy(this@HttpEngine.proxy)
        connectTimeout(10000L, TimeUnit.MILLISECONDS)
        readTimeout(10000L, TimeUnit.MILLISECONDS)
        request.executionOptions.socketFactory?.let { socketFactory ->
            val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }
                .trustManagers
            // init(null) loads the system key store; anything but exactly one X509TrustManager
            // throws IllegalStateException, which neither entry point catches.
            check(trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
                "Unexpected default trust managers: $trustManagers"
            }
            sslSocketFactory(socketFactory, trustManagers[0] as X509TrustManager)
        }
        request.executionOptions.hostnameVerifier?.let { hostnameVerifier(it) }
        build()
    }

    private fun performRequest(request: Request) =
        buildResponse(request, buildCall(request, createClient(request)))

    /**
     * call defaults to null for the first check, when only the Fuel request and the thread's
     * interrupt flag are tested.
     */
    private fun checkCancelled(request: Request, call: Call? = null) {
        val cancelled = request.isCancelled || call?.isCanceled() == true
        if (cancelled || Thread.currentThread().isInterrupted)
            throw InterruptedException("[HttpClient] could not ensure Request was active: cancelled=$cancelled")
    }

    private fun buildResponse(request: Request, call: Call): Response {
        checkCancelled(request, call)

        listener.postConnect(request)

        // execute blocks until the response headers arrive; the body is read later, through the
        // stream built below.
        val response = call.execute()

        return when {
            response.isSuccessful -> {
                // A successful response without a body throws HttpException carrying 204.
                val body = response.body ?: throw HttpException(HTTP_NO_CONTENT, "No content")
                // Every read reports progress to responseProgress against contentLength, which
                // OkHttp gives as -1 when the length is unknown.
                val stream = ProgressInputStream(body.source().inputStream()) {
                    request.executionOptions.responseProgress(it, body.contentLength())
                }
                // Each call of the first lambda wraps the same underlying stream in a new buffer
                // of FuelManager.progressBufferSize bytes.
                Response(
                    request.url,
                    response.code,
                    response.message,
                    Headers.from(response.headers.toMultimap()),
                    body.contentLength(),
                    DefaultBody.from(
                        { stream.buffered(FuelManager.progressBufferSize) },
                        { body.contentLength() }
                    )
                )
            }
            else -> {
                // Non-2xx responses still become a Response with their code and body;
                // HttpException is thrown only when no body exists.
                val body = response.body ?: throw HttpException(
                    response.code,
                    response.message
                )
                val stream = ProgressInputStream(body.source().inputStream()) {
                    request.executionOptions.responseProgress(it, body.contentLength())
                }
                Response(
                    request.url,
                    response.code,
                    response.message,
                    Headers.from(response.headers.toMultimap()),
                    body.contentLength(),
                    DefaultBody.from(
                        { stream.buffered(FuelManager.progressBufferSize) },
                        { body.contentLength() }
                    )
                )
            }
        }
    }

    private fun buildCall(request: Request, client: OkHttpClient): Call {
        checkCancelled(request)
        val httpHeaders = request.headers.toHeaders()
        // For example, GET never carries a body because OkHttp does not permit one, an empty POST
        // body still becomes a zero-length RequestBody because POST requires one, and an empty
        // DELETE body is dropped.
        val httpRequest = okhttp3.Request.Builder()
            .url(request.url)
            .headers(httpHeaders)
            .method(
                request.method.value,
                when {
                    // A body is attached when the method allows one and the body is not empty,
                    // or when the method requires one.
                    HttpMethod.permitsRequestBody(request.method.value) &&
                        (!request.body.isEmpty() || HttpMethod.requiresRequestBody(request.method.value)) ->
                        request.body.toRequestBody()
                    else -> null
                }
            )
            .build()
        return client.newCall(httpRequest)
    }

    /**
     * Each header name is added once, its values merged by Headers.collapse into one line.
     */
    private fun Headers.toHeaders(): okhttp3.Headers = okhttp3.Headers.Builder().apply {
        forEach { (key, values) ->
            add(key, Headers.collapse(key, values))
        }
    }.build()

    /**
     * The whole body is read into memory and sent without a content type, so Content-Type comes
     * only from the request headers.
     */
    private fun Body.toRequestBody(): RequestBody {
        val bytes = toByteArray()
        return bytes.toRequestBody(null, 0, bytes.size)
    }
}
