package app.playback

import java.util.Base64
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import org.json.JSONObject

/**
 * Makes the device's request token: a JWT issued by [ApiHost.jwtIssuer] that names the device type
 * and device id, with the caller's claims beside them.
 */
class JwtTokenAuthenticator(val deviceType: String, val deviceId: String) {

    /**
     * A new token on each call, stamped with the current time. Claims with a null value are left
     * out. The device holds no signing key, so the token goes unsigned ("alg": "none").
     */
    fun generateToken(claims: List<Pair<String, Any?>>): String {
        val header = JSONObject().put("alg", "none").put("typ", "JWT")
        val payload = JSONObject()
            .put("iss", ApiHost.jwtIssuer)
            .put("iat", System.currentTimeMillis() / 1000)
            .put("dv_type", deviceType)
            .put("dv_id", deviceId)
        claims.forEach { (key, value) -> if (value != null) payload.put(key, value.toString()) }
        return encode(header) + "." + encode(payload) + "."
    }

    private fun encode(json: JSONObject): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(json.toString().toByteArray(Charsets.UTF_8))
}
