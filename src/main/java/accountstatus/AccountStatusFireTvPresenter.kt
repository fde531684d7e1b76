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

    interface ActionListener {
        fun onAction()
    }

    // Routes D-pad focus between the account buttons; leaving to the left is handed to the callback.
    fun bindFocusSearch() {
        // The listener receives the focused view and a direction and returns the view to focus
        // next. focusView starts as v, so unhandled cases return the current view.
        binding.focusFrame.setOnFocusSearchListener { v, direction ->
                var focusView = v
                when (direction) {
                    View.FOCUS_LEFT -> {
                        when (focusView) {
                            // Charge, info-detail, premium and button1 have nothing to their left,
                            // so Left hands off to the callback and focus stays.
                            binding.btnCharge -> {
                                callback.onAction()
                            }
                            binding.btnHistory ->  {
                                // Only isEnabled is checked here. This screen's
                                // updateMemberVisibility never hides charge or history; it only
                                // disables them.
                                if(binding.btnCharge.isEnabled)  {
                                    focusView = binding.btnCharge
                                } else {
                                    callback.onAction()
                                }
                            }
                            binding.btnHelp ->  {
                                if(binding.btnHistory.isEnabled)  {
                                    focusView = binding.btnHistory
                                } else {
                                    callback.onAction()
                                }
                            }
                            binding.btnInfoDetail -> {
                                callback.onAction()
                            }
                            binding.btnPremium -> {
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

                                binding.btnCharge, binding.btnHistory, binding.btnHelp -> {
                                    // With statusInfo hidden there is nothing above the button
                                    // row, so the page scrolls to the top instead of moving focus.
                                    if (binding.statusInfo.visibility == View.VISIBLE) {
                                        focusView = binding.btnInfoDetail
                                    } else {
                                        binding.scrollView.smoothScrollTo(0,0);
                                    }
                                }
                                binding.btnPremium -> {
                                    focusView = binding.btnHelp
                                }
                                binding.button1 -> {
                                    focusView = binding.btnCharge
                                }
                                else -> {}
                            }
                        }
                        return@setOnFocusSearchListener focusView
                    }

                    View.FOCUS_DOWN -> {
                        focusView.let {
                            when (it) {
                                binding.btnCharge, binding.btnHistory, binding.btnHelp -> {
                                    // noLoginNoPremiumLayout wins over premiumLayout. If neither
                                    // is shown, the page scrolls 200 px down from scrollY, e.g. 0
                                    // to 200, and focus stays.
                                    if (binding.noLoginNoPremiumLayout.visibility == View.VISIBLE) {
                                        focusView = binding.btnPremium
                                    } else if (binding.premiumLayout.visibility == View.VISIBLE) {
                                        focusView = binding.button1
                                    } else {
                                        binding.scrollView.smoothScrollTo(0, binding.scrollView.scrollY + 200)
                                    }
                                }
                                binding.btnInfoDetail -> {
                                    // Takes the first enabled row button from left to right.
                                    // btnHelp is never disabled here, so it is the final choice.
                                    if(binding.btnCharge.isEnabled)  {
                                        focusView = binding.btnCharge
                                    } else if(binding.btnHistory.isEnabled) {
                                        focusView = binding.btnHistory
                                    } else {
                                        focusView = binding.btnHelp
                                    }
                                }
                                binding.btnPremium -> {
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
                                // Right walks charge, then history, then help, without checking
                                // enabled state. From btnHelp or any other view, focus stays.
                                binding.btnCharge  -> focusView = binding.btnHistory
                                binding.btnHistory -> focusView = binding.btnHelp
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
        if(binding.loading.visibility == View.VISIBLE) {
            return false
        }
        // Priority: info-detail, then the premium button when the non-premium layout shows, then
        // the first enabled row button, then btnHelp.
        if (binding.statusInfo.visibility == View.VISIBLE) {
            ViewUtils.requestFocus(binding.btnInfoDetail)
        } else if (binding.noLoginNoPremiumLayout.visibility == View.VISIBLE) {
            ViewUtils.requestFocus(binding.btnPremium)
        } else if (binding.btnCharge.isEnabled) {
            ViewUtils.requestFocus(binding.btnCharge)
        } else if (binding.btnHistory.isEnabled) {
            ViewUtils.requestFocus(binding.btnHistory)
        } else {
            ViewUtils.requestFocus(binding.btnHelp)
        }
        return true
    }

    fun rebindFocus() {
        bindFocusSearch()
    }

    fun updateMemberVisibility(hasAccount: Boolean, hasPremiumAccount: Boolean, isNoRisk: Boolean) {
        // Only the course and member-id views follow isNoRisk. premiumLayout is always shown for
        // premium members, so Down from the row reaches button1.
        if (hasAccount && hasPremiumAccount) {
            binding.bgCourse.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.textCource.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.courseList.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.textFodMemberIdTitle.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.textFodMemberId.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.noLoginNoPremiumLayout.visibility = View.GONE
            binding.premiumLayout.visibility = View.VISIBLE
        }
        else if (hasAccount) {
            // A member without premium cannot use charge. It is disabled, made unfocusable for
            // default focus search, and dimmed to 0.3 alpha.
            binding.noLoginNoPremiumLayout.visibility = View.VISIBLE
            binding.premiumLayout.visibility = View.GONE
            binding.btnCharge.isEnabled = false
            binding.btnCharge.isFocusable = false
            binding.btnCharge.alpha = 0.3f
        } else {
            // Without an account, both charge and history are disabled. help stays usable as the
            // focus fallback.
            binding.noLoginNoPremiumLayout.visibility = View.VISIBLE
            binding.premiumLayout.visibility = View.GONE
            binding.btnCharge.isEnabled = false
            binding.btnCharge.isFocusable = false
            binding.btnCharge.alpha = 0.3f
            binding.btnHistory.isEnabled = false
            binding.btnHistory.isFocusable = false
            binding.btnHistory.alpha = 0.3f
        }
    }

    fun updatePremiumButtonText(hasAccount: Boolean, hasPremiumAccount: Boolean) {
        // The label depends only on hasPremiumAccount: change-plan text for premium members,
        // subscribe text otherwise.
        binding.btnPremium.text =  if(hasPremiumAccount) {
            context.resources.getString(StringIds.changePlan)
        } else {
            context.resources.getString(StringIds.subscribePlan)
        }
    }
}
