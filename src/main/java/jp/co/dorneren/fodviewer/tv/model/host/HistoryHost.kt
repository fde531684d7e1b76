/*
 * Wraps the base Uri for the history service as its own type.
 */
package jp.co.dorneren.fodviewer.tv.model.host

import android.net.Uri

class HistoryHost(val host: Uri)
