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

    interface ActionListener {
        fun onAction()
    }

    // Routes D-pad focus between the account buttons; leaving to the left is handed to the callback.
    fun bindFocusSearch() {
        // The listener receives the focused view and a direction and returns the view to focus
        // next. focusView starts as v, so any case that does not reassign it returns the current
        // view.
        binding.focusFrame.setOnFocusSearchListener { v, direction ->
            var focusView = v
            when (direction) {
                View.FOCUS_LEFT -> {
                    when (focusView) {
                        // Charge, info-detail, premium and button1 have nothing to their left, so
                        // Left hands off to the callback and returns the current view.
                        binding.btnCharge -> {
                            callback.onAction()
                        }
                        binding.btnHistory ->  {
                            // A premium member who is not isNoRisk gets charge hidden while it
                            // stays enabled, so both enabled state and visibility are checked.
                            if(binding.btnCharge.isEnabled && binding.btnCharge.visibility == View.VISIBLE)  {
                                focusView = binding.btnCharge
                            } else {
                                callback.onAction()
                            }
                        }
                        binding.btnHelp ->  {
                            if(binding.btnHistory.isEnabled && binding.btnHistory.visibility == View.VISIBLE)  {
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
                                // With statusInfo hidden there is nothing above the button row, so
                                // the page scrolls to the top and focus stays put.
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
                                // noLoginNoPremiumLayout is checked before premiumLayout. If
                                // neither is shown, focus stays and the page scrolls 200 px
                                // further down, e.g. scrollY 150 becomes 350.
                                if (binding.noLoginNoPremiumLayout.visibility == View.VISIBLE) {
                                    focusView = binding.btnPremium
                                } else if (binding.premiumLayout.visibility == View.VISIBLE) {
                                    focusView = binding.button1
                                } else {
                                    binding.scrollView.smoothScrollTo(0, binding.scrollView.scrollY + 200)
                                }
                            }
                            binding.btnInfoDetail -> {
                                // Takes the first usable row button from left to right. btnHelp is
                                // the fallback because nothing here disables or hides it.
                                if(binding.btnCharge.isEnabled && binding.btnCharge.visibility == View.VISIBLE)  {
                                    focusView = binding.btnCharge
                                } else if(binding.btnHistory.isEnabled && binding.btnHistory.visibility == View.VISIBLE) {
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
                            // Right walks charge, then history, then help. From btnHelp or any
                            // other view, focus stays.
                            binding.btnCharge  -> focusView = binding.btnHistory
                            binding.btnHistory -> {
                               focusView = binding.btnHelp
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
        if(binding.loading.visibility == View.VISIBLE) {
            return false
        }
        // Same priority as Down from info-detail: info-detail first, then the premium button, then
        // the first usable row button, with btnHelp last.
        if (binding.statusInfo.visibility == View.VISIBLE) {
            ViewUtils.requestFocus(binding.btnInfoDetail)
        } else if (binding.noLoginNoPremiumLayout.visibility == View.VISIBLE) {
            ViewUtils.requestFocus(binding.btnPremium)
        } else if (binding.btnCharge.isEnabled && binding.btnCharge.visibility == View.VISIBLE) {
            ViewUtils.requestFocus(binding.btnCharge)
        } else if (binding.btnHistory.isEnabled && binding.btnHistory.visibility == View.VISIBLE) {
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
        // For premium members, the course background, charge, history and premiumLayout all follow
        // isNoRisk. isEnabled is not touched here, so a button disabled by an earlier call stays
        // disabled.
        if (hasAccount && hasPremiumAccount) {
            binding.bgCourse.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.btnCharge.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.btnHistory.visibility = if (isNoRisk) View.VISIBLE else View.GONE
            binding.noLoginNoPremiumLayout.visibility = View.GONE
            binding.premiumLayout.visibility = if (isNoRisk) View.VISIBLE else View.GONE
        }
        else if (hasAccount) {
            // A member without premium cannot use charge. It is also made unfocusable, so default
            // focus search skips it, and dimmed to 0.3 alpha.
            binding.noLoginNoPremiumLayout.visibility = View.VISIBLE
            binding.premiumLayout.visibility = View.GONE
            binding.btnCharge.isEnabled = false
            binding.btnCharge.isFocusable = false
            binding.btnCharge.alpha = 0.3f
        } else {
            // Without an account, both charge and history are disabled. help is left usable, so
            // the focus fallbacks always have a target.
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
        // The label depends only on hasPremiumAccount: premium members get the change-plan text,
        // everyone else gets the subscribe text.
        binding.btnPremium.text = if(hasPremiumAccount) {
            context.resources.getString(StringIds.changePlan)
        } else {
            context.resources.getString(StringIds.subscribePlan)
        }
    }
}
