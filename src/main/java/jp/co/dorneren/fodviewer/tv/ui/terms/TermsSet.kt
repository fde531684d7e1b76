/*
 * Pairs a terms type with an optional TermsVersion and carries both through a Parcel, with
 * equality and hashing over both fields.
 */
package jp.co.dorneren.fodviewer.tv.ui.terms

import android.os.Parcel
import android.os.Parcelable
import jp.co.dorneren.fodviewer.tv.model.terms.TermsVersion
import kotlinx.parcelize.parcelableCreator

class TermsSet(
    val type: TermsActivity.TermsType,
    val version: TermsVersion? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TermsSet) return false

        if (type != other.type) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // A null version adds 0, so a set with no version hashes to 31 times its type's hash.
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TermsSet(type=$type, version=$version)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        // The int flag marks whether a version follows. createFromParcel must read the type name,
        // then the flag, then the version, in this same order.
        if (version == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            version.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TermsSet> {
        override fun createFromParcel(parcel: Parcel): TermsSet {
            return TermsSet(
                type = TermsActivity.TermsType.valueOf(parcel.readString()!!),
                version = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<TermsVersion>().createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<TermsSet?> {
            return arrayOfNulls(size)
        }
    }
}
