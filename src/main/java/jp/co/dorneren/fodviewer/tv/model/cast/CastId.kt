/*
 * Wraps a raw cast ID string so it can travel between Android components as a Parcelable and be
 * serialized as a bare string through CastIdAsStringSerializer, which uses toString. NONE holds an
 * empty ID, which that serializer refuses to decode.
 */
package jp.co.dorneren.fodviewer.tv.model.cast

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = CastIdAsStringSerializer::class)
data class CastId(val rawId: String): Parcelable {
    override fun toString(): String = rawId

    companion object {
        val NONE = CastId("")
        @JvmField
        val CREATOR: Parcelable.Creator<CastId> = object : Parcelable.Creator<CastId> {
            // The `!!` throws if the parcel holds a null string here, so this read must match the
            // single writeString in writeToParcel.
            override fun createFromParcel(`in`: Parcel): CastId = CastId(`in`.readString()!!)

            override fun newArray(size: Int): Array<CastId?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rawId)
    }
}
