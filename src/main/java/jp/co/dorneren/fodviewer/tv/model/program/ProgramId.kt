/*
 * Wraps a program's raw id and an optional specId. Parcelling writes and reads both strings in the
 * same order. Serialization goes through ProgramIdAsStringSerializer, which keeps only rawId.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable(with = ProgramIdAsStringSerializer::class)
data class ProgramId(
    val rawId: String,
    val specId: String? = null
) : Parcelable {

    /**
     * Returns only rawId, which is the text the serializer encodes.
     */
    override fun toString(): String {
        return rawId
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rawId)
        out.writeString(specId)
    }

    class Creator : Parcelable.Creator<ProgramId> {
        override fun createFromParcel(parcel: Parcel): ProgramId {
            // Reads in the order writeToParcel writes. The `!!` throws if the first string read
            // back is null.
            return ProgramId(parcel.readString()!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<ProgramId?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProgramId> = Creator()

        val NONE = ProgramId("")
    }
}
