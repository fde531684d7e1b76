package app.login2

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import app.grid.SurveyScreenHandler
import app.ids.EventBus
import app.view.performAction
import jp.co.dorneren.fodviewer.tv.databinding.FragmentLoginBinding
import jp.co.dorneren.fodviewer.tv.model.event.MyPageEvent
import ui2.hideKeyboard

class LoginFormController(
    private val binding: FragmentLoginBinding,
    private val activity: Activity,
) : SurveyScreenHandler {
    /**
     * Whitespace-only input counts as empty, so both fields must hold visible text.
     */
    fun areCredentialsFilled(): Boolean =
        !binding.password.text.isBlank() && !binding.mailAddress.text.isBlank()

    override fun setFocus() {
        // Returning focused keeps focus in place, so moves past the form's edges are blocked.
        binding.rootFrame.setOnFocusSearchListener { focused, direction ->
            when (direction) {
                View.FOCUS_UP -> {
                    if (focused == binding.loginBtn) {
                        binding.password
                    } else if (focused == binding.password) {
                        binding.mailAddress
                    } else focused
                }

                View.FOCUS_DOWN -> {
                    if (focused == binding.mailAddress) {
                        binding.password
                    } else if (focused == binding.password) {
                        // The login button is reachable only once both fields are filled.
                        if (areCredentialsFilled()) binding.loginBtn
                        else focused
                    } else focused
                }

                // Moving left leaves the form and returns to the account tab
                View.FOCUS_LEFT -> {
                    // The event is posted on every left press, while focus itself does not move.
                    EventBus.post(MyPageEvent.ReturnAccountTabEvent)
                    focused
                }

                else -> focused
            }

        }
    }

    override fun setKeyBoardAction() {
        // Returning true consumes the action; unhandled actions return false and pass through.
        binding.mailAddress.setOnEditorActionListener { editText, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    binding.password.performAction()
                    true
                }

                EditorInfo.IME_ACTION_PREVIOUS -> {
                    // The keyboard is hidden before acting on the same field.
                    hideKeyboard(activity, editText, false)
                    editText.performAction()
                    true
                }

                else -> false
            }
        }

        binding.password.setOnEditorActionListener { editText, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    hideKeyboard(activity, editText, false)
                    // With a field empty, Done acts on the password field instead of the login
                    // button.
                    if (areCredentialsFilled()) {
                        binding.loginBtn.performAction()
                    } else {
                        binding.password.performAction()
                    }
                    true
                }
                EditorInfo.IME_ACTION_PREVIOUS -> {
                    hideKeyboard(activity, editText, false)
                    editText.performAction()
                    true
                }
                else -> false
            }
        }
    }
}
