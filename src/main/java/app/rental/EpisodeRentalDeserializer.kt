/*
 * Decodes a rental response body into a RentalItem for Fuel, using the supplied Json and strategy;
 * stream, reader and byte inputs are all read fully as UTF-8 text and routed to the String
 * overload.
 */
package app.rental

import com.github.kittinunf.fuel.core.ResponseDeserializable
import jp.co.dorneren.fodviewer.tv.model.rental.RentalItem
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.Reader

class EpisodeRentalDeserializer(
    val decoder: Json,
    val contentType: DeserializationStrategy<RentalItem>,
) : ResponseDeserializable<RentalItem> {

    /**
     * use closes the reader even when decoding throws.
     */
    override fun deserialize(inputStream: InputStream): RentalItem? =
        inputStream.bufferedReader(Charsets.UTF_8).use { deserialize(it) }

    override fun deserialize(reader: Reader): RentalItem? = deserialize(reader.readText())

    override fun deserialize(content: String): RentalItem? = decoder.decodeFromString(contentType, content)

    override fun deserialize(bytes: ByteArray): RentalItem? = deserialize(String(bytes, Charsets.UTF_8))
}
