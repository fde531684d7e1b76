/*
 * Declares two suspend fetches, series and catalog, both returning an ApiResult of
 * PosterListApiResponse.
 */
package app.episode.repository

import jp.co.dorneren.fodviewer.tv.data.api.rental.PosterListApiResponse
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

interface SuspendSource {
    suspend fun fetchSeries(): ApiResult<PosterListApiResponse>
    suspend fun fetchCatalog(): ApiResult<PosterListApiResponse>
}
