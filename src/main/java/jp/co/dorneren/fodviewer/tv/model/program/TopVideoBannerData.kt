/*
 * As a plain class, instances compare by identity, and the image and logo URIs stay reassignable.
 */
package jp.co.dorneren.fodviewer.tv.model.program

import android.net.Uri

class TopVideoBannerData(
    val programId: ProgramId,
    val videoUrl: Uri? = null,
    var imageUrl:Uri? = null,
    var logoUrl:Uri? = null
)
