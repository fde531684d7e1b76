/*
 * Serializable endpoint entry; decoding the Uri url needs a contextual serializer registered, and
 * a missing auth_type becomes AuthType.NONE.
 */
package jp.co.dorneren.fodviewer.tv.model.auth.cms

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CmsEndpointData(
    val id: Int,
    @Contextual val url: Uri,
    @SerialName("auth_type") val authType: AuthType = AuthType.NONE
)
