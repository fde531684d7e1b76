/*
 * Downloads the TV terms-version JSON from the static API host and decodes it into a TermsVersion.
 * fetch builds a Fuel GET request with query parameters, runs it on the IO dispatcher, and passes
 * Fuel's result to wrapApiError. TermsDeserializer plugs the Json decoder into Fuel's response
 * handling.
 */
package app.terms

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.ResponseDeserializable
import app.fetch.DeviceHolder
import jp.co.dorneren.fodviewer.tv.FodApplication.AppState
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.terms.TermsVersion
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.plus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import java.io.InputStream
import java.io.Reader

class TermsFetcher {
    /**
     * Fuel may call any of these overloads, and each one turns its input into text and ends in the
     * String overload, so all decoding happens in one place.
     */
    class TermsDeserializer(
        private val deserializer: Json,
        private val serializer: DeserializationStrategy<TermsVersion>
    ) : ResponseDeserializable<TermsVersion> {

        override fun deserialize(inputStream: InputStream): TermsVersion {
            // use closes the reader, and the stream with it, once the text has been read.
            return inputStream.bufferedReader().use { deserialize(it) }
        }

        override fun deserialize(reader: Reader): TermsVersion {
            return deserialize(reader.readText())
        }

        override fun deserialize(content: String): TermsVersion {
            return deserializer.decodeFromString(
                serializer,
                content
            )
        }

        override fun deserialize(bytes: ByteArray): TermsVersion {
            // Bytes are read as UTF-8 before decoding.
            return deserialize(String(bytes, Charsets.UTF_8))
        }
    }

    @OptIn(InternalSerializationApi::class)
    suspend fun fetch() = run {
        val deserializer = TermsDeserializer(
            defaultDeserializer,
            TermsVersion::class.serializer()
        )
        // The query always carries dv_type=tv, and dt is appended only when AppState.dt is
        // non-null: dt = x gives dv_type=tv&dt=x, otherwise the query is just dv_type=tv.
        val request = DeviceHolder.let { _ ->
            Fuel.get(
                ApiHost.staticApiHost.plus("common/data/terms_version_tv.json").toString(),
                emptyList<Pair<String, String>>()
                    .plus(listOf("dv_type" to "tv"))
                    .plus(
                        if (AppState.dt != null) {
                            listOf("dt" to AppState.dt!!)
                        } else {
                            emptyList()
                        }
                    )
            )
        }
        // The blocking request runs on the IO dispatcher; third is the Result part of Fuel's
        // triple, which wrapApiError then handles.
        withContext(Dispatchers.IO) {
            request.responseObject(deserializer).third
        }.wrapApiError()
    }
}
