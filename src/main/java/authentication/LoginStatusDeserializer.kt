/*
 * Decodes a login response body into UserStatus by turning each input form Fuel may supply into a
 * string and decoding it with the injected Json and strategy. Input is read as UTF-8, and decode
 * errors propagate unchanged.
 */
package authentication

import com.github.kittinunf.fuel.core.ResponseDeserializable
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.Reader

class LoginStatusDeserializer(
    private val decoder: Json,
    private val contentType: DeserializationStrategy<UserStatus>,
) : ResponseDeserializable<UserStatus> {

    /**
     * The use block closes the stream whether decoding succeeds or throws.
     */
    override fun deserialize(inputStream: InputStream): UserStatus? =
        inputStream.bufferedReader(Charsets.UTF_8).use { deserialize(it) }

    override fun deserialize(reader: Reader): UserStatus? = deserialize(reader.readText())

    override fun deserialize(content: String): UserStatus? =
        decoder.decodeFromString(contentType, content)

    override fun deserialize(bytes: ByteArray): UserStatus? =
        deserialize(String(bytes, Charsets.UTF_8))
}
