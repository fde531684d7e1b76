/*
 * Registers a program as liked. It looks up the CMS endpoint, builds a POST carrying
 * authentication data and a JSON body, then awaits the response on the IO dispatcher.
 */
package api

import app.cms.CmsEndpoint
import app.fetch.DeviceHolder
import com.github.kittinunf.fuel.coroutines.awaitStringResult
import com.github.kittinunf.fuel.Fuel
import jp.co.dorneren.fodviewer.tv.model.auth.cms.APIManager
import jp.co.dorneren.fodviewer.tv.model.deserializer.defaultDeserializer
import jp.co.dorneren.fodviewer.tv.model.mylist.ProgramPostFavRequest
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.util.requests.getAuthenticationData
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.encodeToString
import com.github.kittinunf.fuel.core.extensions.jsonBody

internal class ProgramFavoriteApi {

    /**
     * いいね番組の登録を行う.
     */
    suspend fun postProgramFavorite(programId: ProgramId) = run {
        // The URL comes from CMS data held by the APIManager singleton, keyed by the lineup-like
        // endpoint id.
        val cmsData = APIManager.getInstance()
            .getCmsData(CmsEndpoint.CMS_LINEUP_LIKE_ID.endpointId)
        val request = ProgramPostFavRequest(programId)
        val httpRequest = Fuel.post(cmsData.url.toString())
        // The returned request is the same one that is sent below
        getAuthenticationData(cmsData, DeviceHolder.getDeviceInfo(), emptyList(), httpRequest, true)
        httpRequest.jsonBody(defaultDeserializer.encodeToString(request))
        // The response body is decoded as UTF-8, and its result is passed through wrapApiError
        // before being returned.
        httpRequest.awaitStringResult(Charsets.UTF_8, Dispatchers.IO).wrapApiError()
    }
}
