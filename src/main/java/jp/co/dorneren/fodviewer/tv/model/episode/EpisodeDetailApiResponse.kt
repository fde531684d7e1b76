/*
 * Holds one episode's detail as decoded from JSON by kotlinx.serialization, with custom
 * serializers for ids, nullable dates and the options list. Getters derive everything else from
 * the decoded fields: subtitle lookups pick an option by type, sales-type checks give free and
 * rental status, and the pairing id is built from a string. The image URL is not in the JSON, so a
 * caller must run resolveImage or resolveImageForProgram before reading imageUrl, because its
 * backing field is lateinit.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import android.net.Uri
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.deserializer.EpisodeOptionsSafeListSerializer
import jp.co.dorneren.fodviewer.tv.model.deserializer.NullableZonedLocalDateTimeAsStringSerializer
import jp.co.dorneren.fodviewer.tv.model.image.ImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramIdAsStringSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Properties with default values here may be absent from the JSON and then take those defaults;
 * for example, a missing lu_id leaves programId as ProgramId.NONE.
 */
@Serializable
data class EpisodeDetailApiResponse(
    @SerialName("lu_id")
    @Serializable(with = ProgramIdAsStringSerializer::class)
    val programId: ProgramId = ProgramId.NONE,
    @SerialName("ep_id")
    @Serializable(with = EpisodeIdAsStringSerializer::class)
    val episodeId: EpisodeId,
    @SerialName("ep_title")
    val title: String,
    @SerialName("ep_no")
    val episodeNo: Int? = null,
    @SerialName("ep_description")
    val description: String,
    @SerialName("duration")
    val duration: String,
    @SerialName("broadcast_end")
    @Serializable(with = NullableZonedLocalDateTimeAsStringSerializer::class)
    val broadcastEnd: LocalDateTime?,
    @SerialName("sales_type")
    val salesType: List<SalesType>,
    @SerialName("coin")
    val coin: Int,
    @SerialName("subtitle_options")
    private val subtitleOptions: List<SubtitleOption>,
    @SerialName("is_teaser")
    val isTeaser: Boolean,
    @SerialName("is_live")
    val isLive: Boolean,
    @SerialName("disp_ep_no")
    val displayEpsNo: String = "",
    @SerialName("packs")
    val packs: List<Pack> = emptyList(),
    @SerialName("persons")
    val personListData: List<PersonData> = emptyList(),
    @SerialName("share_url")
    val shareUrl: String = "",
    @SerialName("is_add_episode")
    val isAddEpisode: Boolean = false,
    @SerialName("is_vm")
    val isVm: Boolean = false,
    @SerialName("genre")
    val genreData: GenreData? = null,
    @SerialName("ppv_status")
    val ppvStatus: PpvStatus,
    @SerialName("minogashi_pairing_ep_id")
    val minogashiPairingEpId: String = "",
    @SerialName("options")
    @Serializable(with = EpisodeOptionsSerializer::class)
    val options: List<Options> = emptyList(),
    @SerialName("ep_hash_id")
    val episodeHashId: EpisodeHashId? = null,
    @SerialName("purchase_end")
    @Serializable(with = NullableZonedLocalDateTimeAsStringSerializer::class)
    val purchaseEnd: LocalDateTime?,
) : ImageResolvable {
    // A property initializer, not a getter, so it is worked out once when the object is built; one
    // built a minute before purchaseEnd still reads true after that moment passes. A null
    // purchaseEnd means purchasable, and an exactly equal time counts as purchasable.
    val isPurchasable: Boolean = (purchaseEnd == null) || LocalDateTime.now() <= purchaseEnd

    // Transient keeps the image out of the JSON; reading imageUrl before either resolve method has
    // run throws UninitializedPropertyAccessException.
    @Transient
    private lateinit var _imageUrl: Uri

    override val imageUrl: Uri
        get() = _imageUrl

    // A blank value, whitespace included, gives null rather than an EpisodeId built from an empty
    // string.
    val pairingEpId: EpisodeId?
        get() = if (minogashiPairingEpId.isBlank()) {
            null
        } else {
            EpisodeId(minogashiPairingEpId)
        }

    // Each subtitle getter scans subtitleOptions again on every read and takes the first entry of
    // the wanted type, so later entries of the same type are ignored and a missing type gives
    // null.
    val altVoiceEpisodeId: EpisodeId?
        get() = subtitleOptions
            .firstOrNull { it.subtitleType == SubtitleType.ALT_VOICE }
            ?.specificEpisodeId

    val dubbedEpisodeId: EpisodeId?
        get() = subtitleOptions
            .firstOrNull { it.subtitleType == SubtitleType.DUB }
            ?.specificEpisodeId

    val subbedEpisodeId: EpisodeId?
        get() = subtitleOptions
            .firstOrNull { it.subtitleType == SubtitleType.SUB }
            ?.specificEpisodeId

    val rawEpisodeId: EpisodeId?
        get() = subtitleOptions
            .firstOrNull { it.subtitleType == SubtitleType.RAW }
            ?.specificEpisodeId

    // Same lookup as the id getters, returning the matching option's hash id.
    val altVoiceEpisodeHashId: EpisodeHashId?
        get() = subtitleOptions
            .firstOrNull { it.subtitleType == SubtitleType.ALT_VOICE }
            ?.specificEpisodeHashId

    val dubbedEpisodeHashId: EpisodeHashId?
        get() = subtitleOptions
            .firstOrNull { it.subtitleType == SubtitleType.DUB }
            ?.specificEpisodeHashId

    val subbedEpisodeHashId: EpisodeHashId?
        get() = subtitleOptions
            .firstOrNull { it.subtitleType == SubtitleType.SUB }
            ?.specificEpisodeHashId

    val rawEpisodeHashId: EpisodeHashId?
        get() = subtitleOptions
            .firstOrNull { it.subtitleType == SubtitleType.RAW }
            ?.specificEpisodeHashId

    // Same lookup again, returning the matching option's title; there is no RAW title getter.
    val altVoiceEpisodeTitle: String?
        get() = subtitleOptions
            .firstOrNull { it.subtitleType == SubtitleType.ALT_VOICE }
            ?.specificEpisodeTitle

    val dubbedEpisodeTitle: String?
        get() = subtitleOptions
            .firstOrNull { it.subtitleType == SubtitleType.DUB }
            ?.specificEpisodeTitle

    val subbedEpisodeTitle: String?
        get() = subtitleOptions
            .firstOrNull { it.subtitleType == SubtitleType.SUB }
            ?.specificEpisodeTitle

    // PLUS7 counts as free alongside FREE; isFreeToPlay then adds PV, so a salesType of [PV] gives
    // isFree false but isFreeToPlay true.
    val isFree: Boolean
        get() = salesType.contains(SalesType.FREE) || salesType.contains(SalesType.PLUS7)

    val isFreeToPlay: Boolean
        get() = isFree || salesType.contains(SalesType.PV)

    // Independent of the free checks, so a list holding both RENTAL and FREE makes isRental and
    // isFree both true.
    val isRental: Boolean
        get() = salesType.contains(SalesType.RENTAL)

    // Uses the episode's own programId, which is ProgramId.NONE when lu_id was missing from the
    // JSON.
    override suspend fun resolveImage(resolver: ImageUriResolver) {
        _imageUrl = resolver.resolve(programId, episodeId, episodeHashId)
    }

    // Lets the caller supply the program id in place of the decoded one, while still passing this
    // episode's id and hash id.
    suspend fun resolveImageForProgram(resolver: ImageUriResolver, id: ProgramId) {
        _imageUrl = resolver.resolve(id, episodeId, episodeHashId)
    }
}

/**
 * The serialization plugin makes a with= serializer that is a class through its primary
 * constructor, which the Java EpisodeOptionsSafeListSerializer lacks (that crashed the compiler's
 * back end); this object hands every call on to its INSTANCE.
 */
private object EpisodeOptionsSerializer : KSerializer<List<Options>> by EpisodeOptionsSafeListSerializer.INSTANCE
