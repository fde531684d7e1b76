/*
 * Holds one recommended program parsed from JSON by kotlinx.serialization and converts it into the
 * cell, program, series and screensaver models the UI uses. The request context (reqId, specId,
 * shelf title) is not in the payload. It is read through a weak link to the owning
 * RecommendationList, so the list must assign reference before those values are read. Likewise
 * resolveImage must fill the image Uri before imageUrl or any conversion that uses it is read.
 */
package jp.co.dorneren.fodviewer.tv.model.recommendation

import android.net.Uri
import util.ViewUtils
import java.lang.ref.WeakReference
import jp.co.dorneren.fodviewer.tv.model.image.ImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramIdAsStringSerializer
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import jp.co.dorneren.fodviewer.tv.model.screensaver.ScreenSaverItem
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import jp.co.dorneren.fodviewer.tv.model.ui.RecommendationCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class RecommendationItem(
    @SerialName("_id")
    @Serializable(with = ProgramIdAsStringSerializer::class)
    val programId: ProgramId,
    @SerialName("title")
    val title: String,
    @SerialName("desc")
    val description: String,
    @SerialName("is_rental")
    val isRental: Boolean,
    @SerialName("is_new_lineup")
    var isNewLineup: Boolean = false,
    @SerialName("is_add_episode")
    var isAddEpisode: Boolean = false
): ImageResolvable {

    /**
     * Transient keeps it out of serialization; reading reqId, specId or reqTitle before reference
     * is set throws UninitializedPropertyAccessException, because lateinit is checked on access.
     */
    @Transient
    private lateinit var _reference: WeakReference<RecommendationList>
    /**
     * Falls back to an empty string once the owning list has been garbage-collected, so the weak
     * link never keeps the list alive.
     */
    private val reqTitle: String
        get() = _reference.get()?.reqTitle ?: ""

    val reqId: String
        get() = _reference.get()?.reqId ?: ""

    val specId: String
        get() = _reference.get()?.specId ?: ""

    @Transient
    private lateinit var _imageUrl: Uri

    /**
     * Throws if read before resolveImage has run, since _imageUrl is lateinit.
     */
    override val imageUrl: Uri
        get() = _imageUrl

    override suspend fun resolveImage(resolver: ImageUriResolver) {
        _imageUrl = resolver.resolve(programId)
    }

    // Write-only: the owning list is held weakly and cannot be read back.
    var reference: RecommendationList
        get() = ViewUtils.noGetter()
        internal set(value) {
            _reference = WeakReference(value)
        }

    /**
     * Each conversion rebuilds ProgramId from the raw id paired with the list's specId, so the id
     * carries the request context; isPpv is always false here.
     */
    fun toRecommendationCellItem(): RecommendationCellItem {
        return RecommendationCellItem(
            title,
            imageUrl,
            ProgramId(programId.rawId, specId),
            isRental = isRental,
            isPpv = false,
            reqId = reqId,
            shelfTitle = reqTitle
        )
    }

    fun toSeriesRecommendationCellItem(): RecommendItem {
        return RecommendItem(
            ProgramId(this.programId.rawId, this.specId),
            title,
            imageUrl,
            isRental,
            false,
            reqId
        )
    }

    /**
     * Passes specId and reqId again as separate fields alongside the id.
     */
    fun toProgramItem(): ProgramItem {
        return ProgramItem(
            ProgramId(programId.rawId, specId),
            title,
            description,
            recommendSpecId = specId,
            recommendReqId = reqId
        )
    }

    /**
     * The first argument is null, unlike toRecommendationCellItem, which passes the title.
     */
    fun toProgramCellItem(): ProgramCellItem {
        return ProgramCellItem(
            null,
            imageUrl,
            ProgramId(programId.rawId, specId),
            isRental = isRental,
            isPpv = false
        )
    }

    fun toScreenSaverItem(): ScreenSaverItem {
        return ScreenSaverItem(
            ProgramId(programId.rawId, specId),
            title,
            imageUrl,
            description
        )
    }
}
