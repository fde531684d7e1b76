/*
 * Serializable response that carries only the revision string, with no endpoint list.
 */
package jp.co.dorneren.fodviewer.tv.model.auth.cms

import kotlinx.serialization.Serializable

@Serializable
data class CmsRevisionApiResponse(
    val revision: String
)
