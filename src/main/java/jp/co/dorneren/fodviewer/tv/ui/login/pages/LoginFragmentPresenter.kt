/*
 * Wires D-pad focus moves and IME actions for the login form. A focus-search listener on the root
 * frame routes up and down between the email field, the password field and the login button.
 * Editor-action listeners move focus after the keyboard's Next, Done or Previous action. Both
 * paths use validate(), so the login button is reached from the password field only when both
 * fields hold non-blank text.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import app.grid.SurveyScreenHandler
import util.ViewUtils
import jp.co.dorneren.fodviewer.tv.databinding.FragmentLoginBinding
import ui2.hideKeyboard

/**
 * ログイン画面のキーイベント制御
 * @property binding Binding ログイン画面のViewBinding
 * @property callback LoginFragment.Callback? 左キー押下時のコールバック
 * @property activity Activity ログイン画面を保持する親activity
 */
class LoginFragmentPresenter(
    private val binding: FragmentLoginBinding,
    private val callback: LoginFragment.Callback?,
    private val activity: Activity,
) : SurveyScreenHandler {

    /**
     * 焦点制御
     */
    override fun setFocus() {
        // Returning the focused view itself keeps focus where it is, which blocks the move.
        binding.rootFrame.setOnFocusSearchListener { focused, direction ->
            when (direction) {
                View.FOCUS_UP -> when (focused) {
                    binding.loginButton -> binding.passwordInput
                    binding.passwordInput -> binding.emailInput
                    else -> focused
                }
                View.FOCUS_DOWN -> when (focused) {
                    binding.emailInput -> binding.passwordInput
                    // For example, email "a@b" with password "  " keeps focus on the password
                    // field, because whitespace-only text fails validate().
                    binding.passwordInput -> when (validate()) {
                        true -> binding.loginButton
                        else -> focused
                    }
                    else -> focused
                }
                // Left never moves focus. It only notifies the callback, and does nothing when
                // callback is null.
                View.FOCUS_LEFT -> {
                    callback?.onBackAndLeftKeyPressed()
                    focused
                }
                else -> focused
            }
        }
    }

    /**
     * キーボードアクションの制御
     */
    override fun setKeyBoardAction() {
        binding.emailInput.setOnEditorActionListener { view, i, _ ->
            when (i) {
                EditorInfo.IME_ACTION_NEXT -> {
                    ViewUtils.requestFocus(binding.passwordInput)
                    true
                }
                EditorInfo.IME_ACTION_PREVIOUS -> {
                    // Previous hides the keyboard and re-focuses the same field instead of moving
                    // to another view.
                    activity.hideKeyboard(view, false)
                    ViewUtils.requestFocus(view)
                    true
                }
                else -> false
            }
        }

        binding.passwordInput.setOnEditorActionListener { view, i, _ ->
            when (i) {
                // Done sends focus to the button when both fields are filled and otherwise back to
                // the password field. Returning true marks the action as handled.
                EditorInfo.IME_ACTION_DONE -> {
                    activity.hideKeyboard(view, false)
                    when (validate()) {
                        true -> ViewUtils.requestFocus(binding.loginButton)
                        false -> ViewUtils.requestFocus(binding.passwordInput)
                    }
                    true
                }
                EditorInfo.IME_ACTION_PREVIOUS -> {
                    activity.hideKeyboard(view, false)
                    ViewUtils.requestFocus(view)
                    true
                }
                else -> false
            }
        }
    }

    /**
     * isBlank treats empty and whitespace-only text alike, so both count as missing.
     */
    private fun validate(): Boolean {
        return binding.passwordInput.text.isBlank().not() &&
            binding.emailInput.text.isBlank().not()
    }
}
