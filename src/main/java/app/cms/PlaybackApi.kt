/*
 * Fetches playback data for an episode from a CMS endpoint looked up through APIManager and
 * returns the JSON reply as a map. Both public methods build query pairs for requestPlaybackData,
 * which adds the device type and a dt value, builds a GET request, hands it to
 * getAuthenticationData, sends it on the IO dispatcher and parses the body with Gson.
 */
package app.cms

import app.converter.StringConverter
import app.fetch.DeviceHolder
import app.http.DebugHttpClient
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import java.time.Duration
import java.util.UUID
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.auth.cms.CmsEndpointData
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaybackApi {

  /**
   * dt is added only when it is non-null, so a null dt lets requestPlaybackData use the app-wide
   * value. cast_uid is passed only to getAuthenticationData, never to the fetch parameters.
   * startTime is sent as whole seconds, so 90.5 s becomes 90.
   */
  suspend fun requestPlayback(siteId: String, episodeId: EpisodeId, qa: String, uuid: String, startTime: Duration, castUid: String?, dt: String?, authFlag: Boolean): Result<Map<String, Any>?, ApiError> {
    val cmsEndpointData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_AUTH_CONTENTS_ATV_ID.endpointId)

    return requestPlaybackData(
      cmsEndpointData = cmsEndpointData,
      parameters = listOf(
        "site_id" to siteId,
        "ep_id" to episodeId,
        "qa" to qa,
        "uuid" to uuid,
        "starttime" to startTime.seconds
      ) + listOfNotNull(dt?.let { "dt" to it }),
      extraParameters = listOf(
          "cast_uid" to castUid
        ),

      authFlag = authFlag
    )
  }



  /**
   * Builds the same query as requestPlayback but takes no dt or cast_uid, so dt can only come from
   * the app state.
   */
  suspend fun requestPlaybackWithUuid(siteId: String, episodeId: EpisodeId, qa: String, uuid: UUID?, startTime: Duration, authFlag: Boolean): Result<Map<String, Any>?, ApiError> {
    val cmsEndpointData = APIManager.getInstance().getCmsData(CmsEndpoint.CMS_AUTH_CONTENTS_ATV_ID.endpointId)

    return requestPlaybackData(
      cmsEndpointData = cmsEndpointData,
      parameters = listOf(
        "site_id" to siteId,
        "ep_id" to episodeId,
        "qa" to qa,
        "uuid" to uuid,
        "starttime" to startTime.seconds
      ),

      authFlag = authFlag
    )
  }

  private suspend fun requestPlaybackData(
    cmsEndpointData: CmsEndpointData,
    parameters: List<Pair<String, Any?>>,
    extraParameters: List<Pair<String, Any?>> = emptyList(),
    authFlag: Boolean
  ): Result<Map<String, Any>?, ApiError> {
    val url = cmsEndpointData.url.toString()
    val parametersWithDevice = parameters + listOf("dv_type" to "tv")
    // The application's "dt" is only added when the caller did not pass one
    val dtParameters: List<Pair<String, Any?>> = if (parameters.toMap()["dt"] != null) {
      emptyList()
    } else if (FodApplication.AppState.dt != null) {
      listOf("dt" to FodApplication.AppState.dt!!)
    } else {
      emptyList()
    }
    val request = DebugHttpClient.shared.fetch(url, parametersWithDevice + dtParameters)

    // Gets the request after it is built and before it is sent, so any change it makes to the
    // request applies to this call.
    getAuthenticationData(cmsEndpointData, DeviceHolder.getDeviceInfo(), extraParameters, request, authFlag)

    val converter = StringConverter(Charsets.UTF_8)
    // The blocking Fuel call runs on the IO dispatcher, and third takes the Result out of the
    // request, response and result triple.
    val result = withContext(Dispatchers.IO) {
      request.response(converter).third
    }

    // A body of JSON null gives Success(null), which the nullable map type allows.
    val mapped = try {
      when (result) {
        is Result.Success -> Result.Success(
          GsonInstrumentation.fromJson(Gson(), result.value as String, HashMap<String, Any>().javaClass)
        )
        is Result.Failure -> Result.Failure(result.error)
      }
    } catch (e: Exception) {
      // Parse and cast errors become FuelError, so they take the same failure path as network
      // errors.
      Result.error(FuelError.wrap(e))
    }
    return mapped.wrapApiError()
  }
}
