/*
 * Displays an error message passed in at creation inside the home error layout. newInstance
 * assigns the message to the argument-delegated errorText property, and onViewCreated reads it
 * back into the layout's text view.
 */
package home.error

import android.os.Bundle
import android.view.View
import app.base.BaseViewModelFragment
import app.arguments.FragmentArguments.argument
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentHomeErrorBinding
import jp.co.dorneren.fodviewer.tv.databinding.LayoutHomeErrorBinding
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate

class HomeErrorFragment : BaseViewModelFragment(R.layout.fragment_home_error) {
    private val bindingDelegate = FragmentViewBindingDelegate(FragmentHomeErrorBinding::class.java, this)
    private val binding by bindingDelegate
    private var errorText: String by argument(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // For every direction the listener returns the view that already has focus, so the focus
        // search stays put, and a leftward search also calls resetState first.
        binding.root.setOnFocusSearchListener { focused, direction ->
            if (direction == View.FOCUS_LEFT) resetState()
            focused
        }
        LayoutHomeErrorBinding.bind(binding.root).apply {
            // The label is needed because inside apply, errorText refers to the binding's TextView
            // rather than the fragment property.
            errorText.text = this@HomeErrorFragment.errorText
        }
    }

    companion object {
        fun newInstance(message: String) = HomeErrorFragment().apply {
            errorText = message
        }
    }
}
