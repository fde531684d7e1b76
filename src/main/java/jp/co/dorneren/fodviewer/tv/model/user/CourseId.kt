/*
 * Wraps an integer course id. Kotlin serialization writes it as a string through
 * CourseIdAsStringSerializer, and an Android Parcel stores it as a single int.
 */
package jp.co.dorneren.fodviewer.tv.model.user

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * wrapping class for course id
 */
@Serializable(with = CourseIdAsStringSerializer::class)
data class CourseId(val rawId: Int) : Parcelable {
    /**
     * Throws NumberFormatException for non-numeric text such as "abc".
     */
    constructor(rawIdString: String) : this(rawIdString.toInt())

    /**
     * The serializer writes this bare number, for example "15".
     */
    override fun toString(): String {
        return rawId.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes exactly one int, which createFromParcel reads back in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(rawId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseId> = object : Parcelable.Creator<CourseId> {
            override fun createFromParcel(parcel: Parcel): CourseId {
                return CourseId(parcel.readInt())
            }

            override fun newArray(size: Int): Array<CourseId?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * The value -1 equals CourseType.None's id, so parse maps it to None.
         */
        val NONE = CourseId(-1)
    }
}
