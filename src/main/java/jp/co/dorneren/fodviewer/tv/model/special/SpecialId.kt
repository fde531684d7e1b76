/*
 * Wraps a special's raw ID string. It serializes as a plain string through
 * SpecialIdAsStringSerializer and is parcelled by writing and reading that one string, and
 * toString returns the same raw value.
 */
package jp.co.dorneren.fodviewer.tv.model.special

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable(with = SpecialIdAsStringSerializer::class)
data class SpecialId(
    val rawId: String
) : Parcelable {
    override fun toString(): String = rawId

    companion object {
        /**
         * Empty-ID value; SpecialIdAsStringSerializer rejects an empty string, so NONE can never
         * come out of decoded JSON.
         */
        val NONE = SpecialId("")
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialId> =
            object : Parcelable.Creator<SpecialId> {
                override fun createFromParcel(parcel: Parcel) =
                    SpecialId(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<SpecialId>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rawId)
    }
}
