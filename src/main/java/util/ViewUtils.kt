package util

import android.view.View
import android.webkit.WebView

object ViewUtils {

    fun requestFocus(view: View) {
        view.requestFocus()
    }

    /** Scales the view from (fromX, fromY) to (toX, toY) over duration milliseconds. */
    fun animateScale(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float, duration: Int) {
        view.animate().cancel()
        view.scaleX = fromX
        view.scaleY = fromY
        view.animate().scaleX(toX).scaleY(toY).setDuration(duration.toLong()).start()
    }

    /** For the getter of a write-only property. */
    fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

    /** For a member that is never meant to be called. */
    fun notImplemented(): Nothing = throw NotImplementedError()

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Drops the page and the history the web view holds. */
    fun clearWebView(webView: WebView) {
        webView.loadUrl("about:blank")
        webView.clearHistory()
    }
}
