/*
 * Drives remote-control navigation and state-dependent display for an account status screen built
 * from a generated view binding. bindFocusSearch installs one listener on focusFrame. At each
 * focus search, the listener reads the current visibility and enabled state of the buttons and
 * their layouts, then picks the next view, scrolls scrollView, or hands a leftward exit to the
 * ActionListener. updateMemberVisibility writes that state, so it decides which targets the
 * listener and performFocusedAction can reach. updatePremiumButtonText only relabels button6.
 */
package accountstatus

import android.content.Context
import android.view.View
import app.ids.StringIds
import util.ViewUtils
import jp.co.dorneren.fodviewer.tv.databinding.FragmentAccountStatusAtvIapBinding

class AccountStatusAtvIapPresenter(private val binding: FragmentAccountStatusAtvIapBinding,
                                    private val callback: ActionListener,
                                    private val context: Context
    ) {

    /**
     * Implemented by the owner of this presenter. onAction is called from inside the focus search
     * whenever LEFT has no button to go to, such as from button2, button5, button6 or button1.
     */
    interface ActionListener {
        fun onAction()
    }

    // Routes D-pad focus between the account buttons; leaving to the left is handed to the callback.
    fun bindFocusSearch() {
        // Every branch returns focusView. It starts as the view passed in and is reassigned only
        // when a rule names a new target, so a case that only scrolls or only calls the callback
        // hands back the starting view.
        binding.focusFrame.setOnFocusSearchListener { v, direction ->
            var focusView = v
            when (direction) {
                View.FOCUS_LEFT -> {
                    when (focusView) {
                        binding.button2 -> {
                            callback.onAction()
                        }
                        binding.button4 ->  {
                            // A button counts as usable only when it is both enabled and VISIBLE.
                            // For example, after updateMemberVisibility runs for an account
                            // without premium, button2 is disabled, so LEFT from button4 calls
                            // onAction instead of moving.
                            if(binding.button2.isEnabled && binding.button2.visibility == View.VISIBLE)  {
                                focusView = binding.button2
                            } else {
                                callback.onAction()
                            }
                        }
                        binding.button3 ->  {
                            if(binding.button4.isEnabled && binding.button4.visibility == View.VISIBLE)  {
                                focusView = binding.button4
                            } else {
                                callback.onAction()
                            }
                        }
                        binding.button5 -> {
                            callback.onAction()
                        }
                        binding.button6 -> {
                            callback.onAction()

                        }
                        binding.button1 -> {
                            callback.onAction()

                        }
                    }
                    return@setOnFocusSearchListener focusView
                }
                View.FOCUS_UP -> {
                    focusView.let {
                        when (it) {

                            binding.button2, binding.button4, binding.button3 -> {
                                // A visible statusLayout is what makes button5 reachable from the
                                // middle row. Otherwise focus stays put and the scroll view is
                                // brought back to the top.
                                if (binding.statusLayout.visibility == View.VISIBLE) {
                                    focusView = binding.button5
                                } else {
                                    binding.scrollView.smoothScrollTo(0,0);
                                }
                            }
                            binding.button6 -> {
                               focusView = binding.button3
                            }
                            binding.button1 -> {
                               focusView = binding.button2
                            }
                            else -> {}
                        }
                    }
                    return@setOnFocusSearchListener focusView
                }

                View.FOCUS_DOWN -> {
                    focusView.let {
                        when (it) {
                            binding.button2, binding.button4, binding.button3 -> {
                                // layout2 is checked before layout3, so button6 wins if both are
                                // showing. Each branch of updateMemberVisibility sets at least one
                                // of them GONE.
                                if (binding.layout2.visibility == View.VISIBLE) {
                                    focusView = binding.button6
                                } else if (binding.layout3.visibility == View.VISIBLE) {
                                    focusView = binding.button1
                                } else {
                                    // With neither layout showing, focus stays and the view
                                    // scrolls 200 pixels further; for example, scrollY 350 gives a
                                    // target of 550.
                                    binding.scrollView.smoothScrollTo(0, binding.scrollView.scrollY + 200)
                                }
                            }
                            binding.button5 -> {
                                if(binding.button2.isEnabled && binding.button2.visibility == View.VISIBLE)  {
                                    focusView = binding.button2
                                } else if(binding.button4.isEnabled && binding.button4.visibility == View.VISIBLE) {
                                    focusView = binding.button4
                                } else {
                                    focusView = binding.button3
                                }
                            }
                            binding.button6 -> {
                                binding.scrollView.smoothScrollTo(0, binding.scrollView.scrollY + 200)
                            }
                            binding.button1 -> {
                                binding.scrollView.smoothScrollTo(0, binding.scrollView.scrollY + 200)

                            }

                            else -> {}
                        }
                    }
                    return@setOnFocusSearchListener focusView
                }

                View.FOCUS_RIGHT -> {

                    focusView.let {
                        when (it) {
                            // RIGHT walks from button2 to button4 to button3 without checking
                            // enabled or visible state. From button3 or any other view, focus
                            // stays.
                            binding.button2  -> focusView = binding.button4
                            binding.button4 -> {
                               focusView = binding.button3
                            }
                            else -> {}
                        }
                    }
                    return@setOnFocusSearchListener focusView
                }
            }
            return@setOnFocusSearchListener focusView
        }
    }

    // Gives focus to the first usable button; returns false while loading.
    fun performFocusedAction(): Boolean {
        // A visible divider makes this return false without requesting focus. Otherwise exactly
        // one requestFocus call is made before returning true.
        if(binding.divider.visibility == View.VISIBLE) {
            return false
        }
        // The priority order is: statusLayout sends focus to button5, then layout2 to button6,
        // then the first usable of button2 and button4, and finally button3 with no check. For
        // example, a premium account with isNoRisk true and statusLayout hidden focuses button2,
        // if it is still enabled.
        if (binding.statusLayout.visibility == View.VISIBLE) {
            ViewUtils.requestFocus(binding.button5)
        } else if (binding.layout2.visibility == View.VISIBLE) {
            ViewUtils.requestFocus(binding.button6)
        } else if (binding.button2.isEnabled && binding.button2.visibility == View.VISIBLE) {
            ViewUtils.requestFocus(binding.button2)
        } else if (binding.button4.isEnabled && binding.button4.visibility == View.VISIBLE) {
            ViewUtils.requestFocus(binding.button4)
        } else {
            ViewUtils.requestFocus(binding.button3)
        }
        return true
    }

    /**
     * Installs a new listener with the same rules on focusFrame. The lambda reads view state at
     * each search, so a state change alone does not require rebinding.
     */
    fun rebindFocus() {
        bindFocusSearch()
    }

    fun updateMemberVisibility(hasAccount: Boolean, hasPremiumAccount: Boolean, isNoRisk: Boolean) {
        if (hasAccount && hasPremiumAccount) {
            binding.contentLayout.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.button2.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.button4.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.layout2.visibility = View.GONE
            binding.layout3.visibility = if (isNoRisk) View.VISIBLE else View.GONE
        }
        else if (hasAccount) {
            binding.layout2.visibility = View.VISIBLE
            binding.layout3.visibility = View.GONE
            // Disabled buttons are also made unfocusable and dimmed to 0.3 alpha, and the focus
            // rules skip them because they test isEnabled. No branch sets isEnabled back to true
            // or restores alpha.
            binding.button2.isEnabled = false
            binding.button2.isFocusable = false
            binding.button2.alpha = 0.3f
        } else {
            binding.layout2.visibility = View.VISIBLE
            binding.layout3.visibility = View.GONE
            binding.button2.isEnabled = false
            binding.button2.isFocusable = false
            binding.button2.alpha = 0.3f
            binding.button4.isEnabled = false
            binding.button4.isFocusable = false
            binding.button4.alpha = 0.3f
        }
    }

    fun updatePremiumButtonText(hasAccount: Boolean, hasPremiumAccount: Boolean) {
        binding.button6.text = if(hasPremiumAccount) {
            context.resources.getString(StringIds.changePlan)
        } else {
            context.resources.getString(StringIds.subscribePlan)
        }
    }
}
