/*
 * Decodes a program entry from lu_id, status and update_time, gets an image URI for its program id
 * from an ImageUriResolver, and converts it to a MyListProgram row for storage. resolveImage must
 * run before imageUrl is read.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import android.net.Uri
import app.mylist4.MyListProgram
import java.time.LocalDateTime
import jp.co.dorneren.fodviewer.tv.model.deserializer.ZonedLocalDateTimeAsStringSerializer
import jp.co.dorneren.fodviewer.tv.model.image.ImageResolvable
import jp.co.dorneren.fodviewer.tv.model.image.ImageUriResolver
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A missing status key decodes as 0, while programId and updatedAt have no defaults, so their keys
 * are required.
 */
@Serializable
data class ProgramAttributes(
    @SerialName("lu_id")
    @Serializable(with = ProgramIdAsStringSerializer::class)
    val programId: ProgramId,
    @SerialName("status")
    val status: Int = 0,
    @SerialName("update_time")
    @Serializable(with = ZonedLocalDateTimeAsStringSerializer::class)
    val updatedAt: LocalDateTime,
) : ImageResolvable {

    // Set by resolveImage; not part of the serialized form
    @Transient
    private lateinit var _imageUrl: Uri

    /**
     * Reading this before resolveImage has run throws UninitializedPropertyAccessException,
     * because the lateinit backing field is still unset.
     */
    override val imageUrl: Uri
        get() = _imageUrl

    /**
     * Each call asks the resolver again and overwrites any earlier URI.
     */
    override suspend fun resolveImage(resolver: ImageUriResolver) {
        _imageUrl = resolver.resolve(programId)
    }

    /**
     * The same updatedAt fills both createdAt and updatedAt, so the stored item records one
     * timestamp for both.
     */
    fun toDbItem(): MyListProgram {
        return MyListProgram(
            programId = programId,
            createdAt = updatedAt,
            updatedAt = updatedAt
        )
    }

}
