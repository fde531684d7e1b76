/*
 * Shows the app's version name on a version screen and reports a screen-display event to
 * analytics.
 */
package ui.version

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.core.AnalyticsTracker
import app.ids.R
import com.newrelic.agent.android.instrumentation.Instrumented
import jp.co.dorneren.fodviewer.tv.databinding.FragmentVersionBinding
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate

@Instrumented
class VersionFragment : Fragment(R.layout.fragment_version) {

    private val binding by FragmentViewBindingDelegate(FragmentVersionBinding::class.java, this)

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to this screen reports it again.
        AnalyticsTracker().trackScreen(event = AnalyticsEvent.DisplayScreen.Version)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no activity attached, the version text is left as the layout set it.
        activity?.let {
            val versionName = it.packageManager.getPackageInfo(it.packageName, PackageManager.GET_META_DATA).versionName
            binding.versionNumber.text = versionName
        }
    }
}
