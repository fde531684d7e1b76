/*
 * Holds the seven service host URIs decoded from JSON keys such as cdn_host. Each Uri is marked
 * Contextual, so decoding needs a Uri serializer in the serializers module. toApiHost wraps every
 * URI in its own host type and bundles them into an ApiHost.
 */
package jp.co.dorneren.fodviewer.tv.model.host

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ホストURLのモデル
 */
@Serializable
data class HostResult(
    @SerialName("cdn_host") @Contextual val cdnHost: Uri,
    @SerialName("fod_host") @Contextual val fodHost: Uri,
    @SerialName("rental_host") @Contextual val rentalHost: Uri,
    @SerialName("resume_host") @Contextual val resumeHost: Uri,
    @SerialName("my_list_host") @Contextual val myListHost: Uri,
    @SerialName("fod_id_host") @Contextual val fodIdHost: Uri,
    @SerialName("search_host") @Contextual val searchHost: Uri,
) {
    /**
     * The arguments are positional, so they follow ApiHost's parameter order. resumeHost becomes a
     * HistoryHost.
     */
    fun toApiHost() = ApiHost(
        CdnHost(cdnHost),
        FodHost(fodHost),
        RentalHost(rentalHost),
        HistoryHost(resumeHost),
        MyListHost(myListHost),
        FodIdHost(fodIdHost),
        SearchHost(searchHost),
    )
}
