/*
 * Holds a program saved to My List, with its timestamps, and turns it into a program cell item for
 * the UI.
 */
package app.mylist4

import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.ui.ProgramCellItem

data class MyListProgram(
    val programId: ProgramId,   /* 作品ID */
    val createdAt: LocalDateTime,
    val updatedAt: LocalDateTime,
) {
    /**
     * Suspends while the resolver looks up the image URL by the program id, which is also passed
     * on as the cell's id.
     */
    suspend fun toCellItem(resolver: ImageUriResolver): ProgramCellItem =
        ProgramCellItem(
            title = "",
            imageUrl = resolver.resolve(programId),
            programId = this.programId,
        )

    companion object
}
