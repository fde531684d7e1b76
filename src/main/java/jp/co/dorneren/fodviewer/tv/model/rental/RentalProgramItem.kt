/*
 * Represents one rented program decoded from JSON and converts it into a UI cell item. The image
 * URI is not part of the JSON: resolveImage must complete before imageUrl or toProgramCellItem is
 * read, or the lateinit field throws UninitializedPropertyAccessException. Because rentalLimit is
 * @Contextual, the serializers module used to decode must supply a LocalDateTime serializer.
 */
package jp.co.dorneren.fodviewer.tv.model.rental

import android.net.Uri
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import jp.co.dorneren.fodviewer.tv.model.image.ImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramIdAsStringSerializer
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Transient

@Serializable
data class RentalProgramItem(
    @Serializable(with = ProgramIdAsStringSerializer::class)
    @SerialName("lu_id")
    val programId: ProgramId,
    @SerialName("lu_title")
    val title: String,
    @SerialName("lu_description")
    val description: String,
    @Contextual
    @SerialName("rental_limit")
    val rentalLimit: LocalDateTime,
    @SerialName("is_ppv")
    val isPpv: Boolean,
) : ImageResolvable {

    // Filled in by resolveImage; must be resolved before imageUrl is read.
    @Transient
    private lateinit var _imageUrl: Uri

    override val imageUrl: Uri
        get() = _imageUrl

    /**
     * Gives a zero-padded month, day, hour and minute followed by "まで"; the year and seconds are
     * dropped, so month 3, day 5, 9:07 becomes "03月05日 09時07分まで".
     */
    private val formattedRentalLimit
        get() = rentalLimit.format(rentalLimitFormatter) + "まで"

    override suspend fun resolveImage(resolver: ImageUriResolver) {
        _imageUrl = resolver.resolve(programId)
    }

    fun toProgramCellItem() = ProgramCellItem(
        title = title,
        imageUrl = imageUrl,
        programId = programId,
        rentalLimit = formattedRentalLimit,
    )

    companion object {
        // Built once and shared by all items; DateTimeFormatter is immutable, so sharing it across
        // threads is fine.
        private val rentalLimitFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MM月dd日 HH時mm分")
    }
}
