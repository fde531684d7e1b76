/*
 * Wraps a shelf's string ID so it can travel in Android bundles and be serialized as a bare JSON
 * string.
 */
package jp.co.dorneren.fodviewer.tv.model.shelf

import android.os.Parcelable
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * ID for shelf.
 */
@Parcelize
@Serializable(with = ShelfIdAsStringSerializer::class)
data class ShelfId(val rawId: String) : Parcelable {

    companion object {
        val NONE = ShelfId("")

        @JvmStatic
        fun fromCategoryId(id: CategoryId) = ShelfId(id.rawId)
    }

    /**
     * The serializer writes this bare value.
     */
    override fun toString(): String = rawId
}
