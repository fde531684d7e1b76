package app.convert

import app.content.ContentDecoder
import app.content.ContentType
import app.net.ResponseConverter
import java.io.InputStream
import java.io.Reader

/**
 * Reads the whole body into one string before decoding, so memory use grows with response size.
 */
class BufferedTextConverter(
    private val decoder: ContentDecoder,
    private val contentType: ContentType,
) : ResponseConverter {
    override fun convertStream(inputStream: InputStream): Any? {
        // use closes the reader and the underlying stream, even when decoding throws.
        return inputStream.bufferedReader().use { reader ->
            convertReader(reader)
        }
    }

    override fun convertReader(reader: Reader): Any? {
        return convertString(
            content = reader.readText(),
        )
    }

    override fun convertString(content: String): Any? {
        return decoder.decode(
            contentType = contentType,
            content = content,
        )
    }

    override fun deserialize(bytes: ByteArray): Any? {
        // Kotlin's String(ByteArray) decodes as UTF-8, the same charset bufferedReader uses.
        val str = String(bytes)
        return convertString(str)
    }
}
