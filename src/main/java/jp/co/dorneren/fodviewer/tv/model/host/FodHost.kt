/*
 * Wraps a single base Uri as its own type, so it cannot be mixed up with other hosts.
 */
package jp.co.dorneren.fodviewer.tv.model.host

import android.net.Uri

class FodHost(val host: Uri)
