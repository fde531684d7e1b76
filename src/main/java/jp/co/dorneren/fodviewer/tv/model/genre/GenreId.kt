/*
 * Wraps a raw genre string as a parcelable value whose text form is the raw id, used by its string
 * serializer.
 */
package jp.co.dorneren.fodviewer.tv.model.genre

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable(with = GenreIdAsStringSerializer::class)
data class GenreId(val rawId: String): Parcelable {
    companion object {
        val NONE = GenreId("")
    }

    val isKidsMode: Boolean
        get() = rawId == "KF"

    override fun toString() = rawId
}
