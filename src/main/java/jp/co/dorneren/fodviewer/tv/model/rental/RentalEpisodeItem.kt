/*
 * Holds one program's rental listing as decoded by kotlinx.serialization: the program id is read
 * from the "lu_id" string through ProgramIdAsStringSerializer, the title from "lu_title", and the
 * episodes and packs lists from keys of the same name.
 */
package jp.co.dorneren.fodviewer.tv.model.rental

import jp.co.dorneren.fodviewer.tv.model.episode.Pack
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.program.ProgramIdAsStringSerializer
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * No property has a default value, so decoding fails if any of the four keys is missing from the
 * input.
 */
@Serializable
data class RentalEpisodeItem(
    @SerialName("lu_id") @Serializable(with = ProgramIdAsStringSerializer::class) val programId: ProgramId,
    @SerialName("lu_title") val title: String,
    val episodes: List<RentalEpisodeAttributes>,
    val packs: List<Pack>
) {

    val uiElements: List<ProgramCellItem>
        get() = TODO("Not yet implemented")
}
