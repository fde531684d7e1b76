/*
 * Turns keyboard button clicks and focus changes into events for an observer, and holds the romaji
 * conversion state for typed text. Clicks are mapped by view id to a KeyboardEvent and posted to
 * keyEvents, and focus changes go to focusEvents. The converter lives as long as the view model,
 * so its pending letters are kept across convertInput calls until clearInput or
 * setSpaceEntered(true) drops them.
 */
package app.romaji

import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ids.R
import jp.co.dorneren.fodviewer.tv.model.event.KeyboardEvent

class KeyboardViewModel() : ViewModel() {
    /**
     * キー押下イベント
     */
    private val _keyEvents = MutableLiveData<KeyboardEvent>()
    /**
     * Events are sent with postValue, so they arrive later on the main thread. If two are posted
     * before delivery, only the last arrives.
     */
    val keyEvents: LiveData<KeyboardEvent>
        get() = _keyEvents

    /**
     * フォーカス移動イベント
     */
    private val _focusEvents = MutableLiveData<KeyboardEvent.OnFocusChangeEvent>()
    val focusEvents: LiveData<KeyboardEvent.OnFocusChangeEvent>
        get() = _focusEvents

    /**
     * キーボード上文字列Observable
     */
    val keyboardObservable: ObservableField<Map<Int, KeyboardButtonValue>> = ObservableField()

    /**
     * イベント抑制
     */
    var suppressClick = false

    /**
     * RomajiConverter
     */
    private val inputBuffer = RomajiConverter()

    /**
     * RomajiConverterを使用して `editText` を変換し、変換文字列を返却する。
     */
    fun convertInput(editText: String): String {
        return inputBuffer.convert(editText)
    }

    /**
     * RomajiConverterに入力された文字をクリア
     */
    fun clearInput() {
        inputBuffer.dropPendingChar()
    }

    /**
     * A space ends the romaji being typed: letters still pending are dropped, so they don't join
     * the letters typed after the space.
     */
    fun setSpaceEntered(entered: Boolean) {
        // false is ignored, so ending a space never brings back dropped letters.
        if (entered) inputBuffer.dropPendingChar()
    }

    fun onClickClear(v: View) {
        _keyEvents.postValue(KeyboardEvent.OnClickEvent.OnClickClear)
    }

    fun onKeyClick(v: View) {
        // suppressClick swallows exactly one click: the flag is cleared and the function returns
        // without posting anything.
        val event = if (suppressClick) {
            suppressClick = false
            return
        } else when (v.id) {
            // 入力モード変更 かな
            R.id.keyboardButtonModeKana -> {
                KeyboardEvent.OnClickEvent.OnClickInputMode(inputMode = InputMode.KANA)
            }
            // 入力モード変更 英字
            R.id.keyboardButtonModeAlphabet -> {
                KeyboardEvent.OnClickEvent.OnClickInputMode(inputMode = InputMode.ALPHABET)
            }
            // 入力モード変更 数字
            R.id.keyboardButtonModeNumber -> {
                KeyboardEvent.OnClickEvent.OnClickInputMode(inputMode = InputMode.NUMBER)
            }
            // カーソル移動（左移動）
            R.id.keyboardButtonLeft -> {
                KeyboardEvent.OnClickEvent.OnClickMoveLeft
            }
            // カーソル移動（右移動）
            R.id.keyboardButtonRight -> {
                KeyboardEvent.OnClickEvent.OnClickMoveRight
            }
            // 全消去
            R.id.keyboardButtonAllDelete -> {
                KeyboardEvent.OnClickEvent.OnClickDelete
            }
            // 音声入力
            R.id.keyboardButtonAllVoice -> {
                KeyboardEvent.OnClickEvent.OnClickVoice
            }
            // 小文字化(「゛」「゜」「小」で表示されているボタン)
            R.id.keyboardButtonSmallButton -> {
                // The small key is caught here, so it never reaches the generic input branch
                // below.
                KeyboardEvent.OnClickEvent.OnClickLowerCase
            }
            // 文字入力
            else -> {
                // Any other id, including the space and character keys, posts the raw view id.
                // These are the same ids that KeyboardButtonMap.buttonIndexes maps to slots.
                val text = v.id
                KeyboardEvent.OnClickEvent.OnClickInputKey(text)
            }
        }
        this._keyEvents.postValue(event)
    }

    fun onFocusChanged(view: View, hasFocus: Boolean) {
        this._focusEvents.postValue(KeyboardEvent.OnFocusChangeEvent.OnFocusChange(view, hasFocus))
    }
}
