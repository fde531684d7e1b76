/*
 * Turns an announcements response body into a UserAnnouncementsList by routing every input form
 * Fuel may supply (stream, reader or bytes) to one string-based decode with the injected Json and
 * strategy. Decode exceptions are not caught here, so they reach whoever called deserialize.
 */
package announcement

import com.github.kittinunf.fuel.core.ResponseDeserializable
import jp.co.dorneren.fodviewer.tv.model.announcement.UserAnnouncementsList
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.Reader

class AnnouncementDeserializer(
    private val decoder: Json,
    private val contentType: DeserializationStrategy<UserAnnouncementsList>,
) : ResponseDeserializable<UserAnnouncementsList> {

    override fun deserialize(inputStream: InputStream): UserAnnouncementsList? =
        inputStream.bufferedReader(Charsets.UTF_8).use { deserialize(it) }

    override fun deserialize(reader: Reader): UserAnnouncementsList? = deserialize(reader.readText())

    override fun deserialize(content: String): UserAnnouncementsList? =
        decoder.decodeFromString(contentType, content)

    /**
     * Bytes are always read as UTF-8, whatever charset the response declares.
     */
    override fun deserialize(bytes: ByteArray): UserAnnouncementsList? =
        deserialize(String(bytes, Charsets.UTF_8))
}
