/*
 * Resolves the API host and caches it. A call without force returns the cached host. Otherwise it
 * fetches a version-keyed host map, picks the entry for the newest version not above the app
 * version, converts it, stores it through onResult and wraps the outcome in ApiResult. The
 * companion keeps a single instance.
 */
package app.host

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.config2.ConfigFetcher
import app.repository.ResultCallback
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.version.VersionText

class ApiHostProvider private constructor(
    private val hostApi: ConfigFetcher,
    private val appVersion: VersionText,
) : ResultCallback<ApiHost?> {
    var apiHost: ApiHost? = null

    suspend fun resolveApiHost(force: Boolean = false): ApiResult<ApiHost> {
        val cached = apiHost
        // Passing force as true always refetches, even when a host is cached.
        if (!force && cached != null) {
            return ApiResult.success(cached)
        }
        // A failed fetch, or no matching version, becomes ApiResult.failure rather than an
        // exception.
        return runCatching {
            // With keys 1.0, 2.0 and 3.0 and app version 2.5, the reversed sort gives 3.0, 2.0,
            // 1.0, so 2.0 is chosen. If none qualifies, checkNotNull throws.
            hostApi.fetchHost().get()
                .mapKeys { (key) -> VersionText(key) }
                .let { map ->
                    // newest host entry whose version does not exceed the app version
                    map[map.keys.toList().sorted().asReversed().firstOrNull { it <= appVersion }]
                }.let { checkNotNull(it) }.toApiHost()
        }.onSuccess { onResult(it) }
            .fold(
                onSuccess = { ApiResult.success(it) },
                onFailure = { ApiResult.failure(AppError.wrap(it)) },
            )
    }

    companion object {
        private var instance: ApiHostProvider? = null
        /**
         * After the first call, later calls return the first instance and ignore their arguments.
         */
        fun create(
            hostApi: ConfigFetcher,
            appVersion: VersionText,
        ): ApiHostProvider =
            instance ?: run {
                instance = ApiHostProvider(hostApi, appVersion)
                instance!!
            }
    }

    override fun onResult(value: ApiHost?) {
        apiHost = value
    }

    override fun getValue(): ApiHost? {
        return apiHost
    }
}
