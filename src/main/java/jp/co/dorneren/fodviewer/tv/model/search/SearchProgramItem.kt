/*
 * Decodes one search hit from JSON and turns it into a ProgramCellItem. The image address is not
 * decoded: it is filled in later, so resolveImage must be awaited before imageUrl or
 * toProgramCellItem is read.
 */
package jp.co.dorneren.fodviewer.tv.model.search

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.image.ImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramIdAsStringSerializer
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class SearchProgramItem (
    @SerialName("lu_id")
    @Serializable(ProgramIdAsStringSerializer::class)
    val programId: ProgramId,

    val title: String,

    @SerialName("text")
    val description: String? = null,

    @SerialName("url")
    @Contextual
    val videoUrl: Uri? = null,

    @SerialName("is_rental_only")
    private val _isRentalOnly: Int,

    @SerialName("is_ppv")
    private val _isPpv: Int,

): ImageResolvable {

    // Set by resolveImage; not part of the serialized form
    @Transient
    private lateinit var _imageUrl: Uri

    override val imageUrl: Uri
        get() = _imageUrl

    /**
     * Calling this again replaces the stored address with the resolver's latest answer for the
     * same programId.
     */
    override suspend fun resolveImage(resolver: ImageUriResolver) {
        _imageUrl = resolver.resolve(programId)
    }

    /**
     * Only a stored value of exactly 1 marks the cell as PPV or rental, so 0, 2 or any other
     * number maps to false.
     */
    fun toProgramCellItem() = ProgramCellItem(
        title = title,
        imageUrl = imageUrl,
        programId = programId,
        isPpv = _isPpv == 1,
        isRental = _isRentalOnly == 1,
    )
}
