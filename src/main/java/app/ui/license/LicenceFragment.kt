/*
 * Shows a bundled licence HTML page in a WebView as one tab of the account screen. The view
 * binding comes from a delegate. When the view is created, the page loads, focus toggles a
 * highlight background, and pressing left posts an event asking to return to the account tab.
 * Screen analytics are tracked on each resume.
 */
package app.ui.license

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.account.AccountFragment
import app.core.AnalyticsTracker
import app.ids.DrawableIds
import app.ids.EventBus
import app.ids.LayoutIds
import app.resources.DrawableUtils
import util.ViewUtils
import jp.co.dorneren.fodviewer.tv.databinding.FragmentLicenceBinding
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.event.MyPageEvent
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate

class LicenceFragment : Fragment(LayoutIds.fragmentLicence), AccountFragment.NavigableTab {

    val binding by FragmentViewBindingDelegate(FragmentLicenceBinding::class.java, this)

    override fun isContentReady(): Boolean = true

    override fun canHandleFocusMove(): Boolean {
        ViewUtils.clearWebView(binding.licenceWebView)
        return true
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker().trackEvent(AnalyticsEvent.DisplayScreen.License)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.licenceWebView.loadUrl("file:///android_asset/licenses.html")
        // Transparent background
        binding.licenceWebView.setBackgroundColor(Color.TRANSPARENT)
        // The highlight shows only while the WebView holds focus; losing focus sets the background
        // back to null.
        binding.licenceWebView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // context!! throws if the fragment is detached when focus arrives.
                binding.contentLayout.background = DrawableUtils.getDrawable(context!!, DrawableIds.focusBackground)
            } else {
                binding.contentLayout.background = null
            }
        }
        // Only left is handled: it posts the return event and hands back the focused view. Every
        // other direction gives null.
        binding.rootFrame.setOnFocusSearchListener { focused, direction ->
            return@setOnFocusSearchListener when (direction) {
                View.FOCUS_LEFT -> {
                    returnToAccountTab()
                    focused
                }

                else -> {
                    null
                }
            }
        }
    }

    fun returnToAccountTab() {
        EventBus.post(MyPageEvent.ReturnAccountTabEvent)
    }
}
