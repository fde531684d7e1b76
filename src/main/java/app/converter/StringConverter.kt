/*
 * Fuel deserializer that decodes the whole response body into a String using the charset given at
 * construction.
 */
package app.converter

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Response
import java.nio.charset.Charset

internal class StringConverter(val charset: Charset) : Deserializable<String> {
    override fun deserialize(response: Response): String {
        return String(response.data, charset)
    }
}
