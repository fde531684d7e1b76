/*
 * Shows a legal or privacy page inside the account area. On view creation it embeds a
 * TermsWebFragment in the policy container, titled by the view model from the policy type, and it
 * tracks the screen on each resume. A left focus move out of the browse frame posts an event that
 * returns to the account tab, and back handling is handed to the embedded web fragment.
 */
package privacypolicy

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.account.AccountFragment.NavigableTab
import app.arguments.FragmentArguments
import app.ids.EventBus
import app.LayoutIds
import app.ViewIds
import util.ViewUtils
import jp.co.dorneren.fodviewer.tv.databinding.FragmentPrivacyPolicyBinding
import jp.co.dorneren.fodviewer.tv.model.event.MyPageEvent
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.terms.TermsWebFragment
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate

/**
 * The policy type arrives as a constructor argument, kept in the arguments for a re-created
 * fragment, and picks both the analytics screen and the title of the embedded page.
 */
class PrivacyPolicyFragment() : Fragment(LayoutIds.fragmentPrivacyPolicy), NavigableTab {
    /**
     * The framework re-creates fragments through the no-argument constructor, so after re-creation
     * type comes from the arguments, not from this call.
     */
    constructor(type: PolicyType) : this() {
        this.type = type
    }

    private var type: PolicyType by FragmentArguments.argument(this)

    private val binding: FragmentPrivacyPolicyBinding by FragmentViewBindingDelegate(
        FragmentPrivacyPolicyBinding::class.java,
        this
    )

    private val viewModel: PrivacyPolicyViewModel by viewModels()

    enum class PolicyType { LawNotation1, Privacy }

    /**
     * Always claims the focus move, focusing the content container first.
     */
    override fun canHandleFocusMove(): Boolean {
        ViewUtils.requestFocus(binding.fragmentContainer)
        return true
    }

    /**
     * Passes on the child TermsWebFragment's back handling result; with no such child in the
     * container, including before the commit below has run, it returns true.
     */
    override fun isContentReady(): Boolean {
        val fragment = childFragmentManager.findFragmentById(ViewIds.policyContainer)
        if (fragment is TermsWebFragment) {
            return fragment.handleBackPressed()
        }
        return true
    }

    companion object {
        fun handleFocusSearch(
            fragment: PrivacyPolicyFragment,
            focused: View,
            direction: Int
        ): View? {
            // The focused view is always returned as the search result; a left move only adds the
            // posted return event.
            return focused.apply {
                if (direction == View.FOCUS_LEFT) {
                    fragment.returnToAccountTab()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs it again.
        viewModel.trackScreen(type)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.browseFrame.setOnFocusSearchListener { focused, direction ->
            handleFocusSearch(
                this,
                focused,
                direction
            )
        }

        if (BuildConfigUtil.isPopInAladdin()) {
            // Fixed content width of 1025dp in this build flavour
            val params = binding.fragmentContainer.layoutParams as FrameLayout.LayoutParams
            // Converts dp to pixels and truncates, e.g. density 1.5 gives 1537.5, stored as 1537.
            params.width = (1025 * requireContext().resources.displayMetrics.density).toInt()
            binding.fragmentContainer.layoutParams = params
        }

        // replace rather than add, so when the view is re-created, any restored child in the
        // container is swapped out instead of a second one being stacked.
        childFragmentManager.beginTransaction()
            .replace(
                ViewIds.policyContainer,
                TermsWebFragment.newInstance(viewModel.getTitle(type))
            )
            .commit()
    }

    fun returnToAccountTab() {
        EventBus.post(MyPageEvent.ReturnAccountTabEvent)
    }
}
