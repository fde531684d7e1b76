/*
 * Puts one suspending lookup behind an interface so callers don't reach AppRepositories directly;
 * the implementation passes the cast id through and returns the repository's ApiResult as it is.
 */
package cast

import app.repository.AppRepositories
import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/** Fetches one cast member's detail. */
interface CastSource {
    suspend fun fetchCast(castId: CastId): ApiResult<CastDetailApiResponse>
}

class CastSourceImpl : CastSource {
    override suspend fun fetchCast(castId: CastId): ApiResult<CastDetailApiResponse> =
        AppRepositories.getCastDetail(castId)
}
