/*
 * Shows a fixed error message in an account screen. The secondary constructor stores the text in
 * the fragment arguments, and onViewCreated copies it into the bound message view.
 */
package app.account

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.tracing.Trace
import app.arguments.FragmentArguments
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentAccountErrorBinding
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate

class AccountErrorFragment() : Fragment(R.layout.fragment_account_error),TraceFieldInterface {
    /**
     * Use this constructor to supply the message. The no-argument one is what the system calls
     * when it re-creates the fragment.
     */
    constructor(message: String) : this() {
        this.message = message
    }

    // Kept in the arguments, so the fragment the system re-creates shows the same message.
    private var message: String by FragmentArguments.argument(this)

    var _nr_trace: Trace? = null

    /**
     * Stores the trace object handed in through the tracing interface.
     */
    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    private val binding: FragmentAccountErrorBinding by FragmentViewBindingDelegate(
        FragmentAccountErrorBinding::class.java,
        this,
    )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding.messageText.text = message
    }
}
