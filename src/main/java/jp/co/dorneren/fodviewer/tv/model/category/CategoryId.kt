/*
 * Wraps a raw category ID string so it can be passed as a Parcelable and serialized as a bare
 * string through CategoryIdAsStringSerializer. It writes and reads exactly one string per parcel.
 * NONE holds an empty ID, which that serializer rejects on decode.
 */
package jp.co.dorneren.fodviewer.tv.model.category

import android.os.Parcel
import android.os.Parcelable
import jp.co.dorneren.fodviewer.tv.model.shelf.ShelfId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = CategoryIdAsStringSerializer::class)
data class CategoryId(val rawId: String) : Parcelable {

    override fun toString(): String = rawId

    companion object {
        val NONE = CategoryId("")
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryId> = object : Parcelable.Creator<CategoryId> {
            override fun createFromParcel(`in`: Parcel) : CategoryId {
                // The `!!` throws if the slot holds a null string.
                return CategoryId(`in`.readString()!!)
            }
            override fun newArray(size: Int): Array<CategoryId?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Copies the shelf ID's raw string unchanged, so both IDs carry identical text.
         */
        @JvmStatic
        fun fromShelfId(id: ShelfId): CategoryId = CategoryId(id.rawId)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out:Parcel, flags:Int) {
        out.writeString(rawId)
    }
}
