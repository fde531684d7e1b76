/*
 * Ties the questionnaire form to QuestionnaireViewModel.uiState. Each button or text field writes
 * one answer field, and showUiState then repaints the whole form from that state. On start the
 * fragment loads the saved answers, backs them up and shows them. Cancel restores that backup,
 * while an InfoDialog event from the event bus takes a fresh backup. Errors also arrive as events
 * and open an API error dialog. For as long as the view lives, the visibility of the mail magazine
 * row follows the profile flow.
 */
package questionnaire

import app.account.AccountFragment
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseViewModelFragment
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentQuestionnaireBinding
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.event.QuestionnaireEvent
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showApiErrorDialogWithoutSecondary
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * マイページのアンケート（生年月日・性別・郵便番号・視聴人数、広告と調査の同意、メールマガジン）。
 * 保存済みの回答を表示し、「変更内容を反映する」でサーバーと端末に送る。
 */
class QuestionnaireFragment : BaseViewModelFragment(R.layout.fragment_questionnaire), AccountFragment.NavigableTab {

    override fun isContentReady(): Boolean = true

    /** The right key from My Page's tabs: the page's first focusable view takes the focus */
    override fun canHandleFocusMove(): Boolean = view?.requestFocus() == true

    val binding by FragmentViewBindingDelegate(FragmentQuestionnaireBinding::class.java, this)

    val viewModel by viewModels<QuestionnaireViewModel>()

    /**
     * A getter, so the pairs are rebuilt from the current binding on each read instead of keeping
     * views from an earlier binding.
     */
    private val genderButtons get() = listOf(
        binding.optionButton1 to Gender2.MALE,
        binding.optionButton2 to Gender2.FEMALE,
        binding.optionButton3 to Gender2.NOTHING,
        binding.optionButton4 to Gender2.OTHER,
    )

    /**
     * Pairs each button with a head count. The value 3 stands for three or more, which is why its
     * label adds 以上.
     */
    private val peopleButtons get() = listOf(binding.rowButton3 to 1, binding.rowButton4 to 2, binding.rowButton5 to 3)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackEvent(AnalyticsEvent.DisplayScreen.Questionnaire)
        binding.titleText.text = "アンケート"
        binding.labelText1.text = "生年月日（例：19900101）"
        binding.labelText2.text = "性別"
        binding.labelText3.text = "郵便番号（例：1370000）"
        binding.labelText4.text = "広告配信のための情報利用に同意する"
        binding.labelText8.text = "調査への協力に同意する"
        binding.labelText5.text = "メールマガジンを受け取る"
        binding.labelText6.text = "一緒に視聴する人数"
        binding.labelText7.text = "ご自身を含めた人数を選んでください"
        genderButtons.forEach { (button, gender) ->
            button.text = gender.label
            // Each tap sets a single field and then repaints every button, which is how the gender
            // chosen before loses its selection.
            button.setOnClickListener { viewModel.uiState.gender = gender; showUiState() }
        }
        peopleButtons.forEach { (button, count) ->
            button.text = if (count < 3) "${count}人" else "${count}人以上"
            button.setOnClickListener { viewModel.uiState.seeCount = count; showUiState() }
        }
        // Each yes/no pair writes one Boolean, and the repaint then selects one button of the pair
        // and clears the other.
        choice(binding.optionButton5, "同意する") { viewModel.uiState.switchOn = true }
        choice(binding.optionButton6, "同意しない") { viewModel.uiState.switchOn = false }
        choice(binding.rowButton1, "受け取る") { viewModel.uiState.mailMagazine = true }
        choice(binding.rowButton2, "受け取らない") { viewModel.uiState.mailMagazine = false }
        choice(binding.rowButton6, "同意する") { viewModel.uiState.vrOptIn = true }
        choice(binding.rowButton7, "同意しない") { viewModel.uiState.vrOptIn = false }
        // 入力欄は打つたびに回答へ写す（ボタンで表示し直しても消えないように）
        binding.answerEditText.doAfterTextChanged { viewModel.uiState.birth = it.toString() }
        binding.commentEditText.doAfterTextChanged { viewModel.uiState.postCode = it.toString() }
        binding.optionButton7.text = "変更内容を反映する"
        binding.optionButton7.setOnClickListener {
            viewModel.trackEvent(AnalyticsEvent.TapButton.QuestionnaireSubmit(AnalyticsEvent.DisplayScreen.Questionnaire))
            // Nothing here uses the outcome of the submit; the event observer below reacts to
            // InfoDialog and QuestionnaireError.
            lifecycleScope.launch { viewModel.submitSurvey() }
        }
        binding.rowButton8.text = "キャンセル"
        binding.rowButton8.setOnClickListener {
            viewModel.trackEvent(AnalyticsEvent.TapButton.QuestionnaireCancel(AnalyticsEvent.DisplayScreen.Questionnaire))
            // Cancel throws away edits by copying back the backup taken after loading or after the
            // last InfoDialog, and then repaints.
            viewModel.restoreUiState()
            showUiState()
            lifecycleScope.launch { scrollTopAndFocusBirth(this@QuestionnaireFragment) }
        }
        // Observed with viewLifecycleOwner, so events stop reaching the form once its view is
        // destroyed.
        EventBus.getEventLiveData().observeWithTag(viewLifecycleOwner, "questionnaire") { event ->
            when (event) {
                is QuestionnaireEvent.InfoDialog -> {
                    // The answers just sent become the new baseline, so a later cancel returns to
                    // them instead of to the answers loaded at start.
                    viewModel.backupUiState()
                    binding.noteText.text = "変更内容を反映しました"
                }
                is QuestionnaireEvent.QuestionnaireError ->
                    showApiErrorDialogWithoutSecondary("閉じる", ApiErrorType.FOD_SURVEY, event.appError)
            }
        }
        // The order matters here. The backup has to follow the load, or cancel would restore
        // whatever uiState held before it, and the repaint comes last so that it shows the loaded
        // answers.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadQuestionnaireState()
            viewModel.backupUiState()
            showUiState()
            // Placed last because collecting suspends this coroutine for as long as the flow keeps
            // emitting.
            viewModel.getProfileFlow().collectLatest { mailMagazineVisibility(this@QuestionnaireFragment, it) }
        }
    }

    /**
     * Used for the yes/no pairs: it sets the label and a click that applies one field change and
     * then repaints.
     */
    private fun choice(button: Button, label: String, set: () -> Unit) {
        button.text = label
        button.setOnClickListener { set(); showUiState() }
    }

    /** 入力中の回答をボタンの選択状態と入力欄に映す */
    private fun showUiState() {
        val state = viewModel.uiState
        // Text is set only when it differs, because setText fires doAfterTextChanged and moves the
        // cursor on every button press.
        if (binding.answerEditText.text.toString() != state.birth) binding.answerEditText.setText(state.birth)
        if (binding.commentEditText.text.toString() != state.postCode) binding.commentEditText.setText(state.postCode)
        genderButtons.forEach { (button, gender) -> button.isSelected = state.gender == gender }
        peopleButtons.forEach { (button, count) -> button.isSelected = state.seeCount == count }
        // Both buttons of a pair take their state from one Boolean, so exactly one of the two is
        // selected at any time.
        binding.optionButton5.isSelected = state.switchOn
        binding.optionButton6.isSelected = !state.switchOn
        binding.rowButton1.isSelected = state.mailMagazine
        binding.rowButton2.isSelected = !state.mailMagazine
        binding.rowButton6.isSelected = state.vrOptIn
        binding.rowButton7.isSelected = !state.vrOptIn
    }
}
