/*
 * Pairs a banner's program with an image URI that can be set later.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import android.net.Uri

data class TopBannerData(
    val programId: ProgramId,
    var imageUrl:Uri? = null,
)
