/*
 * Fetches the app version document from the static API host as a suspending call. fetchVersion
 * builds the URL and query, runs the blocking Fuel request on the IO dispatcher and hands the body
 * to VersionDeserializer. The deserializer's overloads all lead into one JSON decode with the
 * supplied strategy. The Fuel result then passes through wrapApiError before it is returned.
 */
package app.version

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.plus
import jp.co.dorneren.fodviewer.tv.model.version.VersionApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.io.InputStream
import java.io.Reader

class VersionFetcher {

    // Reads the response body as UTF-8 text and decodes it with the given strategy.
    class VersionDeserializer(
        private val decoder: Json,
        private val contentType: DeserializationStrategy<VersionApiResponse>
    ) : ResponseDeserializable<VersionApiResponse> {

        /**
         * Each overload narrows its input and delegates: stream to buffered reader, reader to full
         * text, text to the decoder. use closes the reader even if decoding throws.
         */
        override fun deserialize(inputStream: InputStream): VersionApiResponse? {
            return inputStream.bufferedReader().use { reader ->
                deserialize(reader)
            }
        }

        override fun deserialize(reader: Reader): VersionApiResponse? {
            return deserialize(reader.readText())
        }

        /**
         * decodeFromString throws on malformed JSON or on a shape the strategy cannot read; it
         * does not return null.
         */
        override fun deserialize(content: String): VersionApiResponse? {
            return decoder.decodeFromString(contentType, content)
        }

        /**
         * Defers to the interface's default handling of a whole response.
         */
        override fun deserialize(response: Response): VersionApiResponse {
            return super.deserialize(response)
        }

        /**
         * Bytes are decoded as UTF-8 text before they reach the string overload.
         */
        override fun deserialize(bytes: ByteArray): VersionApiResponse? {
            return deserialize(bytes.toString(Charsets.UTF_8))
        }
    }

    @OptIn(InternalSerializationApi::class)
    suspend fun fetchVersion(): Result<VersionApiResponse, *> {
        val url = ApiHost.staticApiHost.plus("common/data/version.json")
        val deserializer = VersionDeserializer(
            defaultDeserializer,
            VersionApiResponse::class.serializer()
        )
        // dv_type is always sent, and dt is added only when AppState.dt is non-null. With no dt
        // the query is just dv_type=tv.
        val query = buildList<Pair<String, String>> {
            add("dv_type" to "tv")
            FodApplication.AppState.dt?.let {
                add("dt" to it)
            }
        }
        val request = Fuel.get(url.toString(), query)

        // responseObject blocks, which is why it runs on the IO dispatcher. third takes the Result
        // out of the request, response and result triple.
        return withContext(Dispatchers.IO) {
            request.responseObject(deserializer).third
        }.wrapApiError()
    }
}
