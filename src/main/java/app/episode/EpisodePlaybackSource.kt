package app.episode

import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult

/** An episode's delivery information, fetched once the API host is resolved. */
interface EpisodePlaybackSource {
    suspend fun fetchEpisodeStream(
        episodeId: EpisodeId,
        forceRefresh: Boolean,
        includeHist: Boolean = false
    ): ApiResult<EpisodeDetailApiResponse>
}
