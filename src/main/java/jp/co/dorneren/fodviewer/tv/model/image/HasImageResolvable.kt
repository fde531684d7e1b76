/*
 * Lets an object fill in its images from an ImageUriResolver while suspended.
 */
package jp.co.dorneren.fodviewer.tv.model.image

interface HasImageResolvable {
  suspend fun resolveImages(resolver: ImageUriResolver)
}
