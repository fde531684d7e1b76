package app.converter

import app.net.Converter
import app.net.HttpResponse

/**
 * Returns the body bytes as they are, with no charset decoding.
 */
internal class ByteArrayConverter : Converter<ByteArray> {
    override fun convert(response: HttpResponse): ByteArray {
        return response.body()
    }
}
