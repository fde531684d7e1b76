/*
 * Decodes a response body into a value with the given JSON decoder and deserialization strategy.
 * Every input form ends in the String overload: a stream becomes a buffered reader, which is
 * closed by use; the reader becomes its full text; and bytes become a string.
 */
package app.convert

import com.github.kittinunf.fuel.core.ResponseDeserializable
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.Reader

class BufferedTextConverter(
    private val decoder: Json,
    private val contentType: DeserializationStrategy<Any?>,
) : ResponseDeserializable<Any> {
    override fun deserialize(inputStream: InputStream): Any? {
        return inputStream.bufferedReader().use { reader ->
            deserialize(reader)
        }
    }

    override fun deserialize(reader: Reader): Any? {
        return deserialize(
            content = reader.readText(),
        )
    }

    override fun deserialize(content: String): Any? {
        return decoder.decodeFromString(
            deserializer = contentType,
            string = content,
        )
    }

    override fun deserialize(bytes: ByteArray): Any? {
        // Kotlin's String(ByteArray) decodes as UTF-8.
        val str = String(bytes)
        return deserialize(str)
    }
}
