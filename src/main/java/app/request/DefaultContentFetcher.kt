package app.request

import app.geo.DraveRoRepository

/**
 * The geo check of a playback's geo access code: it is sent as the geo service's bearer token to
 * the same check the partner content uses (DraveRoRepository), with no IP or FullStory id. As in
 * that check, a reply with an error code or a failed request counts as Japan.
 */
class DefaultContentFetcher : ContentFetcher {
    private val geoApi = DraveRoRepository()

    override suspend fun fetch(value: String): Boolean =
        geoApi.fetchDraveRo(value, "", "").fold({ if (it.errorCode == null) it.isJapan else true }, { true })
}
