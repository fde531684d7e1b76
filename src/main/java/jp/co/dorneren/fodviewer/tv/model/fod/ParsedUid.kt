/*
 * Holds the fields decoded from a Uid; toUid re-encrypts them through createUid, keeping the time
 * and profile ID.
 */
package jp.co.dorneren.fodviewer.tv.model.fod

import java.time.LocalDateTime

class ParsedUid(
    val fod: FodMembershipNumber,
    val rawPassword: String,
    val localDateTime: LocalDateTime? = null,
    val profileId: Int? = null

) {
    val withDate get() = localDateTime != null

    fun toUid(): Uid {
        return fod.createUid(rawPassword, localDateTime, profileId)
    }
}
