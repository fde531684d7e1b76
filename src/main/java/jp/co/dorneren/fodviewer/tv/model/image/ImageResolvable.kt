/*
 * An item with one image Uri that an ImageUriResolver resolves while suspended.
 */
package jp.co.dorneren.fodviewer.tv.model.image

import android.net.Uri

interface ImageResolvable {
  val imageUrl: Uri

  suspend fun resolveImage(resolver: ImageUriResolver)
}
