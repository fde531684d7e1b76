package jp.co.dorneren.fodviewer.tv.model.directive

import gf.a_2
import gf.c_2

class Entity {

    @a_2
    @c_2("value")
    val value: String? = null

    @a_2
    @c_2("type")
    val type: String? = null

    @a_2
    @c_2("uri")
    val uri: String? = null

    @a_2
    @c_2("externalIds")
    val externalIds: ExternalId? = null

    /**
     * Case-sensitive exact match; a null or differently cased type gives false.
     */
    fun hasEpisode() = type == "Episode"

    /**
     * True only when externalIds is present and its fod value is non-null.
     */
    fun isFodCatalog() = externalIds?.fod != null
}
