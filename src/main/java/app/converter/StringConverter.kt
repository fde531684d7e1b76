package app.converter

import app.net.Converter
import app.net.HttpResponse
import java.nio.charset.Charset

internal class StringConverter(val charset: Charset) : Converter<String> {
    override fun convert(response: HttpResponse): String {
        // Decodes the whole body; malformed bytes become replacement characters rather than
        // errors.
        return String(response.body(), charset)
    }
}
