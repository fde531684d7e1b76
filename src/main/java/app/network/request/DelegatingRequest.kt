/*
 * Wraps a Request and passes each member call on to it unchanged, so the wrapper can stand in
 * wherever a Request is expected. Only getRequest behaves differently: it returns the wrapper
 * itself. Methods that return a Request hand back whatever the wrapped object returns. A chain of
 * calls started on the wrapper therefore continues on that returned object, not on the wrapper.
 */
package app.network.request

import com.github.kittinunf.fuel.core.Method as HttpMethod
import app.net.Interceptor.Listener
import app.net.Request
import com.github.kittinunf.fuel.core.RequestExecutionOptions as RequestOptions
import app.net.ResponseBody
import java.net.URL
import java.nio.charset.Charset

/**
 * wrapped is public and receives every forwarded call; the wrapper keeps no state of its own.
 */
class DelegatingRequest(val wrapped: Request) : Request {
    override fun getHeaders(header: String): Collection<String> {
        return wrapped.getHeaders(header)
    }

    override fun getOptions(): RequestOptions {
        return wrapped.getOptions()
    }

    override fun setCallback(listener: Listener) {
        wrapped.setCallback(listener)
    }

    /**
     * Returns the wrapped request's result, not this wrapper.
     */
    override fun withHeader(
        header: String,
        value: Any,
    ): Request {
        return wrapped.withHeader(header, value)
    }

    override fun setUrl(url: URL) {
        wrapped.setUrl(url)
    }

    override fun getListener(): Listener {
        return wrapped.getListener()
    }

    override fun getBody(): ResponseBody {
        return wrapped.getBody()
    }

    override fun withEncoding(
        body: String,
        charset: Charset,
    ): Request {
        return wrapped.withEncoding(body, charset)
    }

    override fun withParam(
        header: String,
        value: Any,
    ): Request {
        return wrapped.withParam(header, value)
    }

    override fun withParams(map: Map<*, *>): Request {
        return wrapped.withParams(map)
    }

    override fun getUrl(): URL {
        return wrapped.getUrl()
    }

    override fun addTransformer(handler: Function2<*, *, *>): Request {
        return wrapped.addTransformer(handler)
    }

    override fun addFilter(handler: Function2<*, *, *>): Request {
        return wrapped.addFilter(handler)
    }

    override fun getInterceptors(): List<*> {
        return wrapped.getInterceptors()
    }

    override fun getMethod(): HttpMethod {
        return wrapped.getMethod()
    }

    override fun getResponseHandler(): Triple<*, *, *> {
        return wrapped.getResponseHandler()
    }

    override fun getTimer(): Triple<*, *, *> {
        return wrapped.getTimer()
    }

    override fun withProperty(
        header: String,
        value: Any,
    ): Request {
        return wrapped.withProperty(header, value)
    }

    /**
     * The list is stored on the wrapped request, so getInterceptors reflects it right away.
     */
    override fun setInterceptors(list: List<*>) {
        wrapped.setInterceptors(list)
    }

    override fun withBody(body: ResponseBody): Request {
        return wrapped.withBody(body)
    }

    /**
     * Prints as the wrapped request, so the wrapper doesn't show in string output.
     */
    override fun toString(): String {
        return wrapped.toString()
    }

    override fun getQueryParams(): Map<*, *> {
        return wrapped.getQueryParams()
    }

    /**
     * This is the one member that isn't forwarded: it returns this wrapper instead of asking
     * wrapped.
     */
    override fun getRequest(): DelegatingRequest = this
}
