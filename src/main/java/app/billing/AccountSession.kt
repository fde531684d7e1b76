package app.billing

import jp.co.dorneren.fodviewer.tv.model.genre.GenreListApiResponse
import jp.co.dorneren.fodviewer.tv.model.search.SearchConditionResponse
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/**
 * The genre lists and the kids search condition, as BillingRepository fetches them and
 * ContentRepository2 observes them.
 */
interface AccountSession {
    suspend fun fetchProducts(): ApiResult<GenreListApiResponse>

    suspend fun fetchReceipts(): ApiResult<GenreListApiResponse>

    suspend fun fetchMaintenanceStatus(): ApiResult<SearchConditionResponse>
}
