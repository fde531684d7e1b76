/*
 * Serializable CMS reply holding a revision string and an endpoint list that is null when the
 * field is absent.
 */
package jp.co.dorneren.fodviewer.tv.model.auth.cms

import kotlinx.serialization.Serializable

@Serializable
data class CmsApiResponse(
    val revision: String,
    val endpoints: List<CmsEndpointData>? = null
)
