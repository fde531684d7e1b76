/*
 * Fetches a CMS revision and endpoint list through ConfigFetcher, validates the list, stores it
 * via FodApplication.AppState and reports each outcome as a CMSPostEvent posted on the main
 * thread. getApiCmsData compares the fetched revision with the cached one and refetches endpoints
 * only when there is no cache or the revisions differ. The shared timeChecker allows one revision
 * fetch per ten seconds and is reset to zero on failure so the next call fetches again at once.
 * getCmsData repeats that refresh until the requested endpoint id is cached.
 */
package jp.co.dorneren.fodviewer.tv.model.auth.cms

import android.net.Uri
import app.cms.CmsEndpoint
import app.config2.ConfigFetcher
import app.ids.EventBus
import com.github.kittinunf.result.Result
import jp.co.dorneren.fodviewer.tv.model.error.ApiError
import java.util.Date
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.CMSPostEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class APIManager private constructor() {
    companion object {
        private var instance: APIManager? = null
        /**
         * Epoch milliseconds before which revision fetches are skipped; shared by every caller of
         * the singleton.
         */
        private var timeChecker: Long = 0L
        @JvmStatic
        fun getInstance(): APIManager {
            if (instance == null) {
                instance = APIManager()
            }

            return instance!!
        }
    }
    private val hostApi = ConfigFetcher(true)

    private suspend fun getApiCmsRevision(): String? {
        val nowTime = Date().time
        // Inside the window this returns null, which getApiCmsData treats as "use the cache".
        if(timeChecker >= nowTime) return null
        timeChecker = nowTime + (10 * 1_000)
        // A blank revision on success yields null, while a failure yields an empty string, which
        // getApiCmsData reports as error 001.
        return when (val result = hostApi.fetchRevision()) {
            is Result.Success -> {
                if (!result.value.revision.isBlank()) result.value.revision
                else null
            }
            is Result.Failure -> ""
        }
    }

    /**
     * Returns null when the endpoints were valid and stored, otherwise the error message.
     */
    private suspend fun getApiCmsHost(): String? {
        var errorMsg: String? = null
        when (val result = hostApi.fetchEndpoints()) {
            is Result.Success -> {
                // Storing only after validation passes keeps a bad response from replacing the
                // cached data.
                cmsJsonDataCheck(result.value).also {
                    if(it == null) setCmsData(result.value)
                    else errorMsg = it
                }
            }
            is Result.Failure -> {
                errorMsg = makeErrorCode("002")
            }
        }
        return errorMsg
    }

    /**
     * Returns the first error found, checking in order: blank revision, no endpoints, any blank
     * URL, then any auth-required CmsEndpoint with no matching id; for example a blank URL on
     * endpoint 5 gives "(003-5)".
     */
    private fun cmsJsonDataCheck(apiData: CmsApiResponse): String? {
        return if(apiData.revision.isBlank()) makeErrorCode("003")
        else if(apiData.endpoints.isNullOrEmpty()) makeErrorCode("003")
        else {
            apiData.endpoints.forEach {
                val url = it.url.toString()
                if (url.isBlank()) return makeErrorCode("003", it.id)

            }
            CmsEndpoint.values().forEach {
                // Acts as a continue, skipping only CmsEndpoint entries that need no auth.
                if(!it.authRequired) return@forEach
                if (apiData.endpoints.find { endpoint -> endpoint.id == it.endpointId } == null) return makeErrorCode("003", it.endpointId)
            }
            null
        }
    }

    private suspend fun eventPost(event: Event) {
        withContext(Dispatchers.Main) { EventBus.post(event) }
    }

    private suspend fun getEndPoint(isPost: Boolean = true): Boolean {
        val result = getApiCmsHost()
        return if (result == null) {
            if(isPost) eventPost(CMSPostEvent.CmsApiSuccessEvent)
            true
        } else {
            // Clearing the throttle lets the next call fetch the revision immediately.
            timeChecker = 0L
            if(isPost) eventPost(CMSPostEvent.CmsErrorEvent(result))
            false
        }
    }

    private fun setCmsData(dataObj: CmsApiResponse?) = FodApplication.AppState.setCmsResponse(dataObj)

    private fun getCmsCacheData(): CmsApiResponse? {
        return FodApplication.AppState.getCmsResponse()
    }

    /**
     * makeErrorCode("003", 7) gives the message ending in "(003-7)"; without an endpoint only the
     * status appears.
     */
    private fun makeErrorCode(status: String, endpoint: Int? = null): String {
        fun makeBase(addErrorCodeBody: String): String {
            return "接続先情報の取得に失敗しました。($addErrorCodeBody)"
        }
        return if(endpoint != null) makeBase("$status-$endpoint")
        else makeBase(status)
    }

    /**
     * Returns true when usable endpoint data is cached, false after posting an error or retry
     * event.
     */
    suspend fun getApiCmsData(isPostEvent: Boolean = true): Boolean {
        getApiCmsRevision()?.let {
            if (it.isBlank()) {
                timeChecker = 0;
                if(isPostEvent) eventPost(CMSPostEvent.CmsErrorEvent(makeErrorCode("001")))
                return false
            } else {
                val cacheRevision = getCmsCacheData()?.revision
                if(cacheRevision == null) {
                    return getEndPoint(isPostEvent)
                } else {
                    // A matching revision falls through to the success event without refetching
                    // endpoints.
                    if(cacheRevision != it) return getEndPoint(isPostEvent)
                }
            }
        } ?: run {
            // Reached when throttled or the revision was blank; a cache keeps the call successful,
            // and no cache asks for a retry.
            getCmsCacheData().let {
                if(it == null) {
                    timeChecker = 0;
                    if(isPostEvent) eventPost(CMSPostEvent.CmsApiRetryEvent)
                    return false
                } else {
                    //継続
                }
            }
        }
        if(isPostEvent) eventPost(CMSPostEvent.CmsApiSuccessEvent)
        return true
    }

    suspend fun getCmsData(endpoint: Int): CmsEndpointData {
        while (true){
            getCmsCacheData()?.endpoints?.find { endpoint == it.id }?.let {
                // Exits getCmsData itself, not just the lambda.
                return@getCmsData it
            }
            // Refreshes and loops until the id appears in the cache.
            getApiCmsData()
        }
    }

    /**
     * Reads only the cache and returns null when nothing is cached or the id is absent.
     */
    fun getUrl(endpoint: Int): Uri? {
        val data = getCmsCacheData()?.endpoints?.find { endpoint == it.id }
        return data?.url
    }
}
