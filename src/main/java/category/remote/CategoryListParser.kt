/*
 * Adapts a Json instance and a CategoryListApiResponse strategy to Fuel's ResponseDeserializable,
 * so that responseObject can decode category list bodies. The stream, reader and byte overloads
 * each turn the body into one string and hand it to the string overload, which runs
 * decodeFromString.
 */
package category.remote

import com.github.kittinunf.fuel.core.ResponseDeserializable
import jp.co.dorneren.fodviewer.tv.model.category.CategoryListApiResponse
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.Reader

// Decodes a response body with the given kotlinx.serialization strategy.
class CategoryListParser(
    private val decoder: Json,
    private val contentType: DeserializationStrategy<CategoryListApiResponse>,
) : ResponseDeserializable<CategoryListApiResponse> {
    /**
     * use closes the reader, and the stream under it, once the text has been read.
     */
    override fun deserialize(inputStream: InputStream): CategoryListApiResponse? =
        inputStream.bufferedReader().use { deserialize(it) }

    override fun deserialize(reader: Reader): CategoryListApiResponse? = deserialize(reader.readText())

    override fun deserialize(content: String): CategoryListApiResponse? =
        decoder.decodeFromString(contentType, content)

    override fun deserialize(bytes: ByteArray): CategoryListApiResponse? = deserialize(String(bytes))
}
