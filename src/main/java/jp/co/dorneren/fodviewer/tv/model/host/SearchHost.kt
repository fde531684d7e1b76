/*
 * Holds the search host URI as its own type, built by HostResult.toApiHost.
 */
package jp.co.dorneren.fodviewer.tv.model.host

import android.net.Uri

class SearchHost(val host: Uri)
