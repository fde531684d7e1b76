package jp.co.dorneren.fodviewer.tv.model.directive

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The catalogue ids an entity carries; fod is the id in this service's catalogue, null for an
 * entity from elsewhere.
 */
class ExternalId {

    @Expose
    @SerializedName("fod")
    val fod: String? = null
}
