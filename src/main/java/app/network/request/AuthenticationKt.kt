/*
 * Wraps any Request in a DelegatingRequest that forwards calls to it.
 */
package app.network.request

import app.net.Request

fun Request.authentication() = DelegatingRequest(this)
