/*
 * Login page that shows a password-confirmation QR code and logs a screen-view analytics event on
 * every resume. The QR content is the shared view model's createUrl result, turned into a
 * membership referer URL with two string resources. Back presses on this page go to
 * viewModel.tabFocused instead of the default back handling.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.instrumentation.Instrumented
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentConfirmPasswordBinding
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.ui.login.LoginViewModel
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.launch
import qrcode.setQrCode

@Instrumented
class ConfirmPasswordFragment : Fragment(R.layout.fragment_confirm_password), TraceFieldInterface {

    /** New Relic のトレース（計測プラグインが付けるフィールド） */
    var _nr_trace: Trace? = null

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    private val binding by FragmentViewBindingDelegate(FragmentConfirmPasswordBinding::class.java, this)
    /**
     * Scoped to the hosting activity, so this page reads and changes the same LoginViewModel
     * instance as the other fragments in that activity.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    /**
     * Resolved on first read, which happens in onViewCreated while the fragment is attached;
     * context!! would throw if the first read came while detached.
     */
    private val qrUrl: String by lazy {
        context!!.resources.getString(R.string.confirm_password_qr_url)
    }
    private val urParameter: String by lazy {
        context!!.resources.getString(R.string.confirm_password_ur_parameter)
    }

    override fun onResume() {
        super.onResume()
        viewModel.logAnalyticsEvent(AnalyticsEvent.DisplayScreen.ConfirmPassword)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed; while
        // it is registered and enabled, it consumes back presses, so default back navigation does
        // not run.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.tabFocused()
        }

        lifecycleScope.launch {
            binding.iconView.setQrCode(
                viewModel.createUrl()
                    .buildMembershipRefererUrl(qrUrl, urParameter)
            )
        }

        binding.messageText.text = urParameter
    }
}
