package app.episode.repository;

import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId;
import jp.co.dorneren.fodviewer.tv.model.episode.ProductId;
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId;
import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend functions seen from Java: the Object result is either the value or the coroutine
 * suspension marker.
 */
public interface ProgramEpisodeRepository {
    Object fetchProduct(ProductId productId, Continuation continuation);

    Object fetchEpisodeOfProgram(EpisodeId episodeId, ProgramId programId, Continuation continuation);

    Object fetchProgramInProduct(ProductId productId, ProgramId programId, Continuation continuation);

    Object fetchEpisode(EpisodeId episodeId, Continuation continuation);
}
