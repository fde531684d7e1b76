/*
 * Decodes one premium-screen part from JSON, where each of the six keys is optional and defaults
 * to null so that absent keys still decode. targetData then reports which kind of part this is.
 */
package jp.co.dorneren.fodviewer.tv.model.premium

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PremiumPartsData(
    @SerialName("padding") val paddingData: PaddingPartsData? = null,
    @SerialName("border") val borderData: BorderPartsData? = null,
    @SerialName("label") val labelData: LabelPartsData? = null,
    @SerialName("image") val imageData: ImagePartsData? = null,
    @SerialName("qr") val qrData: QrPartsData? = null,
    @SerialName("button") val buttonData: ButtonPartsData? = null,
) {
    /**
     * Fields are checked in a fixed order and the first non-null one wins. For example, with both
     * label and qr set the result is LABEL, and with none set it is NONE.
     */
    fun targetData(): Type = when {
        paddingData != null -> Type.PADDING
        borderData != null -> Type.BORDER
        labelData != null -> Type.LABEL
        imageData != null -> Type.IMAGE
        qrData != null -> Type.QR
        buttonData != null -> Type.BUTTON
        else -> Type.NONE
    }
}
