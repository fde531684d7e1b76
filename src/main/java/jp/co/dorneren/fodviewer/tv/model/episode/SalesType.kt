/*
 * Enumerates sales types, each read from and written as the lowercase string given by its
 * SerialName.
 */
package jp.co.dorneren.fodviewer.tv.model.episode

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SalesType {
    @SerialName("free")
    FREE,

    @SerialName("plus7")
    PLUS7,

    @SerialName("premium")
    PREMIUM,

    @SerialName("rental")
    RENTAL,

    @SerialName("pv")
    PV
}
