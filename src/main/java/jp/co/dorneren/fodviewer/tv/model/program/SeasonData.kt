/*
 * Holds one season entry decoded with kotlinx.serialization, mapping the snake_case JSON keys onto
 * properties and reading lu_id into a ProgramId through a custom serializer. A missing
 * is_rental_only key decodes as false. The image URI is filled in later from an ImageUriResolver,
 * keyed by programId.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.image.ImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class SeasonData(
    @SerialName("season_no")
    val seasonNo: String,
    @SerialName("season_name")
    val seasonName: String,
    @SerialName("lu_id")
    @Serializable(with = ProgramIdAsStringSerializer::class)
    val programId: ProgramId,
    val description: String,
    @SerialName("is_rental_only")
    val isRentalOnly: Boolean = false
) : ImageResolvable {
    // Set by resolveImage(); not part of the serialized form.
    @Transient
    private lateinit var _imageUrl: Uri

    /**
     * Reading this before resolveImage has finished throws UninitializedPropertyAccessException,
     * because the backing field is lateinit.
     */
    override val imageUrl: Uri
        get() = _imageUrl

    override suspend fun resolveImage(resolver: ImageUriResolver) {
        _imageUrl = resolver.resolve(programId)
    }
}
