/*
 * Caches one Promotion in memory behind both a data source and a result callback. The suspend
 * onResult returns that cache or loads through PromotionLoader, and the callback overload stores
 * each successful load.
 */
package player.callback

import app.promotion2.PromotionLoader
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.promotion.Promotion
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError

class PromotionRepository : PromotionDataSource, app.repository.ResultCallback<Promotion> {
    private var promotion2: Promotion? = null
    private val source = PromotionLoader()

    override fun getValue(): Promotion? = promotion2

    override fun onResult(value: Promotion?) {
        promotion2 = value
    }

    // Returns the cached promotion unless a reload is forced; any failure is wrapped as an AppError.
    override suspend fun onResult(force: Boolean): ApiResult<Promotion> {
        return try {
            val cache = promotion2
            if (!force && cache != null) {
                ApiResult.success(cache)
            } else {
                // If getOrThrow throws, the catch below turns it into a failure result and the
                // cache keeps its previous value.
                val fresh = source.loadPromotion().wrapAppError().getOrThrow()
                onResult(fresh)
                ApiResult.success(fresh)
            }
        } catch (t: Throwable) {
            ApiResult.failure(AppError.wrap(t))
        }
    }
}
