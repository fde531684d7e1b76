/*
 * Shows a terms page in a WebView inside TermsActivity. newInstance stores the URL, onViewCreated
 * configures the WebView and loads the URL, and onResume moves focus onto the WebView. A focus
 * listener draws a frame around the WebView while it has focus, and handleBackPressed uses that
 * focus to choose between stepping back in page history and letting back reach the caller. The
 * WebViewClient scrolls each finished page to the top and shows an error dialog when the stored
 * URL itself fails.
 */
package jp.co.dorneren.fodviewer.tv.ui.terms

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import app.arguments.FragmentArguments
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentWebviewBinding
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.DialogHelper
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.resources.DrawableUtils
import util.ViewUtils

class TermsWebFragment : Fragment(R.layout.fragment_webview) {
    private var webViewUrl: String by FragmentArguments.argument(this)

    /**
     * Returns false after stepping back in the WebView history. Returns true when the WebView
     * lacks focus or has no page to go back to.
     */
    fun handleBackPressed(): Boolean {
        val webView = binding.webView
        if (webView.hasFocus() && webView.canGoBack()) {
            webView.goBack()
            return false
        }
        return true
    }

    companion object {
        fun newInstance(url: String): TermsWebFragment {
            return TermsWebFragment().apply {
                this.webViewUrl = url
            }
        }
    }

    private val binding by FragmentViewBindingDelegate(FragmentWebviewBinding::class.java, this)

    override fun onResume() {
        super.onResume()

        val activity = requireActivity()
        // Nothing happens when the fragment is hosted by another activity, and focus is left alone
        // while a Braze in-app message is showing, so the message keeps focus.
        if (activity is TermsActivity) {
            activity.onTermsPageResumed()
            if (!BrazeInAppMessageManager.getInstance().displayingInAppMessage.get()) {
                if (FodApplication.AppState.screenSaverTimer.isScreenSaverTimerState()) {
                    ViewUtils.requestFocus(binding.webView)
                } else {
                    binding.webView.requestFocus()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.webView.apply {
            setBackgroundColor(Color.TRANSPARENT)
            webViewClient = TermsWebViewClient()
            loadUrl(webViewUrl)
            settings.apply {
                useWideViewPort = true
                loadWithOverviewMode = true
                javaScriptEnabled = true
                setNeedInitialFocus(false)
            }
            // The frame is set on containerLayout rather than on the WebView, and it is removed as
            // soon as focus leaves.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    binding.containerLayout.background =
                        DrawableUtils.getDrawable(context, R.drawable.focused_frame_large)
                } else {
                    binding.containerLayout.background = null
                }
            }
        }
    }

    inner class TermsWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Scroll back to the top after a short wait once the page has loaded.
            lifecycleScope.launch {
                // The launch-and-join waits 200 ms inside lifecycleScope, so the scroll is dropped
                // if the fragment's lifecycle ends first.
                val future = launch {
                    delay(200)
                }
                future.join()
                view?.scrollTo(0, 0)
            }
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            val url = request?.url.toString()
            // Only a failure of the page's own URL opens the dialog; sub-resource failures do not.
            // A null errorResponse also counts as a failure here.
            if (errorResponse?.statusCode != 200 && url == webViewUrl) {
                DialogHelper.showErrorDialog(
                    this@TermsWebFragment,
                    "通信に失敗しました。しばらく経ってから再度お試しください。",
                    "再読み込み", "web_view_load_error"
                )
            }
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Logs the link and keeps WebView's default handling, so links load inside this
            // WebView.
            Log.d("WebView", "TEST clicked link: ${request?.url}")
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
