/*
 * Fetches the TV user announcements JSON from the static API host as a suspend call and returns a
 * Result whose failure side is an ApiError. The URL, query and deserializer are built on the
 * caller's dispatcher, and only the network await moves to Dispatchers.IO.
 */
package announcement

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.coroutines.awaitResult
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.announcement.UserAnnouncementsList
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.host.ApiHost
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import jp.co.dorneren.fodviewer.tv.model.util.uris.plus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.serializer

class AnnouncementRepository {

    suspend fun fetchAnnouncements(): Result<UserAnnouncementsList, ApiError> {
        val url = ApiHost.staticApiHost + "common/data/tv_user_notice.json"

        val deserializer = AnnouncementDeserializer(
            decoder     = defaultDeserializer,
            contentType = serializer<UserAnnouncementsList>()
        )

        val queryParams = buildList<Pair<String, String>> {
            add("dv_type" to "tv")
            // The dt parameter is added only when the app state holds one; otherwise the query
            // carries just dv_type=tv.
            if (FodApplication.AppState.dt != null) add("dt" to FodApplication.AppState.dt!!)
        }

        val request = Fuel.get(url.toString(), queryParams)

        val result = withContext(Dispatchers.IO) { request.awaitResult(deserializer) }
        return result.wrapApiError()
    }
}
