/*
 * Declares suspend lookups by product, episode and program id, each returning an ApiResult.
 */
package app.episode.repository

import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.ProductId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.rental.RentalItem
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

interface ProgramEpisodeRepository {
    suspend fun fetchProduct(productId: ProductId): ApiResult<String>

    /**
     * The two paired-id lookups return a RentalItem, while the single-id product and episode
     * fetches return only a String.
     */
    suspend fun fetchEpisodeOfProgram(episodeId: EpisodeId, programId: ProgramId): ApiResult<RentalItem>

    suspend fun fetchProgramInProduct(productId: ProductId, programId: ProgramId): ApiResult<RentalItem>

    suspend fun fetchEpisode(episodeId: EpisodeId): ApiResult<String>
}
