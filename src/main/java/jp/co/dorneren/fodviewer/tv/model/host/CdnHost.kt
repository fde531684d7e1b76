/*
 * Holds the CDN base Uri and derives the content URL from it.
 */
package jp.co.dorneren.fodviewer.tv.model.host

import android.net.Uri
import jp.co.dorneren.fodviewer.tv.model.util.uris.plus

class CdnHost(val host: Uri) {
    /**
     * Built once at construction by the imported Uri plus operator.
     */
    val contentCdnUrl: Uri = host + "apps"
}
