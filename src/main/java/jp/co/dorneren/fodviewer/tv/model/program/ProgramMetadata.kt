/*
 * Describes a program decoded from JSON by kotlinx.serialization, mapping snake_case keys to
 * properties and parsing the ID and broadcast end with custom serializers. The rental and subtitle
 * flags are derived from the decoded lists when the object is built. The image URI is not in the
 * JSON, so resolveImage must finish before imageUrl is read.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.deserializer.NullableZonedLocalDateTimeAsStringSerializer
import jp.co.dorneren.fodviewer.tv.model.episode.Pack
import jp.co.dorneren.fodviewer.tv.model.episode.SubtitleType
import jp.co.dorneren.fodviewer.tv.model.image.ImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import java.time.LocalDateTime

/**
 * isNewLineup, isAddEpisode and isVm decode as false when their keys are absent.
 */
@Serializable
data class ProgramMetadata(
    @SerialName(value = "lu_id")
    @Serializable(with = ProgramIdAsStringSerializer::class)
    val programId: ProgramId,
    @SerialName(value = "lu_title")
    val title: String,
    val description: String,
    val labels: List<LabelType>,
    @SerialName(value = "update_time")
    val updateTime: String,
    @SerialName(value = "onair_time")
    val onAirTime: String,
    @SerialName(value = "cast_name")
    val castName: String,
    @SerialName(value = "broadcast_end")
    @Serializable(with = NullableZonedLocalDateTimeAsStringSerializer::class)
    val broadcastEnd: LocalDateTime?,
    @SerialName(value = "free_info")
    val freeInfo: List<MessageData>,
    val packs: List<Pack>,
    @SerialName(value = "share_url")
    val shareUrl: String,
    @SerialName(value = "is_onair")
    val isOnAir: Boolean,
    @SerialName(value = "is_new_lineup")
    val isNewLineup: Boolean = false,
    @SerialName(value = "is_add_episode")
    val isAddEpisode: Boolean = false,
    @SerialName(value = "subtitle_options")
    val subtitleOptions: List<SubtitleType>,
    @SerialName(value = "is_vm")
    val isVm: Boolean = false,
    val attribute: String,
) : ImageResolvable {
    /**
     * Excluded from serialization and left unset until resolveImage assigns it.
     */
    @Transient
    private lateinit var _imageUrl: Uri
    /**
     * Reading this before resolveImage has run throws UninitializedPropertyAccessException.
     */
    override val imageUrl: Uri get() = _imageUrl

    /**
     * These flags are computed from the decoded lists, not read from JSON; for example, labels
     * containing RENTAL make isRental true.
     */
    @Transient
    val isRental: Boolean = labels.contains(LabelType.RENTAL)
    @Transient
    val isSub: Boolean = subtitleOptions.contains(SubtitleType.SUB)
    @Transient
    val isDub: Boolean = subtitleOptions.contains(SubtitleType.DUB)
    @Transient
    val isAltVoice: Boolean = subtitleOptions.contains(SubtitleType.ALT_VOICE)

    /**
     * Each call replaces the stored URI with the resolver's focused-program image for this
     * programId.
     */
    override suspend fun resolveImage(resolver: ImageUriResolver) {
        _imageUrl = resolver.resolveForFocusedProgram(programId)
    }
}
