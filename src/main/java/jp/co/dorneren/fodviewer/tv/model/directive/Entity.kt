/*
 * Holds one directive entity read by Gson, with checks on its type and on whether its external IDs
 * carry a fod entry.
 */
package jp.co.dorneren.fodviewer.tv.model.directive

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Entity {

    @Expose
    @SerializedName("value")
    val value: String? = null

    @Expose
    @SerializedName("type")
    val type: String? = null

    @Expose
    @SerializedName("uri")
    val uri: String? = null

    @Expose
    @SerializedName("externalIds")
    val externalIds: ExternalId? = null

    /**
     * An exact, case-sensitive match; a null type gives false.
     */
    fun hasEpisode() = type == "Episode"

    /**
     * False when externalIds is null or when its fod is null.
     */
    fun isFodCatalog() = externalIds?.fod != null
}
