package app.account

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentAccountErrorBinding
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate

class AccountErrorFragment(
    private val message: String,
) : Fragment(R.layout.fragment_account_error),TraceFieldInterface {
    private val binding: FragmentAccountErrorBinding by FragmentViewBindingDelegate(
        FragmentAccountErrorBinding::class.java,
        this,
    )

    /**
     * The layout given to the Fragment constructor is already inflated here, so binding can be
     * read.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The message is shown exactly as it was passed in.
        binding.messageText.text = message
    }
}
