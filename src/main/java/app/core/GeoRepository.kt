/*
 * Puts a content fetcher and an app-info store behind suspend calls and two cold flows that do
 * their reads on the IO dispatcher. fetchRemoteConfig and fetchSettings both read from the
 * app-info store. checkVersion saves the version that secondaryFlow reads back.
 */
package app.core

import app.fallback.EmptyPlaybackRequests
import app.fallback.FallbackRequests
import app.info.AppInfoRepository
import app.info.UuidProvider
import app.request.ContentFetcher
import app.request.DefaultContentFetcher
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GeoRepository {

    private val settingsSource: FallbackRequests = EmptyPlaybackRequests()
    private val geoSource: ContentFetcher = DefaultContentFetcher()
    private val configSource: UuidProvider = AppInfoRepository()

    /**
     * Without an argument, the key "fod-geo" is fetched.
     */
    suspend fun fetchGeo(key: String = "fod-geo") = geoSource.fetch(key)
    suspend fun fetchRemoteConfig() = configSource.getLastLaunchedVersion()
    suspend fun fetchSettings() = configSource.getChannelId()

    suspend fun checkVersion(version: VersionText) {
        configSource.saveLastLaunchedVersion(version)
    }

    /**
     * Each collection calls getOrCreateUuid again and emits one value.
     */
    val primaryFlow = flow {
        emit(configSource.getOrCreateUuid())
    }.flowOn(Dispatchers.IO)

    val secondaryFlow = flow {
        emit(configSource.getLastLaunchedVersion())
    }.flowOn(Dispatchers.IO)
}
