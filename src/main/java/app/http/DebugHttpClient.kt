package app.http

import com.github.kittinunf.fuel.core.Request
import app.net.RequestFactory
import com.github.kittinunf.fuel.core.FuelManager

/**
 * Shared RequestFactory that sends all calls through FuelManager.instance and prints
 * messages only when debugEnabled is set.
 */
class DebugHttpClient : RequestFactory {
  fun fetch(path: String, parameters: List<Pair<String, Any?>>?): Request {
    return client.get(path, parameters)
  }

  override fun post(path: String, parameters: List<Pair<String, Any?>>?): Request = client.post(path, parameters)

  /**
   * The message lambda runs only when debugging is on, so building it costs nothing otherwise.
   */
  fun logIfDebug(function: () -> Any?) {
    if (!debugEnabled) return
    println(function())
  }

  companion object {
    val shared = DebugHttpClient()
    var debugEnabled: Boolean = false

  }

  private val client = FuelManager.instance
}
