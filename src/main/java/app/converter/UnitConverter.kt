/*
 * Fuel deserializer for requests whose body is not needed; it returns Unit without reading the
 * data.
 */
package app.converter

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Response

internal object UnitConverter : Deserializable<Unit> {
    override fun deserialize(response: Response) {
        // The response body is ignored.
    }
}
