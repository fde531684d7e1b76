/*
 * Models a program detail response: notice, metadata, seasons, casts, episodes and optional
 * shelves, with the JSON keys "detail", "series" and "persons" renamed to Kotlin names. It offers
 * two operations over that data. One filters out rental episodes whose time has lapsed. The other
 * fills in image URIs through the nested models.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import java.time.LocalDateTime

import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.episode.ProgramsShelves
import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.rental.RentalEpisodeAttributes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProgramDetail(
    val notice: Notice,
    @SerialName("detail") val metadata: ProgramMetadata,
    @SerialName("series") val seasons: ProgramSeason,
    @SerialName("persons") val casts: List<CastDetailApiResponse>,
    val episodes: List<EpisodeDetailApiResponse>,
    val shelves: ProgramsShelves? = null,
) : HasImageResolvable {

    fun filterRentalEpisode(
        list: List<RentalEpisodeAttributes>?,
    ): List<EpisodeDetailApiResponse> {
        // Keeps every non-rental episode. A rental episode uses the matching rentalLimit from list
        // and falls back to purchaseEnd only when list is null or has no entry for that episode.
        // The episode is dropped when the chosen time is at or before now. For example, a limit of
        // 10:00 at 11:00 drops it, even if purchaseEnd is later. If both times are null, the
        // episode is kept.
        return episodes.filter { episode ->
            val limitTime = list?.firstOrNull { it.epId == episode.episodeId }?.rentalLimit
            val endTime = episode.purchaseEnd
            val isRental = episode.isRental
            val nowTime = LocalDateTime.now()
            if (isRental && (limitTime?.let { it <= nowTime } ?: (endTime != null && endTime <= nowTime))) {
                return@filter false
            } else {
                return@filter true
            }
        }
    }

    /**
     * Resolves casts, then episodes with this program's id, then seasons, then metadata, each call
     * finishing before the next starts.
     */
    override suspend fun resolveImages(resolver: ImageUriResolver) {
        for (cast in casts) {
            cast.resolveImages(resolver)
        }
        for(episode in episodes){
            episode.resolveImageForProgram(resolver,metadata.programId)
        }
        seasons.resolveImages(resolver)
        metadata.resolveImage(resolver)
    }

}
