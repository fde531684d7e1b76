/*
 * Program label kinds; each constant decodes from and encodes to the string in its SerialName
 * annotation.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LabelType {
    @SerialName("exclusive")
    EXCLUSIVE,

    @SerialName("includingFree")
    INCLUDING_FREE,

    @SerialName("pg12")
    PG_12,

    @SerialName("r15")
    R_15,

    @SerialName("rental")
    RENTAL
}
