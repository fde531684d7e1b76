/*
 * Holds a PIN code and its URL; serializing the Uri needs a contextual serializer registered at
 * runtime.
 */
package jp.co.dorneren.fodviewer.tv.model.login

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class PinCode(
    val code: String,
    @Contextual
    val url: Uri,
) {
    /**
     * Copies only the code and drops the URL.
     */
    fun forCheck(): PinLoginCheck = PinLoginCheck(code)
}
