/*
 * Fuel deserializer that returns the raw response body bytes as they arrive, with no decoding.
 */
package app.converter

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Response

internal class ByteArrayConverter : Deserializable<ByteArray> {
    override fun deserialize(response: Response): ByteArray {
        return response.data
    }
}
