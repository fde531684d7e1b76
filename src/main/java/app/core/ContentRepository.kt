/*
 * Gathers four data sources behind one entry point: special images, programs, episodes and casts.
 * Each lookup is exposed either as a one-shot cold Flow or as a plain suspend call. Every observe
 * method builds a flow that performs one fetch and emits its result once, and flowOn runs that
 * fetch on the IO dispatcher while the collector stays on its own context. The suspend fetch
 * methods delegate directly and run on the caller's dispatcher. Apart from the source instances
 * held in fields, nothing is shared between calls.
 */
package app.core

import app.category.paging.ProgramRepository
import app.category.paging.ProgramRepositoryImpl
import app.episode.EpisodePlaybackRepository
import app.episode.EpisodePlaybackSource
import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramDetail
import jp.co.dorneren.fodviewer.tv.model.program.ProgramRelation
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import ui.SpecialImageResolver
import ui.SpecialImageResolverImpl
import cast.CastSource
import cast.CastSourceImpl

class ContentRepository {

    /**
     * Each source is created here with its own concrete implementation, so every ContentRepository
     * instance holds a separate set.
     */
    private val specials: SpecialImageResolver = SpecialImageResolverImpl()
    private val programs: ProgramRepository = ProgramRepositoryImpl()
    private val episodes: EpisodePlaybackSource = EpisodePlaybackRepository()
    private val casts: CastSource = CastSourceImpl()

    /**
     * The flow is cold, so each collection calls resolveSpecialImage again, and nothing is cached
     * between collectors.
     */
    fun observeSpecial(specialId: SpecialId): Flow<ApiResult<HasImageResolvable>?> = flow {
        emit(specials.resolveSpecialImage(specialId))
    }.flowOn(Dispatchers.IO)

    /**
     * Makes the same fetchProgramEpisodes call as fetchProgramPlayable, wrapped as a
     * single-emission flow, with both flags passed through unchanged.
     */
    fun observeProgramStatus(programId: ProgramId, firstFlag: Boolean, secondFlag: Boolean): Flow<ApiResult<ProgramDetail>?> = flow {
        emit(programs.fetchProgramEpisodes(programId, firstFlag, secondFlag))
    }.flowOn(Dispatchers.IO)

    fun observeProgram(
        programId: ProgramId,
        gate: Boolean,
        uid: String,
        dvid: String,
        dvtype: String,
        category: String?,
    ): Flow<ApiResult<ProgramDetail>?> = flow {
        emit(programs.fetchPlaybackUrl(programId, gate, uid, dvid, dvtype, category))
    }.flowOn(Dispatchers.IO)

    fun observeEpisode(episodeId: EpisodeId, force: Boolean): Flow<ApiResult<EpisodeDetailApiResponse>?> = flow {
        emit(episodes.fetchEpisodeStream(episodeId, force))
    }.flowOn(Dispatchers.IO)

    /**
     * Unlike the other observe methods, this flow's element type is non-nullable, matching what
     * fetchCast returns.
     */
    fun observeCast(castId: CastId): Flow<ApiResult<CastDetailApiResponse>> = flow {
        emit(casts.fetchCast(castId))
    }.flowOn(Dispatchers.IO)

    suspend fun fetchProgramSummary(id: ProgramId): ApiResult<ProgramRelation>? =
        programs.fetchProgram(id)

    suspend fun fetchProgramInfo(id: ProgramId): ApiResult<ProgramDetail>? =
        programs.fetchProgramDetail(id)

    suspend fun fetchProgramPlayable(id: ProgramId, firstFlag: Boolean, secondFlag: Boolean): ApiResult<ProgramDetail>? =
        programs.fetchProgramEpisodes(id, firstFlag, secondFlag)

    suspend fun fetchCast(channel: CastId): ApiResult<CastDetailApiResponse> =
        casts.fetchCast(channel)
}
