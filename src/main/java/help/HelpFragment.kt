/*
 * A help tab in the account screen that sets its title, shows a QR code for a help URL built by
 * the activity-scoped AccountViewModel, and logs a screen view each time it resumes.
 */
package help

import app.account.AccountFragment
import app.account.AccountViewModel
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.core.AnalyticsTracker
import app.ids.ResourceIds2
import app.ids.StringIds
import jp.co.dorneren.fodviewer.tv.databinding.FragmentHelpBinding
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.launch
import qrcode.setQrCode

class HelpFragment : Fragment(ResourceIds2.FRAGMENT_HELP), AccountFragment.NavigableTab {

    // Shared with the hosting activity
    private val viewModel: AccountViewModel by activityViewModels()

    private val binding by FragmentViewBindingDelegate(FragmentHelpBinding::class.java, this)

    /**
     * Both tab hooks return constants: this tab never handles focus moves and always reports its
     * content as ready.
     */
    override fun canHandleFocusMove(): Boolean {
        return false
    }

    override fun isContentReady(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this tab logs the screen again.
        AnalyticsTracker().trackScreen(AnalyticsEvent.DisplayScreen.HelpCenter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.helpTitle.text = context!!.resources.getString(StringIds.HELP_TITLE)
        // Builds the help URL and shows it in the QR image view
        lifecycleScope.launch {
            // The coroutine belongs to the fragment's lifecycleScope, so it is cancelled when the
            // fragment is destroyed.
            val qrView: ImageView = binding.helpImage
            // buildMembershipRefererUrl receives the QR parameter string first and the help title
            // string second.
            val url = viewModel.createUrl().buildMembershipRefererUrl(
                context!!.resources.getString(StringIds.HELP_QR_PARAM),
                context!!.resources.getString(StringIds.HELP_TITLE)
            )
            qrView.setQrCode(url)
        }
    }
}
