/*
 * Declares loading recommendation lists and reporting that a program or cast was viewed from one.
 * Each call takes a Context; the two report calls return nothing, while the loads return
 * ApiResult.
 */
package app.recommendation

import android.content.Context
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.recommendation.CastRecommendationList
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationList
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

interface RecommendationRepository {
    /**
     * interestCastCount defaults to null, so callers may leave it out.
     */
    suspend fun loadMembershipRecommendations(
        context: Context,
        interestCastCount: Int? = null
    ): ApiResult<CastRecommendationList>

    suspend fun reportProgramView(
        programId: ProgramId,
        recommendationList: String,
        recommendationType: String,
        context: Context,
    )

    /**
     * genreId defaults to GenreId.NONE and offset to null; type and programId choose the list.
     */
    suspend fun fetchRecommendationList(
        type: RecommendationType,
        programId: ProgramId,
        context: Context,
        genreId: GenreId = GenreId.NONE,
        offset: Int? = null,
    ): ApiResult<RecommendationList>

    suspend fun reportCastView(
        castId: CastId,
        recommendationListTitle: String,
        recommendationType: String,
        context: Context,
    )
}
