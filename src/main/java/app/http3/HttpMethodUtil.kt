package app.http3

import com.github.kittinunf.fuel.core.Method as HttpMethod
import java.net.HttpURLConnection

// setRequestMethod does not accept PATCH, so the "method" field is written via reflection,
// on a wrapped "delegate" connection as well as on this one.
fun HttpURLConnection.forceMethod(method: HttpMethod) {
    when (method) {
        HttpMethod.PATCH -> {
            try {
                // getDeclaredField checks only this exact class; if it has no delegate field, the
                // exception is ignored and only this connection is changed.
                val delegateField = javaClass.getDeclaredField("delegate")
                delegateField.isAccessible = true
                val delegateConnection = delegateField.get(this) as HttpURLConnection?
                if (delegateConnection != null) {
                    delegateConnection.forceMethod(method)
                }
            } catch (_: NoSuchFieldException) {
            }
            setMethodField(this, javaClass, method)
        }
        else -> {
            requestMethod = method.value
        }
    }
}

// Walks up the HttpURLConnection class hierarchy until a declared "method" field is found.
fun setMethodField(connection: HttpURLConnection, connectionClass: Class<*>, method: HttpMethod) {
    try {
        val methodField = connectionClass.getDeclaredField("method")
        methodField.isAccessible = true
        methodField.set(connection, method.value)
    } catch (_: NoSuchFieldException) {
        // Recursion stops once the superclass is no longer an HttpURLConnection; if no class
        // declares the field, the method stays unchanged.
        if(HttpURLConnection::class.java.isAssignableFrom(connectionClass.superclass)) setMethodField(connection, connectionClass.superclass, method)
    }
}
