/*
 * Holds one titled message with an optional link.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class MessageData(
    val title: String,
    val message: String,
    @Contextual val link: Uri? = null
)
