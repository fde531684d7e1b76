/*
 * Wraps an episode ID string. It travels between Android components as a Parcelable that holds
 * only the raw string, and it is serialized through EpisodeIdAsStringSerializer. NONE, the empty
 * ID, marks the absence of an episode.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * エピソードID
 * Serializerにより文字列として直接シリアライズされる
 */
@Serializable(with = EpisodeIdAsStringSerializer::class)
data class EpisodeId(
    val rawId: String,
) : Parcelable {
    /**
     * Equality rests on rawId alone, so any EpisodeId whose rawId is empty counts as NONE.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is EpisodeId) {
            rawId == other.rawId
        } else {
            super.equals(other)
        }
    }

    fun isNone() = !isNotNone()

    fun isNotNone() = this != NONE

    override fun toString(): String = rawId

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rawId)
    }

    class Creator : Parcelable.Creator<EpisodeId> {
        /**
         * Asserts that readString() is non-null, which matches what writeToParcel wrote from the
         * non-null rawId.
         */
        override fun createFromParcel(parcel: Parcel): EpisodeId =
            EpisodeId(parcel.readString()!!)

        override fun newArray(size: Int): Array<out EpisodeId?> = arrayOfNulls(size)
    }

    companion object {
        /** 空のエピソードID */
        val NONE = EpisodeId("")

        @JvmField
        val CREATOR: Parcelable.Creator<EpisodeId> = Creator()
    }
}
