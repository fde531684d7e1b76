/*
 * Wraps a product id string so it serializes as a bare string through ProductIdAsStringSerializer
 * and passes through Android Parcels, with toString returning the raw id.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable(with = ProductIdAsStringSerializer::class)
data class ProductId(val rawId: String) : Parcelable {
    override fun toString(): String = rawId

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rawId)
    }

    class Creator : Parcelable.Creator<ProductId> {
        /**
         * The !! relies on writeToParcel writing the non-null rawId first.
         */
        override fun createFromParcel(parcel: Parcel) = ProductId(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<ProductId>(size)
    }

    companion object {
        @JvmField
        @Suppress("Unused")
        val CREATOR: Parcelable.Creator<ProductId> = Creator()

        val NONE: ProductId = ProductId("")
    }
}
