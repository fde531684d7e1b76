/*
 * Drives D-pad and keyboard navigation across the survey form: two text fields (editTextA,
 * editTextM), the buttons inside linearLayoutG and linearLayoutD, and the send button buttonC.
 * setFocus installs a focus-search hook on browseLayout and key listeners, then calls
 * setupFocusable on every field and button. setKeyBoardAction separately installs the IME action
 * listeners, so the host must call both for full navigation. Vertical moves between button groups
 * land on whichever child currently has isSelected set, falling back to a fixed button when none
 * does. No state is kept here; everything is read from the views' selection flags on each key
 * press.
 */
package app.survey2

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.grid.SurveyScreenHandler
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSurveyBinding
import ui2.hideKeyboard
import androidx.core.view.children
import views.setupFocusable

/**
 * アンケート画面のフォーカス制御・キー入力制御を担当する
 */
internal class SurveyFormController(
    private val binding: FragmentSurveyBinding,
    private val activity: Activity
) : SurveyScreenHandler {
    
    override fun setFocus() {
        bindFocusSearch()
        setKeyListeners()
        resetViews()
    }

    override fun setKeyBoardAction() {
        binding.editTextA.setOnEditorActionListener { v, actionId, event ->
            handleBirthEditorAction(v, actionId, event)
        }
        binding.editTextM.setOnEditorActionListener { v, actionId, event ->
            handlePostalEditorAction(v, actionId, event)
        }
    }

    private fun bindFocusSearch() {
        binding.browseLayout.setOnFocusSearchListener { focused, direction ->
            handleFocusSearch(focused, direction)
        }
    }

    /**
     * Overrides focus search only for moves out of the two text fields; every other combination
     * returns null so no target is chosen here.
     */
    fun handleFocusSearch(focused: View?, direction: Int): View? {
        val birthEditText = binding.editTextA
        if (focused == birthEditText) {
            return when (direction) {
                // Returning the focused view itself keeps focus on editTextA when UP is pressed.
                View.FOCUS_UP -> focused
                View.FOCUS_RIGHT -> binding.buttonC
                else -> null
            }
        }
        // 郵便番号 → RIGHT → 送信ボタン
        if (focused == binding.editTextM && direction == View.FOCUS_RIGHT) {
            return binding.buttonC
        }
        return null
    }

    private fun handleBirthEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Returning true consumes the editor action; false leaves it to the IME's default
        // handling.
        return when (actionId) {
            // NEXT moves straight to editTextM without hiding the keyboard, since the next target
            // is also a text field.
            EditorInfo.IME_ACTION_NEXT -> {
                // 次のフォーカスへ
                binding.editTextM.requestFocus()
                true
            }
            EditorInfo.IME_ACTION_PREVIOUS -> {
                // キーボードを閉じて自身にフォーカスを戻す
                activity.hideKeyboard(v, false)
                v.requestFocus()
                true
            }
            else -> false
        }
    }

    private fun handlePostalEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // NEXT and DONE are treated alike: the keyboard is hidden first, because the next target
        // is a button in linearLayoutG rather than a text field.
        return when (actionId) {
            EditorInfo.IME_ACTION_NEXT,
            EditorInfo.IME_ACTION_DONE -> {
                // 次の項目（性別選択）へ
                activity.hideKeyboard(v, false)
                findSelectedSex().requestFocus()
                true
            }
            EditorInfo.IME_ACTION_PREVIOUS -> {
                // キーボードを閉じて自身にフォーカスを戻す
                activity.hideKeyboard(v, false)
                v.requestFocus()
                true
            }
            else -> false
        }
    }

    /**
     * 郵便番号テキストボックスでの DOWN キー処理
     * - 下ボタンを押すと性別欄へフォーカスが移る
     */
    private fun handlePostalKeyDown(v: View, keyCode: Int, event: KeyEvent): Boolean {
        return when {
            // Only the press phase of DPAD_DOWN is consumed; its release and every other key
            // return false, so typing and the other arrows still reach the EditText.
            event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> {
                // 既に選択されている性別がある場合はそれを選択、ない場合は「男」を選択
                findSelectedSex().requestFocus()
                true
            }
            else -> false
        }
    }

    /**
     * 性別ボタンでの DOWN キー処理
     * - 性別欄の DOWN を押すと、既に選択されている「同居人」へフォーカスが移る
     */
    private fun handleSexKeyDown(v: View, keyCode: Int, event: KeyEvent): Boolean {
        return when {
            event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> {
                // 既に選択されている同居人を選択、ない場合は先頭の項目を選択
                findSelectedPeople().requestFocus()
                true
            }
            else -> false
        }
    }

    /**
     * 同居人ボタンでの UP キー処理
     * - 同居人欄の UP を押すと性別欄の既に選択されている項目に戻る
     */
    private fun handlePeopleKeyUp(v: View, keyCode: Int, event: KeyEvent): Boolean {
        return when {
            event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP -> {
                // 既に選択されている性別を選択、ない場合は「男」を選択
                findSelectedSex().requestFocus()
                true
            }
            else -> false
        }
    }

    /**
     * Children are scanned in layout order and the first selected one wins, so with several
     * selected the earliest is used. With buttonE and buttonF where only buttonF is selected,
     * buttonF is returned; with neither selected, buttonE is returned.
     */
    private fun findSelectedPeople(): View {
        // 同居人ボタンの中で selected = true のものを探す
        val selectedButton = binding.linearLayoutD.children
            .filter { it.isSelected }
            .firstOrNull()
        return selectedButton ?: binding.buttonE
    }

    /**
     * Same lookup as findSelectedPeople over linearLayoutG, falling back to buttonI when no child
     * is selected.
     */
    private fun findSelectedSex(): View {
        // 性別ボタンの中で selected = true のものを探す
        val selectedButton = binding.linearLayoutG.children
            .filter { it.isSelected }
            .firstOrNull()
        return selectedButton ?: binding.buttonI
    }

    private fun resetViews() {
        binding.editTextA.setupFocusable()
        binding.editTextM.setupFocusable()
        // Every child of both layouts is made focusable, while key listeners are attached only to
        // the buttons named in setKeyListeners.
        binding.linearLayoutG.children.forEach { it.setupFocusable() }
        binding.linearLayoutD.children.forEach { it.setupFocusable() }
        binding.buttonC.setupFocusable()
    }

    /**
     * Each setOnKeyListener call replaces any listener the view already had, so calling setFocus
     * again reinstalls the same handlers rather than stacking them.
     */
    private fun setKeyListeners() {
        binding.editTextM.setOnKeyListener { v, keyCode, event ->
            handlePostalKeyDown(v, keyCode, event)
        }

        // Only these four buttons get the DOWN handler; any other child of linearLayoutG keeps its
        // default key handling.
        arrayOf(
            binding.buttonI,
            binding.buttonH,
            binding.buttonJ,
            binding.buttonK
        ).forEach { btn ->
            btn.setOnKeyListener { v, keyCode, event ->
                handleSexKeyDown(v, keyCode, event)
            }
        }

        // buttonE and buttonF get only the UP handler, so DOWN from them follows default focus
        // search.
        arrayOf(
            binding.buttonE,
            binding.buttonF
        ).forEach { btn ->
            btn.setOnKeyListener { v, keyCode, event ->
                handlePeopleKeyUp(v, keyCode, event)
            }
        }
    }
}
