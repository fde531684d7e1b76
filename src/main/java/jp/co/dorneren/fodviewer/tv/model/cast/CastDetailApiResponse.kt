/*
 * Holds a cast member's detail record decoded with kotlinx.serialization, and turns blank profile
 * strings into null. After decoding it also gets two runtime-only values: a weakly held
 * recommendation list and a resolved image Uri. Both sit in lateinit fields, so call setReference
 * before reading reqId or specId, and call resolveImage or resolveImages before reading imageUrl
 * or building cell items.
 */
package jp.co.dorneren.fodviewer.tv.model.cast

import android.net.Uri
import util.ViewUtils
import java.lang.ref.WeakReference
import jp.co.dorneren.fodviewer.tv.model.image.HasImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import jp.co.dorneren.fodviewer.tv.model.recommendation.CastRecommendationList
import jp.co.dorneren.fodviewer.tv.model.ui.CastCellItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CastDetailApiResponse(
    @SerialName("person_id") @Serializable(with = CastIdAsStringSerializer::class) val castId: CastId,
    @SerialName("person_name") val name: String,
    @SerialName("person_name_kana") val phoneticName: String = "",
    @SerialName("gender") private val _gender: String = "",
    @SerialName("category") val _category: String = "",
    @SerialName("birthday") private val _birthday: String = "",
    @SerialName("zodiac_sign") private val _zodiacSign: String = "",
    @SerialName("blood_type") private val _bloodType: String = "",
    @SerialName("relation_lineups") val relatedPrograms: List<ProgramItem> = emptyList(),
) : HasImageResolvable, ImageResolvable {

    /**
     * Absent keys decode to the empty default, and blank text such as "  " also becomes null here.
     */
    val gender: String? get() = _gender.takeIf { it.isNotBlank() }
    val category: String? get() = _category.takeIf { it.isNotBlank() }
    val birthday: String? get() = _birthday.takeIf { it.isNotBlank() }
    val zodiacSign: String? get() = _zodiacSign.takeIf { it.isNotBlank() }
    val bloodType: String? get() = _bloodType.takeIf { it.isNotBlank() }

    internal fun setReference(value: CastRecommendationList) { _reference = WeakReference(value) }
    /**
     * The list is held weakly, so once it has been collected both ids fall back to an empty
     * string.
     */
    val reqId: String get() = _reference.get()?.reqId ?: ""
    val specId: String get() = _reference.get()?.specId ?: ""
    // Never returns; the reference is only read through reqId and specId
    fun getReference(): CastRecommendationList = ViewUtils.notImplemented()
    @Transient
    private lateinit var _reference: WeakReference<CastRecommendationList>

    override suspend fun resolveImage(resolver: ImageUriResolver) {
        _imageUrl = resolver.resolve(castId)
    }

    override val imageUrl: Uri get() = _imageUrl
    @Transient
    private lateinit var _imageUrl: Uri

    /**
     * Each related program resolves its own image first, and then this cast's image is resolved.
     */
    override suspend fun resolveImages(resolver: ImageUriResolver) {
        relatedPrograms.forEach { item -> item.resolveImage(resolver) }

        resolveImage(resolver)
    }

    /**
     * Unlike toCastCellItem, this carries the recommendation's specId and reqId into the cell
     * item.
     */
    fun toCastRecommendationCellItem() : CastCellItem =
        CastCellItem(name, imageUrl, castId).updateRecommendationReference(
            specId = specId,
            reqId = reqId
        )

    fun toCastCellItem() : CastCellItem = CastCellItem(name, imageUrl, castId)

}
