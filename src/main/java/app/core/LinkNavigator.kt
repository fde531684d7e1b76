/*
 * Serves recommendations in three ways. Suspend calls return one-shot IO flows that reduce a
 * remote result to its series or genre UI list. Pager flows drop repeated equal emissions, and
 * view reports are fire-and-forget. The remote repository backs the one-shot calls and the
 * reports, while the pager factory builds the paged streams. Both are created per instance, and no
 * other state is shared.
 */
package app.core

import android.content.Context
import app.recommendation.RecommendationPagerFactory
import app.recommendation.RecommendationRepository
import app.recommendation.RecommendationRepositoryImpl
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.genre.GenreId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendItem
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class LinkNavigator {
    private val localSource = RecommendationPagerFactory()
    private val remoteSource: RecommendationRepository = RecommendationRepositoryImpl()

    suspend fun loadCategoryRecommendations(type: RecommendationType, programId: ProgramId, context: Context) = flow<ApiResult<List<RecommendItem>>> {
        val result = remoteSource.fetchRecommendationList(type, programId, context)
        // Only the mapping is guarded. An exception from fetchRecommendationList is raised before
        // this try and reaches the collector, while one thrown while reading the success value
        // becomes a failure result.
        val mapped = try {
            when (result) {
                is ApiResult.Success -> ApiResult.Success(result.value.seriesUiElements)
                is ApiResult.Failure -> ApiResult.Failure(result.error)
            }
        } catch (e: Exception) {
            ApiResult.failure(e)
        }
        emit(mapped)
    }.flowOn(Dispatchers.IO)

    suspend fun loadGenreRecommendations(type: RecommendationType, programId: ProgramId, context: Context, genreId: GenreId) = flow<ApiResult<List<ProgramCellItem>>> {
        val result = remoteSource.fetchRecommendationList(type, programId, context, genreId)
        // The mapping is the same as above but keeps the genre list, and genreId is passed through
        // to the fetch.
        val mapped = try {
            when (result) {
                is ApiResult.Success -> ApiResult.Success(result.value.genreUiElements)
                is ApiResult.Failure -> ApiResult.Failure(result.error)
            }
        } catch (e: Exception) {
            ApiResult.failure(e)
        }
        emit(mapped)
    }.flowOn(Dispatchers.IO)

    /**
     * A null programId is sent as ProgramId.NONE, and an omitted genreId as GenreId.NONE.
     */
    fun observeRecommendations(
        type: RecommendationType,
        programId: ProgramId?,
        context: Context,
        genreId: GenreId = GenreId.NONE
    ) = (
        localSource.createRecommendationPager(
            type = type,
            programId = programId ?: ProgramId.NONE,
            genreId = genreId,
            context = context
        ).flow
    ).distinctUntilChanged()

    /**
     * Builds the cast pager, which needs only the context.
     */
    fun observeTopRecommendations(
        context: Context
    ) = (
        localSource.createCastPager(
            context = context
        ).flow
    ).distinctUntilChanged()

    /**
     * specId is sent as the recommendation list and reqId as the recommendation type.
     */
    fun reportProgramView(
        programId: ProgramId,
        specId: String,
        reqId: String,
        context: Context
    ) {
        // Each call starts a fresh scope on IO and returns at once, so the report's outcome and
        // any error never reach the caller.
        CoroutineScope(Dispatchers.IO).launch {
            remoteSource.reportProgramView(
                programId = programId,
                recommendationList = specId,
                recommendationType = reqId,
                context = context
            )
        }
    }

    fun reportCastView(
        castId: CastId,
        specId: String,
        reqId: String,
        context: Context
    ) {
        // As with program views, the report runs detached on IO, and specId becomes the list
        // title.
        CoroutineScope(Dispatchers.IO).launch {
            remoteSource.reportCastView(
                castId = castId,
                recommendationListTitle = specId,
                recommendationType = reqId,
                context = context
            )
        }
    }
}
