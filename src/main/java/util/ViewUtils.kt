package util

import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.ids.loadImageSimple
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

    /** A card's image uri is write-only: it is loaded into the view, never read back. */
    fun getImageUri(view: ImageView): Uri? = noGetter()

    fun setImageUri(view: ImageView, uri: Uri?) {
        view.loadImageSimple(uri)
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Drops the page and the history the web view holds. */
    fun clearWebView(webView: WebView) {
        webView.loadUrl("about:blank")
        webView.clearHistory()
    }
}
