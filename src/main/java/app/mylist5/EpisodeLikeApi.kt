/*
 * Sends a like for one episode of a program to the CMS episode-like endpoint and returns the reply
 * body as text. The URL comes from APIManager's CMS data, getAuthenticationData authenticates the
 * request, and the JSON body is an encoded PostFavRequest.
 */
package app.mylist5

import app.cms.CmsEndpoint
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import app.fetch.DeviceHolder
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import jp.co.dorneren.fodviewer.tv.model.mylist.PostFavRequest
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpisodeLikeApi {

    suspend fun likeEpisode(
        programId: ProgramId,
        episodeId: EpisodeId
    ): Result<String, ApiError> {
        val data = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_EPISODE_LIKE_ID.endpointId)
        val request = PostFavRequest(
            programId,
            episodeId
        )

        val httpRequest = Fuel.post(data.url.toString())
        val deviceInfo = DeviceHolder.getDeviceInfo()
        // Authentication is applied with no extra parameters and false as the last argument, where
        // every call in MyListCastApi passes true.
        getAuthenticationData(data, deviceInfo, emptyList(), httpRequest, false)
        httpRequest.jsonBody(
            defaultDeserializer
                .encodeToString(PostFavRequest.serializer(), request)
        )
        val stringDeserializer = StringDeserializer(Charsets.UTF_8)
        val result = withContext(Dispatchers.IO) {
            httpRequest.response(stringDeserializer).third
        }
        // No try surrounds this method, so an exception from the lookup, authentication or
        // encoding reaches the caller. Only the Fuel result becomes an ApiError failure.
        return result.wrapApiError()
    }
}
