/*
 * Sends a GET for the receiver URL through the shared client.
 */
package app.http

fun String.httpGet(parameters: List<Pair<String, Any?>>? = null) = DebugHttpClient.shared.fetch(this, parameters)
