/*
 * Downloads three JSON configuration documents (endpoints, revision and host) and decodes each
 * into its response type. Each public method builds a Uri and hands it, with a matching parser, to
 * the private fetch extension. fetch adds the shared query parameters and runs the request on the
 * IO dispatcher. The resulting Result is then passed through wrapApiError. All parsers share
 * AbstractParser, which turns readers, bytes and streams into one string and decodes it with the
 * given Json and strategy.
 */
package app.config2

import android.net.Uri
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import java.io.InputStream
import java.io.Reader
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.CmsApiResponse
import jp.co.dorneren.fodviewer.tv.model.auth.cms.CmsRevisionApiResponse
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.host.HostApiResponse
import jp.co.dorneren.fodviewer.tv.model.host.HostApiResponseSerializer
import jp.co.dorneren.fodviewer.tv.model.host.appHost
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.dates.BASIC_ISO_DATE_TIME_SECONDS
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.appendEncodedPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlin.text.Charsets

/**
 * エンドポイント/リビジョン/ホスト設定を取得する
 * ファイルダウンロード共通部分をジェネリック関数に集約
 */
class ConfigFetcher(
    private val disableCache: Boolean
) {
    suspend fun fetchEndpoints() = run {
        // Android TV builds select the androidtv file; every other build falls back to the firetv
        // file.
        val prefix = if (BuildConfigUtil.isAndroidTv()) "endpoints_androidtv" else "endpoints_firetv"
        val uri = Uri.parse(appHost("https://static.example/app/prd/common/data/$prefix.json"))
        uri.fetch(parser = EndpointsParser()).wrapApiError()
    }

    suspend fun fetchRevision() = run {
        val prefix = if (BuildConfigUtil.isAndroidTv()) "revision_androidtv" else "revision_firetv"
        val uri = Uri.parse(appHost("https://static.example/app/prd/common/data/$prefix.json"))
        uri.fetch(parser = RevisionParser()).wrapApiError()
    }

    suspend fun fetchHost() = run {
        // The timestamp is computed on every call but only used when disableCache is set.
        val now = LocalDateTime.now().format(BASIC_ISO_DATE_TIME_SECONDS)
        val hostUri = ApiHost.staticApiHost
            .appendEncodedPath("common/data/host_${BuildConfigUtil.platformType.value}.json")
            .buildUpon().apply {
                // With the flag off, the host URL carries no query here; fetch still adds its
                // common parameters afterwards.
                if (disableCache) {
                    appendQueryParameter("disable_cache", now)
                }
            }.build()
        hostUri.fetch(parser = HostParser()).wrapApiError()
    }

    // 共通クエリパラメータを付けてリクエストを作り、IOディスパッチャで取得する
    private suspend fun <T : Any> Uri.fetch(parser: ResponseDeserializable<T>): Result<T, FuelError> {
        // For example, with dt null the query is only dv_type=tv; with dt set to "abc" it becomes
        // dv_type=tv and dt=abc.
        val parameters = listOf("dv_type" to "tv") +
            if (FodApplication.AppState.dt != null) {
                listOf("dt" to FodApplication.AppState.dt!!)
            } else {
                emptyList()
            }
        // The request is only built on the caller's thread; the network call happens inside
        // withContext below.
        val request = Fuel.get(toString(), parameters)
        return withContext(Dispatchers.IO) {
            // responseObject returns a triple of request, response and result; only the Result is
            // kept, so HTTP and decoding failures surface as a Failure holding a FuelError.
            request.responseObject(parser).third
        }
    }

    // -- パーサー --

    private abstract class AbstractParser<T : Any>(
        private val deserializer: Json,
        private val serializer: DeserializationStrategy<T>
    ) : ResponseDeserializable<T> {
        override fun deserialize(content: String): T? =
            deserializer.decodeFromString(serializer, content)

        /**
         * The whole reader is read into memory before decoding, since decodeFromString needs a
         * complete string.
         */
        override fun deserialize(reader: Reader): T? = deserialize(reader.readText())

        override fun deserialize(bytes: ByteArray): T? = deserialize(String(bytes, Charsets.UTF_8))

        override fun deserialize(inputStream: InputStream): T? {
            // use closes the reader and the stream beneath it after decoding, even when decoding
            // throws.
            inputStream.bufferedReader(Charsets.UTF_8).use { return deserialize(it) }
        }
    }

    private class EndpointsParser : AbstractParser<CmsApiResponse>(
        deserializer = defaultDeserializer,
        serializer = CmsApiResponse.serializer()
    )

    private class RevisionParser : AbstractParser<CmsRevisionApiResponse>(
        deserializer = defaultDeserializer,
        serializer = CmsRevisionApiResponse.serializer()
    )

    /**
     * Unlike the other two parsers, this one decodes with the hand-written
     * HostApiResponseSerializer rather than a generated serializer.
     */
    private class HostParser : AbstractParser<HostApiResponse>(
        deserializer = defaultDeserializer,
        serializer = HostApiResponseSerializer()
    )
}
