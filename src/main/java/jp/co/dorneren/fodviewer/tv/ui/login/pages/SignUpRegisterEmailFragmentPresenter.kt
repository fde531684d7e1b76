/*
 * Sets up TV remote and on-screen keyboard navigation for an email sign-up form held in a view
 * binding. setKeyBoardAction sets keyboard action listeners that move focus through the edit
 * fields, out to a gender view the host supplies, and on to later controls. setFocus adds a
 * focus-search override on browseFrame and key listeners on three views that redirect D-pad moves
 * and scroll the form's scroll view. Callback is how the host provides the gender view, decides
 * whether registration succeeds, and hears about left presses that have no mapping. Each setup
 * call replaces any listener already set on the same views.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSignUpRegisterEmailBinding
import ui2.hideKeyboard
import app.grid.SurveyScreenHandler
import util.ViewUtils

/**
 * Implements SurveyScreenHandler. It holds no state of its own beyond the binding, the activity
 * used to hide the keyboard, and the host callback.
 */
class SignUpRegisterEmailFragmentPresenter(
    private val binding: FragmentSignUpRegisterEmailBinding,
    private val activity: Activity,
    private val callback: Callback
) : SurveyScreenHandler {

    /**
     * Host hooks. genderFocus gives a view from outside this binding, tryRegister's result decides
     * whether focus may go on to fourthButton, and tabFocused is called on an unmapped left move.
     */
    interface Callback {
        fun genderFocus(): View

        fun tryRegister(): Boolean

        fun tabFocused()
    }

    private fun requireActivity(): Activity = activity

    /**
     * Sets up both layers: the frame-wide focus-search override and the per-view key listeners
     * that handle some D-pad keys before focus search runs.
     */
    override fun setFocus() {
        binding.apply {
            browseFrame()
            specialFocus()
        }
    }

    override fun setKeyBoardAction() {
        binding.apply {
            // Returning true consumes the action, so the keyboard's own focus move does not
            // happen. Any other action returns false and keeps default handling.
            passwordEdit.setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        requireActivity().hideKeyboard(v, false)
                        ViewUtils.requestFocus(secondButton)
                        return@setOnEditorActionListener true
                    }
                    // PREVIOUS only hides the keyboard and requests focus again on the same field.
                    // The same pattern repeats in every listener below.
                    EditorInfo.IME_ACTION_PREVIOUS -> {
                        requireActivity().hideKeyboard(v, false)
                        ViewUtils.requestFocus(v)
                        return@setOnEditorActionListener true
                    }
                    else -> return@setOnEditorActionListener false
                }
            }
            emailEdit.setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    // Unlike passwordEdit, NEXT here does not hide the keyboard, so it stays open
                    // while typing goes on in thirdEdit.
                    EditorInfo.IME_ACTION_NEXT -> {
                        ViewUtils.requestFocus(thirdEdit)
                        return@setOnEditorActionListener true
                    }
                    EditorInfo.IME_ACTION_PREVIOUS -> {
                        requireActivity().hideKeyboard(v, false)
                        ViewUtils.requestFocus(v)
                        return@setOnEditorActionListener true
                    }
                    else -> return@setOnEditorActionListener false
                }
            }
            thirdEdit.setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        ViewUtils.requestFocus(confirmEdit)
                        return@setOnEditorActionListener true
                    }
                    EditorInfo.IME_ACTION_PREVIOUS -> {
                        requireActivity().hideKeyboard(v, false)
                        ViewUtils.requestFocus(v)
                        return@setOnEditorActionListener true
                    }
                    else -> return@setOnEditorActionListener false
                }
            }

            confirmEdit.setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    // DONE leaves the edit chain and hands focus to the host's gender view.
                    EditorInfo.IME_ACTION_DONE -> {
                        requireActivity().hideKeyboard(v, false)
                        ViewUtils.requestFocus(callback.genderFocus())
                        return@setOnEditorActionListener true
                    }
                    EditorInfo.IME_ACTION_PREVIOUS -> {
                        requireActivity().hideKeyboard(v, false)
                        ViewUtils.requestFocus(v)
                        return@setOnEditorActionListener true
                    }
                    else -> return@setOnEditorActionListener false
                }
            }
            fourthEdit.setOnEditorActionListener { v, actionId, event ->
                when (actionId) {
                    // fourthEdit ends its own chain by moving focus to textOne.
                    EditorInfo.IME_ACTION_DONE -> {
                        requireActivity().hideKeyboard(v, false)
                        ViewUtils.requestFocus(textOne)
                        return@setOnEditorActionListener true
                    }
                    EditorInfo.IME_ACTION_PREVIOUS -> {
                        requireActivity().hideKeyboard(v, false)
                        ViewUtils.requestFocus(v)
                        return@setOnEditorActionListener true
                    }
                    else -> return@setOnEditorActionListener false
                }
            }
        }
    }

    // Redirects D-pad focus between the fields and buttons, scrolling at the top and bottom edges
    private fun browseFrame() {
        binding.apply {
            // The lambda returns the view to focus next. When a direction and view pair has no
            // match below, it returns focused itself.
            browseFrame.setOnFocusSearchListener { focused, direction ->
                var view = focused
                var scroll = 0
                when(direction) {
                    View.FOCUS_UP -> {
                        when(focused) {
                            // Moving up from passwordEdit scrolls the content 300 pixels toward
                            // the top and does not change the target.
                            passwordEdit -> {
                                scroll = -300
                                scrollView.scrollBy(0, scroll)
                            }
                            // This matches the DPAD_UP key listener on fourthEdit, so focus search
                            // arrives at the same gender view.
                            fourthEdit -> {
                                view = callback.genderFocus()
                            }
                        }
                    }

                    View.FOCUS_DOWN -> {
                        when(focused) {
                            confirmEdit -> {
                                view = callback.genderFocus()
                            }

                            // fifthLabel may go down to fourthButton only when tryRegister returns
                            // true. Otherwise focus stays on fifthLabel.
                            fifthLabel ->  {
                                if (callback.tryRegister()) {
                                    view = fourthButton
                                }
                            }
                            // Moving down from fourthButton scrolls 300 pixels further and does
                            // not change the target.
                            fourthButton -> {
                                scroll = 300
                                scrollView.scrollBy(0, scroll)
                            }
                        }
                    }

                    View.FOCUS_RIGHT -> {
                        when(focused) {
                            // Right moves follow thirdButton → closeButton → backButton →
                            // fifthButton, and nextButton → scrollButton.
                            backButton ->  view = fifthButton
                            closeButton -> view = backButton
                            thirdButton -> view = closeButton
                            nextButton -> view = scrollButton
                        }
                    }

                    // Left moves undo each right move listed above.
                    View.FOCUS_LEFT -> {
                        when(focused) {
                            fifthButton -> view = backButton
                            backButton -> view = closeButton
                            closeButton -> view = thirdButton
                            scrollButton -> view = nextButton
                            else -> callback.tabFocused()
                        }
                    }
                }
                view
            }
        }
    }

    private fun specialFocus() {
        binding.apply {

            // Key listeners act only on ACTION_DOWN. Key-up events return false and pass through.
            confirmEdit.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    return@setOnKeyListener when (keyCode) {
                        // Down from confirmEdit is consumed and jumps straight to the gender view.
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            ViewUtils.requestFocus(callback.genderFocus())
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
                return@setOnKeyListener false

            }
            fourthEdit.setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    return@setOnKeyListener when (keyCode) {
                        // Up from fourthEdit goes back to the gender view, matching the
                        // focus-search rule for the same move.
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            ViewUtils.requestFocus(callback.genderFocus())
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
                return@setOnKeyListener false
            }
            // Down from fifthLabel is always consumed, so the focus-search rule for fifthLabel
            // does not run from this key. tryRegister is still called here.
            fifthLabel.setOnKeyListener { v, keyCode, event ->
                var scroll = 0
                if (event.action == KeyEvent.ACTION_DOWN) {
                    return@setOnKeyListener when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            if (callback.tryRegister()) {
                                // The scroll step grows with the current offset. For example, at
                                // scrollY 120 it calls scrollBy(0, 150), which leaves scrollY at
                                // 270 unless the content ends sooner.
                                scroll = scrollView.scrollY + 30
                                scrollView.scrollBy(0, scroll)
                                ViewUtils.requestFocus(fourthButton)
                            } else {
                                // On a failed register the view scrolls by the same amount, but
                                // focus stays on fifthLabel.
                                scroll = scrollView.scrollY + 30
                                scrollView.scrollBy(0, scroll)
                            }
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
                return@setOnKeyListener false
            }
        }
    }

}
