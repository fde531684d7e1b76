/*
 * Sets a JSON content type on a request, then its encoded body.
 */
package app.network.request

import app.net.Request
import java.nio.charset.Charset

fun Request.jsonBody(
    body: String,
    charset: Charset = Charsets.UTF_8,
): Request {
    withHeader("Content-Type", "application/json")
    return withEncoding(body, charset)
}
