/*
 * Wraps an integer bill ID. It is parcelled as a single Int and serialized as a string through
 * BillIdAsStringSerializer, with NONE standing for an unknown ID.
 */
package jp.co.dorneren.fodviewer.tv.model.user

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * 課金ID
 */
@Serializable(with = BillIdAsStringSerializer::class)
data class BillId(val rawId: Int) : Parcelable {

    /**
     * toInt throws on text that is not a number, such as "abc", and the serializer relies on this
     * to fall back to NONE.
     */
    constructor(rawIdString: String) : this(rawIdString.toInt())

    override fun toString(): String {
        return "$rawId"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(rawId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillId> =
            object : Parcelable.Creator<BillId> {
                override fun createFromParcel(`in`: Parcel): BillId {
                    return BillId(`in`.readInt())
                }

                override fun newArray(size: Int): Array<BillId?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * -1 equals the id of BillType.Others, so BillType.parse(NONE) yields Others.
         */
        val NONE = BillId(-1)
    }
}
