/*
 * Wraps the base Uri for the FodId service as its own type.
 */
package jp.co.dorneren.fodviewer.tv.model.host

import android.net.Uri

class FodIdHost(
    val host: Uri,
)
