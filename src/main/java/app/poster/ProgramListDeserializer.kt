/*
 * Turns an HTTP response body into a RentalProgramList for Fuel's responseObject. Input as a
 * stream, reader or byte array is reduced to text, read as UTF-8 where bytes are involved. That
 * text is then decoded in the String overload using the injected Json instance and the
 * RentalProgramList strategy.
 */
package app.poster

import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.ResponseDeserializable
import jp.co.dorneren.fodviewer.tv.model.rental.RentalProgramList
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader

/** レスポンスを RentalProgramList に decode */
class ProgramListDeserializer(
    private val dataDeserializer: Json,
    private val dataType: DeserializationStrategy<RentalProgramList>,
) : ResponseDeserializable<RentalProgramList> {
    /**
     * An 8 KiB buffered UTF-8 reader is read to the end, and use closes it afterwards.
     */
    override fun deserialize(inputStream: InputStream): RentalProgramList =
        BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8 * 1024).use { deserialize(it) }

    override fun deserialize(reader: Reader): RentalProgramList {
        val body = reader.readText()
        return deserialize(body)
    }

    /**
     * Decoding failures from decodeFromString are thrown to Fuel and are not caught here.
     */
    override fun deserialize(content: String): RentalProgramList = dataDeserializer.decodeFromString(dataType, content)

    /**
     * Leaves response handling to the ResponseDeserializable default.
     */
    override fun deserialize(response: Response): RentalProgramList = super.deserialize(response)

    override fun deserialize(bytes: ByteArray): RentalProgramList =
        deserialize(String(bytes, Charsets.UTF_8))
}
