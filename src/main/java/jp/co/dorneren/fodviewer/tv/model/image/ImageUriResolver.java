package jp.co.dorneren.fodviewer.tv.model.image;

import jp.co.dorneren.fodviewer.tv.model.cast.CastId;
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId;
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId;
import jp.co.dorneren.fodviewer.tv.model.special.BannerSize;
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId;

import kotlin.coroutines.Continuation;

/**
 * Every method suspends, so each returns Object and may deliver its result through $completion.
 */
public interface ImageUriResolver {
  Object resolve_w_XBScQ(ProgramId programId,
      EpisodeId episodeId,
      String api,
      Continuation $completion);

  Object resolve(ProgramId programId, Continuation $completion);

  Object resolve(CastId castId, Continuation $completion);

  /**
   * The result depends on both the special and the requested banner size.
   */
  Object resolve(SpecialId specialId, BannerSize bannerSize,
      Continuation $completion);

  /**
   * The poster URL comes from the caller, unlike the id-based overloads.
   */
  Object resolveForRentalPosterBanner(String posterBannerUrl, Continuation $completion);

  Object resolveForRentalBanner(Continuation $completion);

  Object resolveForMovieBanner(ProgramId programId, Continuation $completion);

  Object resolveForGenreBanner(ProgramId programId, Continuation $completion);

  Object resolveForFocusedProgram(ProgramId programId, Continuation $completion);
}
