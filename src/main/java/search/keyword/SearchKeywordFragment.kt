/*
 * Hosts the on-screen search keyboard inside a parent fragment and keeps its text in step with a
 * view model shared with that parent. Key presses, focus leaving the keyboard and bus events are
 * observed from onViewCreated; keywords go to the view model, and its suggestions flow back into
 * the keyboard text. Voice input builds a speech recognizer on first use once audio permission is
 * granted, and each voice event toggles listening. A non-blank recognized phrase goes into the
 * same keyword path. Navigation is forwarded only when the parent is a SearchFragment.
 */
package search.keyword

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.ids.EventBus
import app.ids.ResourceIds2
import fod.tv.nav.repeatOnLifecycle
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSearchKeywordBinding
import jp.co.dorneren.fodviewer.tv.model.event.Direction
import jp.co.dorneren.fodviewer.tv.model.event.KeyboardEvent
import jp.co.dorneren.fodviewer.tv.model.event.SearchEvent
import jp.co.dorneren.fodviewer.tv.model.event.SearchOpeEvent
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.search.SearchFragment
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate

class SearchKeywordFragment : Fragment(ResourceIds2.fragment_search_keyword) {

    private val bindingDelegate = FragmentViewBindingDelegate(FragmentSearchKeywordBinding::class.java, this)

    private val binding by bindingDelegate

    // 親Fragmentをオーナーにしてビューモデルを取得
    private val parentOwner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() }
    /**
     * Scoped to the parent fragment, so this fragment and the parent share one instance; if the
     * parent supplies no default factory or extras, this fragment's own factory and empty extras
     * are used.
     */
    private val viewModel: SearchViewModel by viewModels(
        ownerProducer = { parentOwner },
        extrasProducer = { (parentOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        factoryProducer = { (parentOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory }
    )

    /**
     * Created on the first successful prepareVoiceInput, reused afterwards, and released in
     * onDestroy.
     */
    private var recognizer: SpeechRecognizer? = null
    /**
     * Decides whether the next voice event starts or stops listening; it is set on start and on
     * onReadyForSpeech, and cleared on stop and on a non-blank result.
     */
    private var isListening = false

    /**
     * Only the first recognition candidate reaches onResult; the other callbacks either drive the
     * keyboard's voice visuals or end the session.
     */
    private fun createRecognitionListener(onResult: (String) -> Unit) = object : RecognitionListener {
        override fun onReadyForSpeech(params: Bundle) {
            isListening = true
        }

        override fun onBeginningOfSpeech() {
        }

        override fun onRmsChanged(rmsdB: Float) {
            binding.keyboard.animateVoiceScale(rmsdB)
        }

        override fun onBufferReceived(buffer: ByteArray) {
        }

        override fun onEndOfSpeech() {
            stopVoiceInput()
        }

        override fun onError(error: Int) {
            when (error) {
                // Every error code ends the session, so the voice state is cleared. Once it has
                // ended, stopListening answers ERROR_CLIENT, which must not stop it again.
                SpeechRecognizer.ERROR_NO_MATCH -> stopVoiceInput()
                else -> if (isListening) stopVoiceInput()
            }
        }

        override fun onResults(results: Bundle) {
            results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.let {
                // Only the first candidate in the list is used.
                val speechResult = "${it[0]}"
                Log.d("SearchKeywordFragment", "Voice input Result:$speechResult")
                onResult(speechResult)
            }
        }

        override fun onPartialResults(partialResults: Bundle) {
        }

        override fun onEvent(eventType: Int, params: Bundle) {
        }
    }

    /**
     * Silently does nothing when the parent is not a SearchFragment.
     */
    private fun forwardSearchEvent(event: SearchEvent, source: SearchScreen) {
        val parent = parentFragment
        if (parent is SearchFragment) {
            parent.showEventWithSource(event, source)
        }
    }

    /**
     * Refocuses the keyboard and clears its text only when the shared keyword is blank, so a
     * keyword already entered stays visible.
     */
    fun resetKeyword() {
        binding.keyboard.updateKeyboardFocus()
        if (viewModel.suggestions.value.isBlank()) {
            binding.keyboard.text = ""
        }
    }

    /**
     * Returns false for any other parent, which blocks moving right to the result tab.
     */
    private fun isSearchEnabledInParentFragment(): Boolean {
        val parent = parentFragment
        return if (parent is SearchFragment) {
            parent.isResultShowing()
        } else {
            false
        }
    }

    /**
     * The flag is set before startListening, so a voice event arriving before onReadyForSpeech
     * still toggles to stop. The keyboard text is replaced by a status label until stopVoiceInput
     * clears it.
     */
    private fun startVoiceInput() {
        isListening = true
        binding.keyboard.text = "音声入力中\n"
        binding.keyboard.setVoiceBackground(true)
        recognizer?.startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH))
    }

    /**
     * Clears the keyboard text as well as the voice state, so the field stays empty until
     * suggestions emits again.
     */
    private fun stopVoiceInput() {
        recognizer?.stopListening()
        isListening = false
        binding.keyboard.text = ""
        binding.keyboard.setVoiceBackground(false)
    }

    /**
     * Returns true only when the voice build flag is on and RECORD_AUDIO is granted. Otherwise it
     * requests the permission and returns false, so the current voice event is dropped and must be
     * sent again after the user grants access.
     */
    private fun prepareVoiceInput(): Boolean {
        if (BuildConfigUtil.isVoiceAndroidTv()) {
            val permissionCheck = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            )
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                if (null == recognizer) {
                    recognizer = SpeechRecognizer.createSpeechRecognizer(requireActivity())?.apply {
                        this.setRecognitionListener(createRecognitionListener { speechResult ->
                            if (speechResult.isNotBlank()) {
                                // Clearing the flag here makes the next voice event start a new
                                // session instead of stopping this one.
                                isListening = false
                                viewModel.updateKeyword(speechResult)
                            }
                        })
                    }
                }
                return true
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    1000
                )
            }
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the recognizer when the fragment itself is destroyed, not just its view,
        // matching its fragment-wide lifetime.
        recognizer?.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.keyboard.apply {
            // キーボードの初期化
            initialize()

            // Keyboardからの出力イベントを監視
            outEvent.observe(viewLifecycleOwner) { event ->
                // イベントがnullの場合は後続処理しない
                event ?: return@observe
                // The event is cleared at once; the null check above skips that cleared value when
                // it is delivered back to this observer.
                resetOutEvent()

                when (event) {
                    // フォーカス遷移時
                    is KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange -> when (event.direction) {
                        // For example, with "drama" entered and results shown, pressing right
                        // sends KeywordResult to the parent; with a blank keyword, the keyboard
                        // keeps focus.
                        Direction.Right -> {
                            // キーワードが入力済みかつ検索結果が表示されている場合は検索結果タブへ遷移
                            if (isSearchEnabledInParentFragment() &&
                                viewModel.suggestions.value.isNotBlank()
                            ) {
                                // 結果画面に遷移
                                forwardSearchEvent(SearchEvent.KeywordResult, SearchScreen.RESULT)
                            }
                        }
                        Direction.Left -> {
                            forwardSearchEvent(SearchEvent.Keyword, SearchScreen.SEARCHTAB)
                        }
                        Direction.Top -> {
                            binding.keyboard.pulseVoiceButton()
                        }
                        else -> {
                        }
                    }
                    is KeyboardEvent.OnOutOfKeyboardEvent.OnInputKey -> {
                        // キーボード入力時の同期
                        text = event.word
                    }
                }
            }
        }

        // Registered under KEYBOARD_TAG and tied to the view lifecycle, so the observer goes away
        // with the view.
        EventBus.getEventLiveData().observeWithTag(viewLifecycleOwner, KEYBOARD_TAG) { appEvent ->
            when (appEvent) {
                is SearchOpeEvent.InputKeyWord -> {
                    // キーワードを受け取った場合、Keyboardのキーワードを更新
                    viewModel.updateKeyword(appEvent.keyword)
                }
                is SearchOpeEvent.InputVoiceKeyWord -> {
                    // 音声入力の開始と停止を切り替える
                    if (prepareVoiceInput()) {
                        // First voice event: the flag is false, so listening starts. A second
                        // event while listening stops it.
                        if (!isListening) {
                            startVoiceInput()
                        } else {
                            stopVoiceInput()
                        }
                    }
                }
                else -> {
                }
            }
        }

        // Each emitted value overwrites the keyboard text; a recognized phrase or bus keyword
        // becomes visible only if updateKeyword leads to an emission here.
        viewModel.suggestions.repeatOnLifecycle(viewLifecycleOwner) { keyword ->
            binding.keyboard.text = keyword
        }
    }

    companion object {
        private const val KEYBOARD_TAG = "search_keyboard_event"
    }
}
