/*
 * Login help page that draws a QR code into logoImage and puts the referer parameter string in
 * descriptionText. It uses its own string resources and analytics event. It logs that event on
 * resume, sends back presses to viewModel.tabFocused, and builds the QR inside a coroutine once
 * the view exists.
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
import jp.co.dorneren.fodviewer.tv.databinding.FragmentHowToLoginBinding
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.ui.login.LoginViewModel
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.launch
import qrcode.setQrCode

@Instrumented
class HowToLoginFragment : Fragment(R.layout.fragment_how_to_login), TraceFieldInterface {

    /** New Relic のトレース（計測プラグインが付けるフィールド） */
    var _nr_trace: Trace? = null

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    private val binding by FragmentViewBindingDelegate(FragmentHowToLoginBinding::class.java, this)
    /**
     * Shared with the hosting activity, so state such as the URL from createUrl comes from the
     * same LoginViewModel instance the other fragments in that activity use.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    /**
     * Both strings load lazily. Their first read is in onViewCreated, where the fragment is
     * attached, so context!! does not throw there.
     */
    private val qrUrl: String by lazy {
        context!!.resources.getString(R.string.how_to_login_qr_url)
    }
    private val urParameter: String by lazy {
        context!!.resources.getString(R.string.how_to_login_ur_parameter)
    }

    override fun onResume() {
        super.onResume()
        viewModel.logAnalyticsEvent(AnalyticsEvent.DisplayScreen.HowToLogin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered per view lifecycle, so a recreated view adds a fresh callback and the old one
        // is dropped with the old view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.tabFocused()
        }

        // lifecycleScope dispatches on the main thread, so setQrCode can touch logoImage directly.
        lifecycleScope.launch {
            binding.logoImage.setQrCode(
                viewModel.createUrl()
                    .buildMembershipRefererUrl(qrUrl, urParameter)
            )
        }

        binding.descriptionText.text = urParameter
    }
}
