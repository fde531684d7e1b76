package player.callback

import jp.co.dorneren.fodviewer.tv.model.promotion.Promotion
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/** Where the current promotion (CMS#3310) is read from: the cached one, or a fresh load when forced. */
interface PromotionDataSource {
    suspend fun onResult(force: Boolean): ApiResult<Promotion>
}
