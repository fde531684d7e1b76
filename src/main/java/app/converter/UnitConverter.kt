package app.converter

import app.net.Converter
import app.net.HttpResponse

/**
 * One stateless instance serves every call that needs no result.
 */
internal object UnitConverter : Converter<Unit> {
    override fun convert(response: HttpResponse) {
        // The response body is ignored.
    }
}
