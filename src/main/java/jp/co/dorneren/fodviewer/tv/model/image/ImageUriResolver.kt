/*
 * Turns program, episode, cast and special ids into image Uris, suspending while each Uri is
 * resolved; separate calls pick the rental, movie, genre-banner and focused-program images.
 * ApiResult's resolveImage hands a resolver to a successful value's resolveImages.
 */
package jp.co.dorneren.fodviewer.tv.model.image

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeHashId
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.special.BannerSize
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId

interface ImageUriResolver {
  suspend fun resolve(programId: ProgramId,
      episodeId: EpisodeId,
      episodeHashId: EpisodeHashId?): Uri

  suspend fun resolve(programId: ProgramId): Uri

  suspend fun resolve(castId: CastId): Uri

  /**
   * bannerSize selects which size of the special's banner is resolved.
   */
  suspend fun resolve(specialId: SpecialId, bannerSize: BannerSize): Uri

  suspend fun resolveForRentalPosterBanner(posterBannerUrl: String?): Uri

  suspend fun resolveForRentalBanner(): Uri

  suspend fun resolveForMovieBanner(programId: ProgramId): Uri

  suspend fun resolveForGenreBanner(programId: ProgramId): Uri

  suspend fun resolveForFocusedProgram(programId: ProgramId): Uri
}
