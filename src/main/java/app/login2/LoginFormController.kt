/*
 * Drives D-pad focus and keyboard actions for a login form made of an email field, a password
 * field and a login button. setFocus gives the root frame a focus-search listener that steps
 * vertically through the three views and never reaches the button while a field is blank.
 * setKeyBoardAction moves focus forward on NEXT and DONE, and hides the keyboard on DONE and
 * PREVIOUS. Both methods only register listeners.
 */
package app.login2

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import app.grid.SurveyScreenHandler
import app.ids.EventBus
import util.ViewUtils
import jp.co.dorneren.fodviewer.tv.databinding.FragmentLoginBinding
import jp.co.dorneren.fodviewer.tv.model.event.MyPageEvent
import ui2.hideKeyboard

class LoginFormController(
    private val binding: FragmentLoginBinding,
    private val activity: Activity,
) : SurveyScreenHandler {
    /**
     * False if either field is empty or holds only whitespace, for example a password of two
     * spaces.
     */
    fun areCredentialsFilled(): Boolean =
        !binding.passwordInput.text.isBlank() && !binding.emailInput.text.isBlank()

    override fun setFocus() {
        binding.rootFrame.setOnFocusSearchListener { focused, direction ->
            when (direction) {
                View.FOCUS_UP -> {
                    if (focused == binding.loginButton) {
                        binding.passwordInput
                    } else if (focused == binding.passwordInput) {
                        binding.emailInput
                    } else focused
                }

                View.FOCUS_DOWN -> {
                    if (focused == binding.emailInput) {
                        binding.passwordInput
                    } else if (focused == binding.passwordInput) {
                        // Example: with the email blank and the password filled, a down move from
                        // the password leaves focus on the password.
                        if (areCredentialsFilled()) binding.loginButton
                        else focused
                    } else focused
                }

                // Moving left leaves the form and returns to the account tab
                View.FOCUS_LEFT -> {
                    // The event is posted on every left move, whichever view has focus.
                    EventBus.post(MyPageEvent.ReturnAccountTabEvent)
                    focused
                }

                else -> focused
            }

        }
    }

    override fun setKeyBoardAction() {
        // Returning true consumes the action, while false leaves it to the default handling.
        binding.emailInput.setOnEditorActionListener { editText, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    ViewUtils.requestFocus(binding.passwordInput)
                    true
                }

                EditorInfo.IME_ACTION_PREVIOUS -> {
                    // PREVIOUS hides the keyboard but keeps focus on this field.
                    activity.hideKeyboard(editText, false)
                    ViewUtils.requestFocus(editText)
                    true
                }

                else -> false
            }
        }

        binding.passwordInput.setOnEditorActionListener { editText, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    activity.hideKeyboard(editText, false)
                    // Uses the same blank-field rule as the down move in setFocus.
                    if (areCredentialsFilled()) {
                        ViewUtils.requestFocus(binding.loginButton)
                    } else {
                        ViewUtils.requestFocus(binding.passwordInput)
                    }
                    true
                }
                EditorInfo.IME_ACTION_PREVIOUS -> {
                    activity.hideKeyboard(editText, false)
                    ViewUtils.requestFocus(editText)
                    true
                }
                else -> false
            }
        }
    }
}
