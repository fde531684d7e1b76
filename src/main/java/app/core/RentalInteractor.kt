/*
 * Exposes rental data to callers through a suspend catalog fetch delegated to one source, and four
 * single-value flows that each wrap one repository lookup by episode, product or program. Each
 * flow is cold, so every collection repeats its lookup. flowOn moves the lookup and its logging
 * onto the IO dispatcher, while the collector keeps its own context.
 */
package app.core

import android.util.Log
import app.episode.repository.ProgramEpisodeRepository
import app.episode.repository.RentalRepositoryImpl
import app.episode.repository.SuspendSource
import app.episode.repository.UserStatusRepositoryImpl
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.ProductId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.data.api.rental.PosterListApiResponse
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RentalInteractor {
    /**
     * Both repositories are constructed here rather than injected, so each interactor holds its
     * own instances.
     */
    private val rentalRepository: ProgramEpisodeRepository = RentalRepositoryImpl()
    private val rentalStore: SuspendSource = UserStatusRepositoryImpl()

    suspend fun fetchRentals(): ApiResult<PosterListApiResponse>{
        return rentalStore.fetchCatalog()
    }

    fun observePostPurchaseEpisode(
        episodeId: EpisodeId,
        programId: ProgramId
    ): Flow<ApiResult<*>> {
        // Emits the single lookup result and completes; exceptions from the call are not caught
        // here and reach the collector.
        return flow {
            emit(rentalRepository.fetchEpisodeOfProgram(episodeId, programId))
        }.flowOn(Dispatchers.IO)
    }

    fun observePostPurchaseProduct(productId: ProductId, programId: ProgramId): Flow<ApiResult<*>> {
        return flow {
            emit(rentalRepository.fetchProgramInProduct(productId, programId))
        }.flowOn(Dispatchers.IO)
    }

    fun observeRentalEpisode(episodeId: EpisodeId): Flow<ApiResult<*>> {
        return flow {
            Log.d("RentalInteractor", "postPurchaseRentalEpisode $episodeId")
            emit(rentalRepository.fetchEpisode(episodeId))
        }.flowOn(Dispatchers.IO)
    }

    fun observeRentalProduct(productId: ProductId): Flow<ApiResult<*>> {
        return flow {
            Log.d("RentalInteractor", "postPurchaseRentalProduct $productId")
            emit(rentalRepository.fetchProduct(productId))
        }.flowOn(Dispatchers.IO)
    }
}
