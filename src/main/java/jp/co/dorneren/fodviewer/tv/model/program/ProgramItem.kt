/*
 * Holds one program entry decoded from JSON by kotlinx.serialization and turns it into the cell
 * and banner models the UI shows. Decoding fills every field except the image URL, which
 * `resolveImage` sets afterwards from `programId`. Call `resolveImage` before `imageUrl` or any
 * `to…CellItem` converter, because reading the unset `lateinit` field throws
 * `UninitializedPropertyAccessException`. The release date decides whether an item counts as
 * coming soon.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import android.net.Uri
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import jp.co.dorneren.fodviewer.tv.model.image.ImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.ui.ComingSoonProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.LiveCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RankingProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.util.dates.toLocalDateOrNull
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ProgramItem(
    @Serializable(with = ProgramIdAsStringSerializer::class)
    @SerialName("lu_id")
    val programId: ProgramId,
    @SerialName("lu_title")
    val title: String = "",
    @SerialName("lu_description")
    val description: String?=null,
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
    var recommendSpecId: String? = null,
    var recommendReqId: String? = null,
    var topTitle: String? = null,
    @SerialName("calendar_date")
    private val startDateString: String? = null,
    @SerialName("is_disp_thumbnail")
    val isDisplayThumbnail: Boolean = true,
    @SerialName("is_use_link")
    val isUseLink: Boolean = true,
    val labels: List<LabelType> = listOf()
) : ImageResolvable {
    /**
     * This field is left out of serialization and set only by `resolveImage`.
     */
    @Transient
    private lateinit var _imageUrl: Uri
    override val imageUrl: Uri
        get() = _imageUrl

    /**
     * The pattern does not zero-pad, so a date of March 5 formats as "3月5日". The result is null
     * whenever `startDate` is null.
     */
    val formattedStartDate: String?
        get() = startDate?.format(DateTimeFormatter.ofPattern("M月d日"))

    // Only the date part before 'T' is parsed
    val startDate: LocalDate?
        get() = startDateString
            ?.split('T')?.firstOrNull()
            .toLocalDateOrNull()

    /**
     * This returns true only when `startDate` yields a non-null date.
     */
    fun isComingSoonProgram() = startDate != null

    /**
     * This must finish before any converter below except `toTopBannerItem` runs.
     */
    override suspend fun resolveImage(resolver: ImageUriResolver) {
        _imageUrl = resolver.resolve(programId)
    }

    fun toComingSoonProgramCellItem(): ComingSoonProgramCellItem = ComingSoonProgramCellItem(
        title,
        imageUrl,
        programId,
        formattedStartDate = formattedStartDate,
        isDisplayThumbnail = isDisplayThumbnail,
        isUseLink = isUseLink,
        description = description
    )

    /**
     * `videoUrl!!` throws when `movie_url` was absent, so call this only for items that carry a
     * video URL.
     */
    fun toLiveCellItem(): LiveCellItem = LiveCellItem(title, imageUrl, videoUrl!!, programId)

    /**
     * This matches `toProgramCellItem` except that the badge flag is always false and
     * `isNewArrival` is always true.
     */
    fun toNewLineupProgramCellItem(): ProgramCellItem = ProgramCellItem(
        title, imageUrl, programId, false, isRental = isRentalOnly, isPpv = isPpv,
        isNewArrival = true, isNewLineup = isNewLineup, isAddEpisode = isAddEpisode
    )

    fun toProgramCellItem(showBadge: Boolean = true): ProgramCellItem = ProgramCellItem(
        title, imageUrl, programId, showBadge, isRental = isRentalOnly,
        isPpv = isPpv, isNewLineup = isNewLineup, isAddEpisode = isAddEpisode
    )

    fun toRankingCellItem(showBadge: Boolean = true): RankingProgramCellItem =
        RankingProgramCellItem(
            title, imageUrl, programId, showBadge, isRental = isRentalOnly,
            isPpv = isPpv, isNewLineup = isNewLineup, isAddEpisode = isAddEpisode
        )

    /**
     * This is the only converter that does not read `imageUrl`, so it is usable before
     * `resolveImage`.
     */
    fun toTopBannerItem(): TopBannerData = TopBannerData(programId)
}
