package app.billing

import app.repository.AppRepositories
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.search.SearchConditionFetcher
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError

class BillingRepository() : AccountSession {

    val api = SearchConditionFetcher()

    /**
     * Each fetch passes the raw repository response through wrapAppError, so callers always
     * receive an ApiResult instead of the raw response.
     */
    override suspend fun fetchProducts(): ApiResult<BookmarkListResponse> {
        val response = AppRepositories.getBookmarkList()
        return response.wrapAppError()
    }

    override suspend fun fetchReceipts(): ApiResult<BookmarkIdListResponse> {
        val response = AppRepositories.getBookmarkIds()
        return response.wrapAppError()
    }

    override suspend fun fetchMaintenanceStatus(): ApiResult<SearchConditionBodyResponse> {
        val response = api.fetchKidsSearchCondition()
        return response.wrapAppError()
    }

}
