/*
 * Builds one JwtTokenAuthenticator when the object is first used, then returns that same instance
 * to every caller.
 */
package app.fetch

import app.playback.JwtTokenAuthenticator

object DeviceHolder {
    @JvmField
    val deviceInfo: JwtTokenAuthenticator = DeviceInfoProvider().getDeviceInfo()

    @JvmStatic
    fun getDeviceInfo(): JwtTokenAuthenticator {
        return deviceInfo
    }
}
