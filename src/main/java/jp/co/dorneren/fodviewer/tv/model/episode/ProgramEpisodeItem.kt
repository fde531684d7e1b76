/*
 * Holds one episode of a program as decoded from JSON, then turns it into UI cell items for live,
 * missed-transmission and program rows. The image URL is not in the serialized data: a suspend
 * resolveImage call must fill it in first. Until then, reading imageUrl, or any conversion that
 * reads it, throws. The two resolveImage overloads share the useEpisodeId flag, which decides
 * which resolver lookup is used.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.image.ImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramIdAsStringSerializer
import jp.co.dorneren.fodviewer.tv.model.ui.LiveCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.MissedTransmissionCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * [ProgramEpisodeItem] is a data model class that represents an episode belonging to a program.
 */
@Serializable
data class ProgramEpisodeItem(
    @Serializable(with = ProgramIdAsStringSerializer::class)
    @SerialName("lu_id")
    val programId: ProgramId,

    @Serializable(with = EpisodeIdAsStringSerializer::class)
    @SerialName("ep_id")
    val episodeId: EpisodeId,

    @SerialName("ep_title")
    val episodeTitle: String,

    @SerialName("movie_url")
    @Contextual
    val videoUrl: Uri? = null,

    @SerialName("is_rental_only")
    val isRentalOnly: Boolean = false,

    @SerialName("is_ppv")
    val isPpv: Boolean = false,

    @SerialName("is_new_lineup")
    val isNewLineup: Boolean = false,

    @SerialName("is_add_episode")
    val isAddEpisode: Boolean = false,

    @SerialName("ep_hash_id")
    val episodeHashId: EpisodeHashId? = null,
): ImageResolvable {

    /**
     * Excluded from serialization and lateinit, so it stays unset until resolveImage runs; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    @Transient
    private lateinit var _imageUrl: Uri

    /**
     * Kept on the instance after the two-argument overload sets it, so a later call to the
     * one-argument resolveImage reuses the last value rather than resetting it to false.
     */
    @Transient
    private var useEpisodeId = false

    override val imageUrl: Uri
        get() = _imageUrl

    /**
     * Stores the flag first because the override below reads it from the field, not from a
     * parameter.
     */
    suspend fun resolveImage(resolver: ImageUriResolver, useEpisodeId: Boolean = false) {
        this.useEpisodeId = useEpisodeId
        resolveImage(resolver)
    }

    /**
     * Picks one of three lookups. With useEpisodeId set, it uses the episode-level image keyed by
     * episodeId and the possibly null episodeHashId. Otherwise an item with a videoUrl gets the
     * movie banner, and one without gets the plain program image.
     */
    override suspend fun resolveImage(resolver: ImageUriResolver) {
        _imageUrl =
            if (!useEpisodeId) {
                if (videoUrl != null) {
                    resolver.resolveForMovieBanner(programId)
                } else {
                    resolver.resolve(programId)
                }
            } else {
                resolver.resolve(programId, episodeId, episodeHashId)
            }
    }

    /**
     * Throws if videoUrl is null, so only items that carry movie_url can become live cells.
     * isVisibleTitle is always true here.
     */
    fun toLiveCellItem(): LiveCellItem =
        LiveCellItem(
            title = episodeTitle,
            imageUrl = imageUrl,
            programId = programId,
            episodeId = episodeId,
            isVisibleTitle = true,
            videoUrl = videoUrl!!,
        )

    /**
     * Does not touch videoUrl, so unlike toLiveCellItem it works for items without movie_url.
     */
    fun toMissedTransmissionCellItem(): MissedTransmissionCellItem =
        MissedTransmissionCellItem(
            title = episodeTitle,
            imageUrl = imageUrl,
            programId = programId,
            episodeId = episodeId,
            isRental = isRentalOnly,
            isPpv = isPpv,
        )

    /**
     * Same as toProgramCellItem except that isNewArrival is forced on.
     */
    fun toNewArrivalProgramCellItem(isFavorite: Boolean = true): ProgramCellItem =
        ProgramCellItem(
            title = episodeTitle,
            imageUrl = imageUrl,
            programId = programId,
            episodeId = episodeId,
            isVisibleTitle = isFavorite,
            isRental = isRentalOnly,
            isPpv = isPpv,
            isNewArrival = true,
            isNewLineup = isNewLineup,
            isAddEpisode = isAddEpisode,
        )

    /**
     * isFavorite only controls isVisibleTitle; isNewArrival is not passed here, so the constructor
     * decides it.
     */
    fun toProgramCellItem (isFavorite: Boolean = true) : ProgramCellItem =
        ProgramCellItem(
            title = episodeTitle,
            imageUrl = imageUrl,
            programId = programId,
            episodeId = episodeId,
            isVisibleTitle = isFavorite,
            isRental = isRentalOnly,
            isPpv = isPpv,
            isNewLineup = isNewLineup,
            isAddEpisode = isAddEpisode,
        )
}
