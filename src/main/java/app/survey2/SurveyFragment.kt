/*
 * Runs a survey form with two text fields and two single-choice button groups, and sends the
 * answers once all four are filled. Every text edit and option click feeds updateAnswerButton,
 * which enables the answer button only when all four inputs have a value. The selected flag on
 * each group's child views is the only record of the choices; both the readiness check and the
 * submit path read it back from there. Submitting builds a SurveyApiRequest through the ViewModel.
 * Success dispatches AllClear, and failure shows an error dialog whose action closes the activity.
 */
package app.survey2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.arguments.FragmentArguments
import app.core.SurveyInteractor
import app.grid.SurveyScreenHandler
import app.ids.EventBus
import app.ids.EventLiveData
import app.ids.R
import app.ids.StringIds
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSurveyBinding
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.SurveyEvent
import jp.co.dorneren.fodviewer.tv.model.survey.SurveyApiRequest
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.DialogHelper
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment itself is the TextWatcher for both text fields, so every edit reruns the readiness
 * check through afterTextChanged.
 */
class SurveyFragment : Fragment(R.layout.fragment_survey), TextWatcher {

    /**
     * データバインディングオブジェクト
     */
    private val binding by FragmentViewBindingDelegate(FragmentSurveyBinding::class.java, this)

    /**
     * プレゼンター
     */
    val presenter: SurveyScreenHandler by lazy {
        // Created lazily from the view binding, so it must not be used before the view exists;
        // onViewCreated is its first caller.
        SurveyFormController(binding, requireActivity())
    }

    /**
     * 処理実行ViewModel
     */
    private val viewModel by viewModels<SurveyViewModel>()

    /**
     * アンケートコード
     */
    var questionnaireCode: String? by FragmentArguments.argument(this)

    /**
     * イベント送信LiveData
     */
    internal var eventSender = EventLiveData()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.setFocus()
        presenter.setKeyBoardAction()
        // The answer button starts disabled and unfocusable, and only updateAnswerButton turns it
        // back on.
        binding.buttonC.isEnabled = false
        binding.buttonC.isFocusable = false
        binding.editTextA.addTextChangedListener(this)
        binding.editTextM.addTextChangedListener(this)
        // Each child view of the two groups is one option; the click handlers keep exactly one
        // selected per group after the first click.
        binding.linearLayoutG.children.forEach {
            it.setOnClickListener {
                selectSex(it)
            }
        }
        binding.linearLayoutD.children.forEach {
            it.setOnClickListener {
                selectPeople(it)
            }
        }
        binding.buttonC.setOnClickListener {
            viewModel.sendQuestionnaireAnalytics()
            lifecycleScope.launch {
                // If the code is missing from the arguments, the submit stops and ThrowError is
                // dispatched; no request is sent.
                val questionnaireCode = questionnaireCode ?: run {
                    eventSender.dispatch(SurveyEvent.ThrowError)
                    return@launch
                }
                val advertisingId = viewModel.getAdvertisingId(requireContext())
                // Positional fields in order: questionnaire code, empty string, advertising id,
                // the two text field values, sex code, a fixed literal, another empty string, and
                // people code.
                val request = SurveyApiRequest(
                    questionnaireCode,
                    "",
                    advertisingId,
                    binding.editTextA.text.toString(),
                    binding.editTextM.text.toString(),
                    getSelectedSex(),
                    "fod",
                    "",
                    getSelectedPeople()
                )
                // Success dispatches AllClear on the main dispatcher once the lifecycle is at
                // least started. Failure shows an alert tagged ERROR_DIALOG_TAG, which the
                // EventBus observer below matches.
                viewModel.submitSurvey(request) { result ->
                    Log.d("SurveyFragment", "--> $result")
                    when (result) {
                        is SurveyInteractor.SurveyResult.Success -> {
                            // アンケート正常終了
                            lifecycleScope.launchWhenStarted {
                                withContext(Dispatchers.Main) {
                                    eventSender.dispatch(SurveyEvent.AllClear)
                                }
                            }
                        }

                        is SurveyInteractor.SurveyResult.Failure -> {
                            // エラーダイアログ表示
                            DialogHelper.showAlertDialog(
                                this@SurveyFragment,
                                result.message,
                                "\u306f\u3044",
                                ERROR_DIALOG_TAG
                            )
                        }
                        // sendSurvey answers only Success or Failure
                        else -> {}
                    }
                }
            }
        }
        binding.textViewN.setOnClickListener {
            DialogHelper.showMessageDialog(
                this,
                "",
                context!!.resources.getString(StringIds.survey_description),
                null,
                false
            )
        }

        // 回答ボタンから上下方向へフォーカスが移動しないようにする
        binding.browseLayout.setOnFocusSearchListener { focused, direction ->
            when (focused) {
                // While the answer button has focus, up and down return the button itself, so
                // focus stays put; other directions return null.
                binding.buttonC -> when (direction) {
                    View.FOCUS_UP -> binding.buttonC
                    View.FOCUS_DOWN -> binding.buttonC
                    else -> null
                }
                // This listener replaces the presenter's, so the birth and postal rules are asked
                // here.
                else -> (presenter as SurveyFormController).handleFocusSearch(focused, direction)
            }
        }
        // event for dialog
        EventBus.getEventLiveData().observeWithTag(this, DIALOG_TAG) { event ->
            if (event is DialogActionEvent && event.dialogTag == ERROR_DIALOG_TAG) {
                // Only a dialog action carrying ERROR_DIALOG_TAG, the tag given to the alert in
                // the Failure branch, closes the activity.
                requireActivity().finish()
            }
        }
    }

    /**
     * single() expects exactly one selected child. Submit is only reachable after each group has
     * one selection, so buttonI maps to "1", buttonH to "2", buttonK to "9", and any other child
     * to "0".
     */
    private fun getSelectedSex(): String =
        when (binding.linearLayoutG.children.filter { it.isSelected }.single()) {
            binding.buttonI -> "1"
            binding.buttonH -> "2"
            binding.buttonK -> "9"
            else -> "0"
        }

    /**
     * Same pattern as the sex group: buttonE maps to 1, buttonF to 2, and any other selected child
     * to 0.
     */
    private fun getSelectedPeople(): Int =
        when (binding.linearLayoutD.children.filter { it.isSelected }.single()) {
            binding.buttonE -> 1
            binding.buttonF -> 2
            else -> 0
        }

    /**
     * A nonblank field adds true.compareTo(false) = 1 and a blank one adds 0. Each group adds its
     * count of selected children, which is at most 1. Both fields filled plus one pick per group
     * gives 1+1+1+1 = 4; one blank field gives 3 and keeps the button off.
     */
    private fun updateAnswerButton() {
        // テキスト2項目と選択2項目がすべて入力されたら回答ボタンを有効にする
        val selected = (binding.editTextA.text?.isNullOrBlank()?.not() ?: false).compareTo(false) +
                (binding.editTextM.text?.isNullOrBlank()?.not() ?: false).compareTo(false) +
                binding.linearLayoutG.children.filter { it.isSelected }
                    .count() + binding.linearLayoutD.children.filter { it.isSelected }
            .count()

        // The alpha gives a visual cue that matches the enabled and focusable state.
        if (selected >= 4) {
            binding.buttonC.isEnabled = true
            binding.buttonC.isFocusable = true
            binding.buttonC.alpha = SUBMIT_ENABLED_ALPHA
        } else {
            binding.buttonC.isEnabled = false
            binding.buttonC.isFocusable = false
            binding.buttonC.alpha = SUBMIT_NON_ENABLED_ALPHA
        }
    }

    /**
     * Runs on every resume, not only the first display.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onDisplayed()
    }

    /**
     * Only this watcher callback reacts; the other two are empty.
     */
    override fun afterTextChanged(s: Editable?) {
        updateAnswerButton()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Clears every child before marking the clicked one, which makes the group single-choice, then
     * rechecks readiness.
     */
    private fun selectSex(selected: View) {
        binding.linearLayoutG.children.forEach { it.isSelected = false }
        selected.isSelected = true
        updateAnswerButton()
    }

    private fun selectPeople(selected: View) {
        binding.linearLayoutD.children.forEach { it.isSelected = false }
        selected.isSelected = true
        updateAnswerButton()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    private companion object {
        private const val ERROR_DIALOG_TAG = "error_dialog_tag"
        private const val DIALOG_TAG = "event_dialog"

        /**
         * Full opacity when the answer button is enabled, 0.2 when it is disabled.
         */
        private const val SUBMIT_ENABLED_ALPHA = 1f
        private const val SUBMIT_NON_ENABLED_ALPHA = 0.2f
    }
}
