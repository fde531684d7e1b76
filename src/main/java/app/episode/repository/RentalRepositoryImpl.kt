/*
 * Serves product and episode lookups by delegating each to one RentalRepository instance and
 * converting every outcome with wrapAppError. The two program-scoped fetches also stamp the
 * caller's programId onto the returned data and run resolveImage with the shared
 * ImageUriResolverImpl before converting, while fetchProduct and fetchEpisode skip image
 * resolution.
 */
package app.episode.repository

import android.util.Log
import app.config2.ConfigFetcher
import app.host.ApiHostProvider
import app.image.ImageUriResolverImpl
import app.rental.RentalRepository
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.episode.ProductId
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.model.util.results.resolveImage
import jp.co.dorneren.fodviewer.tv.model.util.results.wrapAppError
import jp.co.dorneren.fodviewer.tv.model.version.VersionText
import com.github.kittinunf.result.map

class RentalRepositoryImpl : ProgramEpisodeRepository {

    private val apiClient = ApiHostProvider.create(
        ConfigFetcher(false),
        VersionText(BuildConfigUtil.applicationVersion)
    )
    private val imageResolver: ImageUriResolver = ImageUriResolverImpl()
    private val rentalDataSource = RentalRepository()

    override suspend fun fetchProduct(
        id: ProductId
    ) = rentalDataSource.postPackRental(id).wrapAppError()

    override suspend fun fetchEpisodeOfProgram(
        id: EpisodeId,
        programId: ProgramId
    ) = (
            rentalDataSource.fetchEpisodeRental(id)
                .map { data ->
                    data.programId = programId
                    data
                }
                .resolveImage(imageResolver)
        ).wrapAppError()

    override suspend fun fetchProgramInProduct(
        id: ProductId,
        programId: ProgramId
    ) = (
        rentalDataSource.fetchPackRental(id)
            .map { data ->
                data.programId = programId
                data
            }
            .resolveImage(imageResolver)
    ).wrapAppError()

    /**
     * The run block logs the id first, then makes the wrapped post result the function's return
     * value.
     */
    override suspend fun fetchEpisode(id: EpisodeId) = run {
        Log.d("RentalRepositoryImpl", id.toString())
        rentalDataSource.postEpisodeRental(id).wrapAppError()
    }

}
