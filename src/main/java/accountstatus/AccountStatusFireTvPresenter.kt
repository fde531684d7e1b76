/*
 * Drives remote-control navigation and visibility for an account status screen through a generated
 * view binding. bindFocusSearch sets one listener on rootViewLayout. On each search, the listener
 * checks whether background, freeContent and linearLayoutCharge are visible and which buttons are
 * enabled, then chooses the next view, scrolls statusLayout, or passes a leftward exit to the
 * ActionListener. updateMemberVisibility sets those sections and disables buttons, which changes
 * what the focus rules and performFocusedAction can reach. updatePremiumButtonText relabels
 * button6.
 */
package accountstatus

import android.content.Context
import android.view.View
import app.ids.StringIds
import util.ViewUtils
import jp.co.dorneren.fodviewer.tv.databinding.FragmentAccountStatusFireTvBinding

class AccountStatusFireTvPresenter(private val binding: FragmentAccountStatusFireTvBinding,
                                    private val callback: ActionListener,
                                    private val context: Context
    ) {

    /**
     * onAction is invoked inside the focus search when LEFT has nowhere to go. The search still
     * returns the starting view afterwards.
     */
    interface ActionListener {
        fun onAction()
    }

    // Routes D-pad focus between the account buttons; leaving to the left is handed to the callback.
    fun bindFocusSearch() {
        binding.rootViewLayout.setOnFocusSearchListener { v, direction ->
                var focusView = v
                when (direction) {
                    View.FOCUS_LEFT -> {
                        // LEFT from a view this when does not list returns that view without
                        // calling the callback.
                        when (focusView) {
                            binding.button2 -> {
                                callback.onAction()
                            }
                            binding.button4 ->  {
                                // Usability here is isEnabled alone, and visibility is not
                                // checked. With no account, both button2 and button4 are disabled,
                                // so LEFT from button3 calls onAction.
                                if(binding.button2.isEnabled)  {
                                    focusView = binding.button2
                                } else {
                                    callback.onAction()
                                }
                            }
                            binding.button3 ->  {
                                if(binding.button4.isEnabled)  {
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
                                    // When background is VISIBLE, button5 is the target above the
                                    // middle row. Otherwise focus stays and statusLayout scrolls
                                    // back to its top.
                                    if (binding.background.visibility == View.VISIBLE) {
                                        focusView = binding.button5
                                    } else {
                                        binding.statusLayout.smoothScrollTo(0,0);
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
                                    // freeContent is tried before linearLayoutCharge, and
                                    // updateMemberVisibility always leaves exactly one of them
                                    // VISIBLE. After it runs, DOWN from the middle row reaches
                                    // button1 for a premium account and button6 in the other two
                                    // cases.
                                    if (binding.freeContent.visibility == View.VISIBLE) {
                                        focusView = binding.button6
                                    } else if (binding.linearLayoutCharge.visibility == View.VISIBLE) {
                                        focusView = binding.button1
                                    } else {
                                        // The scroll target is the current scrollY plus 200
                                        // pixels, so 120 becomes 320. Focus does not move.
                                        binding.statusLayout.smoothScrollTo(0, binding.statusLayout.scrollY + 200)
                                    }
                                }
                                binding.button5 -> {
                                    // button5 moves down to the first enabled of button2 and
                                    // button4, falling back to button3 without any check.
                                    if(binding.button2.isEnabled)  {
                                        focusView = binding.button2
                                    } else if(binding.button4.isEnabled) {
                                        focusView = binding.button4
                                    } else {
                                        focusView = binding.button3
                                    }
                                }
                                binding.button6 -> {
                                    binding.statusLayout.smoothScrollTo(0, binding.statusLayout.scrollY + 200)
                                }
                                binding.button1 -> {
                                    binding.statusLayout.smoothScrollTo(0, binding.statusLayout.scrollY + 200)

                                }

                                else -> {}
                            }
                        }
                        return@setOnFocusSearchListener focusView
                    }

                    View.FOCUS_RIGHT -> {

                        focusView.let {
                            when (it) {
                                // RIGHT chains from button2 to button4 to button3 with no enabled
                                // check. Other views keep focus.
                                binding.button2  -> focusView = binding.button4
                                binding.button4 -> focusView = binding.button3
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
    fun performFocusedAction():Boolean {
        // A visible divider makes this return false without moving focus.
        if(binding.divider.visibility == View.VISIBLE) {
            return false
        }
        // The order is: background sends focus to button5, then freeContent to button6, then
        // enabled button2, then enabled button4, and otherwise button3. For example, an account
        // without premium shows freeContent, so button6 receives focus unless background is
        // visible.
        if (binding.background.visibility == View.VISIBLE) {
            ViewUtils.requestFocus(binding.button5)
        } else if (binding.freeContent.visibility == View.VISIBLE) {
            ViewUtils.requestFocus(binding.button6)
        } else if (binding.button2.isEnabled) {
            ViewUtils.requestFocus(binding.button2)
        } else if (binding.button4.isEnabled) {
            ViewUtils.requestFocus(binding.button4)
        } else {
            ViewUtils.requestFocus(binding.button3)
        }
        return true
    }

    /**
     * Sets a fresh listener with the same rules. The rules read view state at search time, not at
     * bind time.
     */
    fun rebindFocus() {
        bindFocusSearch()
    }

    fun updateMemberVisibility(hasAccount: Boolean, hasPremiumAccount: Boolean, isNoRisk: Boolean) {
        // For a premium account, isNoRisk shows or hides five views together. linearLayoutCharge
        // is shown regardless of isNoRisk.
        if (hasAccount && hasPremiumAccount) {
            binding.backgroundLayout.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.tvChargeTitle.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.commissionMedia.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.tvChargeAttention1.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.tvCharge.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.freeContent.visibility = View.GONE
            binding.linearLayoutCharge.visibility = View.VISIBLE
        }
        else if (hasAccount) {
            binding.freeContent.visibility = View.VISIBLE
            binding.linearLayoutCharge.visibility = View.GONE
            // Disabled buttons also lose focusability and drop to 0.3 alpha. No branch re-enables
            // them or restores their alpha.
            binding.button2.isEnabled = false
            binding.button2.isFocusable = false
            binding.button2.alpha = 0.3f
        } else {
            binding.freeContent.visibility = View.VISIBLE
            binding.linearLayoutCharge.visibility = View.GONE
            binding.button2.isEnabled = false
            binding.button2.isFocusable = false
            binding.button2.alpha = 0.3f
            binding.button4.isEnabled = false
            binding.button4.isFocusable = false
            binding.button4.alpha = 0.3f
        }
    }

    fun updatePremiumButtonText(hasAccount: Boolean, hasPremiumAccount: Boolean) {
        binding.button6.text =  if(hasPremiumAccount) {
            context.resources.getString(StringIds.changePlan)
        } else {
            context.resources.getString(StringIds.subscribePlan)
        }
    }
}
