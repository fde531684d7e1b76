/*
 * Adapts a kotlinx.serialization Json instance and a deserialization strategy to Fuel's
 * ResponseDeserializable, so that a response body can be decoded into T. Every input form is
 * turned into a String and decoded by the String overload.
 */
package premium

import com.github.kittinunf.fuel.core.ResponseDeserializable
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.Reader

class PremiumEntryParser<T : Any>(
    private val deserializer: Json,
    private val serializer: DeserializationStrategy<T>,
) : ResponseDeserializable<T> {
    override fun deserialize(inputStream: InputStream): T = inputStream.bufferedReader().use(::deserialize)
    override fun deserialize(reader: Reader): T = deserialize(reader.readText())
    override fun deserialize(content: String): T = deserializer.decodeFromString(serializer, content)
    override fun deserialize(bytes: ByteArray): T = deserialize(String(bytes))
}
