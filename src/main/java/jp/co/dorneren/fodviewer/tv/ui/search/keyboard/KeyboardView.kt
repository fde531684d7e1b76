/*
 * Implements an on-screen search keyboard for a TV app: a grid of key buttons feeds a horizontal
 * list of one-character cells, and a caret index marks the active cell. Button clicks arrive as
 * view-model events and go to inputMappedKey, which cycles through a button's characters on
 * repeated presses and commits the character when a timer fires or focus changes. Fire TV hardware
 * keys are typed through handleFireTvKey. The shared state is the cell list data, the caret pos,
 * the cycle counter cnt and the pendingInput flag, and the text property rebuilds data from a
 * string. initialize must run before input reaches the list, because it installs the adapter and
 * the event observers; text changes then go out as OnInputKey values on outEvent and as
 * InputKeyWord posts on EventBus.
 */
package jp.co.dorneren.fodviewer.tv.ui.search.keyboard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.ids.DrawableIds
import app.ids.EventBus
import app.ids.ResourceIds2
import io.getDrawableCompat
import app.romaji.InputMode
import app.romaji.KanaVariantTable
import app.romaji.KeyboardButtonMap
import app.romaji.KeyboardInputAdapter
import app.romaji.KeyboardViewModel
import util.ViewUtils
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import jp.co.dorneren.fodviewer.tv.databinding.ViewKeyboardBinding
import jp.co.dorneren.fodviewer.tv.model.event.Direction
import jp.co.dorneren.fodviewer.tv.model.event.KeyboardEvent
import jp.co.dorneren.fodviewer.tv.model.event.SearchOpeEvent
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil

/**
 * Only the context-plus-attributes constructor exists, so the view is built from a layout or by
 * passing null attributes. Edge buttons post OnOutOfFocusChange on outEvent so the host can move
 * focus out of the keyboard.
 */
class KeyboardView : FrameLayout {
    /**
     * Filled with postValue, so delivery happens later on the main thread. When several values are
     * posted before that, observers see only the last one.
     */
    private val _outEvent = MutableLiveData<KeyboardEvent.OnOutOfKeyboardEvent?>()

    /**
     * キーボードからのフォーカスアウト変化イベント送信用
     */
    val outEvent: LiveData<KeyboardEvent.OnOutOfKeyboardEvent?>
        get() = _outEvent

    /**
     * Gives the button map for each input mode; buttonsFor is called once at construction and
     * again on each input-mode change.
     */
    private val buttons = KeyboardButtonMap()

    /**
     * Looked up by a button's view id in inputMappedKey to get that button's index in the current
     * mode's map; an id with no entry is ignored.
     */
    private val relation = buttons.buttonIndexes()

    /**
     * Used only by applyTransform, where a null result means the caret character has no variant
     * and nothing changes.
     */
    private val table = KanaVariantTable()
    /**
     * Caret index into data. -1 means no caret, which is the state before the first input and
     * after a clear. Methods compare it with data.lastIndex before touching an item, because
     * deletions and resets can leave it out of range.
     */
    private var pos = -1
    /**
     * Horizontal layout manager kept in a field so the caret-moving methods and scrollToFocus can
     * scroll the list directly.
     */
    private val manager: LinearLayoutManager =
        LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }

    /**
     * One cell per character. initialize hands this same list object to the adapter, while
     * submitList always receives a copy.
     */
    private val data = mutableListOf<KeyboardInputItem>()

    /**
     * The first access inflates the layout into this view, attached as its child; the constructor
     * triggers it.
     */
    private val binding: ViewKeyboardBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(context), ResourceIds2.viewKeyboard, this, true)
    }
    /**
     * Null until initialize installs the adapter, so list updates before that only change data.
     */
    private val adapter
        get() = binding.keyboardList.adapter as? KeyboardInputAdapter

    /**
     * A plain instance owned by this view. Its keyEvents and focusEvents streams drive all
     * on-screen editing.
     */
    private val viewModel = KeyboardViewModel()

    /**
     * Restarted on every mapped key press so a pending character is committed 500 ms after the
     * last press.
     */
    var timer: Timer? = null
    /**
     * Index into the pressed button's character list. It grows on each repeat press while input is
     * pending and goes back to 0 on commit or wrap-around.
     */
    private var cnt = 0

    /**
     * True from a mapped key press until commitPending runs. While it is set, the next press
     * replaces the caret cell instead of inserting a new one.
     */
    private var pendingInput = false
    /**
     * Starts as KANA. It picks the button set and decides whether Fire TV letters go through the
     * view model's conversion.
     */
    private var mode = InputMode.KANA

    /**
     * Mirrors the build check in the constructor; pulseVoiceButton uses it so focus only goes to a
     * visible button.
     */
    private var voiceEnabled = false

    /**
     * The voice-capable build shows the voice button and narrows the input list to make room;
     * other builds hide the button, make it unfocusable and widen the list.
     */
    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes) {
        viewModel.keyboardObservable.set(buttons.buttonsFor(mode))

        val params = binding.keyboardList.layoutParams as ViewGroup.MarginLayoutParams
        if (BuildConfigUtil.isVoiceAndroidTv()) {
            binding.keyImageButton.apply {
                isFocusable = true
                visibility = View.VISIBLE
            }
            // dp to px conversion: with density 2.0 the list becomes 440 px wide and the margin 10
            // px.
            params.width = (220 * context.resources.displayMetrics.density).toInt()
            params.leftMargin = (5 * context.resources.displayMetrics.density).toInt()
            voiceEnabled = true
            binding.keyImageButton.setOnFocusChangeListener { v, hasFocus ->
                onVoiceFocusChanged(v, hasFocus)
            }
        } else {
            binding.keyImageButton.apply {
                isFocusable = false
                visibility = View.GONE
            }
            params.width = (275 * context.resources.displayMetrics.density).toInt()
            params.leftMargin = (0 * context.resources.displayMetrics.density).toInt()
            voiceEnabled = false
        }
        // Assigning the edited params back makes the view pick up the new width and margin.
        binding.keyboardList.layoutParams = params
    }

    /**
     * 入力されている文字列の取得と更新
     */
    var text: String
        get() = data.joinToString("") { it.value.value.toString() }
        set(value) {
            // Rebuilds every cell from the string, so all statuses reset to NONE and any TYPING
            // mark is lost. pos is not changed here.
            data.clear()
            value.toCharArray().forEach {
                val newData =
                    KeyboardInputItem(
                        value = MutableLiveData(it.toString()),
                        status = MutableLiveData(KeyboardInputItem.InputState.NONE),
                    )
                data.add(newData)
            }

            // Puts the caret back on the same index when it still fits. Example: pos 3 with new
            // text "ab" marks no cell but leaves pos at 3.
            if (pos != -1) {
                if (data.isNotEmpty()) {
                    if (pos <= data.lastIndex) {
                        data[pos]
                            .status
                            .setValue(KeyboardInputItem.InputState.CARET)
                    }
                }
            }
            // Hands over a copy of data, not the list object itself.
            adapter?.submitList(data.toMutableList())
        }

    /**
     * カーソル位置の文字を削除
     */
    fun deleteLast() {
        // Nothing to delete when there is no caret or no text.
        if (pos < 0 || data.isEmpty()) {
            return
        }

        // A caret past the end can remain after text was shortened through the setter; it deletes
        // nothing.
        if (pos > data.lastIndex) {
            return
        }

        // Removes the character under the caret, not the final one. Example: "abc" with pos 2
        // becomes "ab" with the caret on 'b'. With pos 0 it becomes "bc", pos drops to -1, and the
        // next check sets it to 0.
        data.removeAt(pos)
        // Posted after the removal, so the value already holds the shortened text.
        _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnInputKey(text))
        pos--

        if (pos <= -1 && data.isNotEmpty()) {
            pos = 0
        }

        if (pos >= 0) {
            if (data.isNotEmpty()) {
                if (pos <= data.lastIndex) {
                    data[pos].status.setValue(KeyboardInputItem.InputState.CARET)
                }
            }
        }

        adapter?.submitList(data.toMutableList())
        // The search screen gets the new keyword on every deletion, including the step that
        // empties the text.
        EventBus.post(SearchOpeEvent.InputKeyWord(text))
    }

    /**
     * Fire TV のハードウェアキーボードからの入力を処理する
     */
    fun handleFireTvKey(event: KeyEvent) {
        // Ignored unless this is a Fire TV build and the key is going down, so key-up events never
        // type twice.
        if (!BuildConfigUtil.isFireTv() || event.action != KeyEvent.ACTION_DOWN) return

        var ch = ""
        var func = true

        // Letters only set ch for the shared step below. Minus, period and digits are appended
        // directly by appendKey. Any other key clears func so no keyword is posted.
        when (event.keyCode) {
            // A single space is blank to isNotBlank, so the append step below skips it and only
            // the view model flag records it.
            KeyEvent.KEYCODE_SPACE -> {
                viewModel.setSpaceEntered(true)
                ch = " "
            }
            // Returns early because deleteLast already posts the keyword and OnInputKey.
            KeyEvent.KEYCODE_DEL -> {
                viewModel.clearInput()
                deleteLast()
                return
            }
            KeyEvent.KEYCODE_MINUS -> appendKey("ー", event)
            KeyEvent.KEYCODE_PERIOD -> appendKey("・", event)
            // Outside KANA mode the apostrophe leaves ch empty and types nothing.
            KeyEvent.KEYCODE_APOSTROPHE -> ch = if (mode == InputMode.KANA) "'" else ""

            KeyEvent.KEYCODE_A -> ch = "a"
            KeyEvent.KEYCODE_B -> ch = "b"
            KeyEvent.KEYCODE_C -> ch = "c"
            KeyEvent.KEYCODE_D -> ch = "d"
            KeyEvent.KEYCODE_E -> ch = "e"
            KeyEvent.KEYCODE_F -> ch = "f"
            KeyEvent.KEYCODE_G -> ch = "g"
            KeyEvent.KEYCODE_H -> ch = "h"
            KeyEvent.KEYCODE_I -> ch = "i"
            KeyEvent.KEYCODE_J -> ch = "j"
            KeyEvent.KEYCODE_K -> ch = "k"
            KeyEvent.KEYCODE_L -> ch = "l"
            KeyEvent.KEYCODE_M -> ch = "m"
            KeyEvent.KEYCODE_N -> ch = "n"
            KeyEvent.KEYCODE_O -> ch = "o"
            KeyEvent.KEYCODE_P -> ch = "p"
            KeyEvent.KEYCODE_Q -> ch = "q"
            KeyEvent.KEYCODE_R -> ch = "r"
            KeyEvent.KEYCODE_S -> ch = "s"
            KeyEvent.KEYCODE_T -> ch = "t"
            KeyEvent.KEYCODE_U -> ch = "u"
            KeyEvent.KEYCODE_V -> ch = "v"
            KeyEvent.KEYCODE_W -> ch = "w"
            KeyEvent.KEYCODE_X -> ch = "x"
            KeyEvent.KEYCODE_Y -> ch = "y"
            KeyEvent.KEYCODE_Z -> ch = "z"

            KeyEvent.KEYCODE_0 -> appendKey("0", event)
            KeyEvent.KEYCODE_1 -> appendKey("1", event)
            KeyEvent.KEYCODE_2 -> appendKey("2", event)
            KeyEvent.KEYCODE_3 -> appendKey("3", event)
            KeyEvent.KEYCODE_4 -> appendKey("4", event)
            KeyEvent.KEYCODE_5 -> appendKey("5", event)
            KeyEvent.KEYCODE_6 -> appendKey("6", event)
            KeyEvent.KEYCODE_7 -> appendKey("7", event)
            KeyEvent.KEYCODE_8 -> appendKey("8", event)
            KeyEvent.KEYCODE_9 -> appendKey("9", event)

            else -> func = false
        }

        // Letters are added at the end of the text, not at the caret, and the text setter rebuilds
        // every cell.
        if (ch.isNotBlank()) {
            // Shift or Caps Lock upper-cases the letter before conversion, so KANA mode passes "A"
            // rather than "a" to convertInput.
            if (event.isShiftPressed || event.isCapsLockOn) {
                ch = ch.uppercase(Locale.getDefault())
            }
            if (mode == InputMode.KANA) {
                // A null or blank result adds nothing; the keyword is still posted below because
                // func stays true.
                val kana = viewModel.convertInput(ch)
                if (!kana.isNullOrBlank()) {
                    text += kana
                }
            } else {
                text += ch
            }
        }

        // Set for every handled key, including digits typed through appendKey and an apostrophe
        // that produced nothing.
        if (func) {
            EventBus.post(SearchOpeEvent.InputKeyWord(text))
        }
    }

    /**
     * Replaces the caret character with its variant from the table.
     */
    fun applyTransform() {
        if (data.isEmpty()) return
        if (pos < 0 || pos > data.lastIndex) return
        // The copy shares the same item objects, so setting the item's value changes the visible
        // cell without a submitList call.
        val snapshot = data.toMutableList()
        val toggled = table.toggleVariant(snapshot[pos].value.value) ?: return
        snapshot[pos].value.setValue(toggled)
        EventBus.post(SearchOpeEvent.InputKeyWord(text))
    }

    /**
     * A caret at 0 or -1 is clamped to 0 without marking any cell. A caret past the end is left as
     * it is.
     */
    fun moveCaretLeft() {
        if (pos <= 0) {
            pos = 0
            return
        }
        if (data.isNotEmpty()) {
            if (pos <= data.lastIndex) {
                data[pos].status.setValue(KeyboardInputItem.InputState.NONE)
                pos--
                data[pos].status.setValue(KeyboardInputItem.InputState.CARET)
                // Scrolls so the caret cell stays visible after the move.
                manager.scrollToPosition(pos)
            }
        }
    }

    /**
     * Stops at the last cell; empty data gives lastIndex -1, which is never above pos. From pos -1
     * with "ab", the caret moves to index 0 and no cell is cleared first.
     */
    fun moveCaretRight() {
        if (data.lastIndex <= pos) {
            return
        }

        if (data.isNotEmpty()) {
            if (pos >= 0) {
                data[pos].status.setValue(KeyboardInputItem.InputState.NONE)
            }
            pos++
            data[pos].status.setValue(KeyboardInputItem.InputState.CARET)
        }

        manager.scrollToPosition(pos)
    }

    /**
     * キーボードへのフォーカスの更新
     */
    fun updateKeyboardFocus() {
        // Falls back to keyButton4 when the current mode leaves keyButton2 with no characters.
        if (binding.keyButton2.isFocusable) {
            binding.keyButton2.requestFocus()
        } else {
            binding.keyButton4.requestFocus()
        }
    }

    /**
     * 音声入力が有効な場合、音声入力ボタンにフォーカス
     */
    fun pulseVoiceButton() {
        // Does nothing on builds where the voice button is hidden and unfocusable.
        if (voiceEnabled) {
            binding.keyImageButton.requestFocus()
        }
    }

    /**
     * 初期化処理と、入力値のセット
     * @param str 入力値
     */
    fun initialize(str: String? = "") {
        // Null or blank input leaves the current text and cells unchanged.
        if (!str.isNullOrBlank()) {
            text = str
        }

        binding.apply {
            setHandler(viewModel)

            keyboardList.apply {
                layoutManager = manager
                // The adapter receives the live data list itself. The LifecycleOwner is null when
                // the context is not one.
                adapter =
                    KeyboardInputAdapter(
                        lifecycleOwner = context as? LifecycleOwner,
                        items = data,
                    )
            }
            val ownerContext = context as? LifecycleOwner
            // No observers are registered when the context is not a LifecycleOwner, so button
            // clicks then have no effect on the text.
            ownerContext?.let { owner ->
                viewModel.keyEvents.observe(owner) { event ->
                    if (event is KeyboardEvent.OnClickEvent.OnClickInputMode) {
                        // モード設定
                        mode = event.inputMode

                        // フォーカス可能なキーボタンの更新
                        val newMap = buttons.buttonsFor(event.inputMode)
                        viewModel.keyboardObservable.set(newMap)
                        // Map keys 0 to 11 are tied to fixed buttons. A button whose entry has no
                        // characters for the new mode becomes unfocusable, and onKeyDpad and
                        // updateKeyboardFocus read these flags.
                        newMap.forEach {
                            val isFocusable = it.value.input.isNotEmpty()
                            when (it.key) {
                                0 -> binding.apply{ keyButton1.isFocusable = isFocusable }
                                1 -> binding.apply{ keyButton2.isFocusable = isFocusable }
                                2 -> binding.apply{ keyButton4.isFocusable = isFocusable }
                                3 -> binding.apply{ keyButton5.isFocusable = isFocusable }
                                4 -> binding.apply{ keyButton6.isFocusable = isFocusable }
                                5 -> binding.apply{ keyButton7.isFocusable = isFocusable }
                                6 -> binding.apply{ keyButton8.isFocusable = isFocusable }
                                7 -> binding.apply{ keyButton9.isFocusable = isFocusable }
                                8 -> binding.apply{ keyButton10.isFocusable = isFocusable }
                                9 -> binding.apply{ keyButton11.isFocusable = isFocusable }
                                10 -> binding.apply{ keyButton19.isFocusable = isFocusable }
                                11 -> binding.apply{ keyButton20.isFocusable = isFocusable }
                            }
                        }
                    }
                    if (event is KeyboardEvent.OnClickEvent.OnClickMoveLeft) {
                        moveCaretLeft()
                    }

                    if (event is KeyboardEvent.OnClickEvent.OnClickMoveRight) {
                        moveCaretRight()
                    }

                    if (event is KeyboardEvent.OnClickEvent.OnClickDelete) {
                        deleteLast()
                    }

                    if (event is KeyboardEvent.OnClickEvent.OnClickInputKey) {
                        inputMappedKey(event.viewId)
                    }

                    // Clearing through the setter empties data; pos is then reset to -1 so the
                    // next press inserts at index 0.
                    if (event is KeyboardEvent.OnClickEvent.OnClickClear) {
                        text = ""
                        pos = -1
                        _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnInputKey(""))
                        EventBus.post(SearchOpeEvent.InputKeyWord(text))
                    }

                    // Only moves the caret to 0; the voice search itself is left to the EventBus
                    // receiver.
                    if (event is KeyboardEvent.OnClickEvent.OnClickVoice) {
                        pos = 0
                        EventBus.post(SearchOpeEvent.InputVoiceKeyWord())
                    }

                    if (event is KeyboardEvent.OnClickEvent.OnClickLowerCase) {
                        applyTransform()
                    }
                }
                // A focus change commits any pending character, so moving to another button ends
                // the current cycle and the next press starts a new cell.
                viewModel.focusEvents.observe(owner) { event ->
                    if (event is KeyboardEvent.OnFocusChangeEvent.OnFocusChange) {
                        commitPending()
                    }
                }
            }

            // キーイベント処理
            keyButton6.setOnKeyListener { v, keyCode, event -> onKeyBack(v, keyCode, event) }
            keyButton7.setOnKeyListener { v, keyCode, event -> onKeyBack(v, keyCode, event) }
            keyButton8.setOnKeyListener { v, keyCode, event -> onKeyBack(v, keyCode, event) }
            keyButton9.setOnKeyListener { v, keyCode, event -> onKeyBack(v, keyCode, event) }
            keyButton10.setOnKeyListener { v, keyCode, event -> onKeyBack(v, keyCode, event) }
            keyButton11.setOnKeyListener { v, keyCode, event -> onKeyBack(v, keyCode, event) }
            // 上ボタン
            keyButton2.setOnKeyListener { v, keyCode, event -> onKeyUpBack(v, keyCode, event) }
            keyButton4.setOnKeyListener { v, keyCode, event -> onKeyUpBack(v, keyCode, event) }
            keyButton5.setOnKeyListener { v, keyCode, event -> onKeyUpBack(v, keyCode, event) }
            // 上＋右ボタン
            keyButton14.setOnKeyListener { v, keyCode, event -> onKeyUpRightBack(v, keyCode, event) }
            // 左＋上ボタン
            keyButton12.setOnKeyListener { v, keyCode, event -> onKeyUpLeftBack(v, keyCode, event) }
            // 左＋右ボタン
            keyButton17.setOnKeyListener { v, keyCode, event -> onKeyRightBack(v, keyCode, event) }
            keyButton18.setOnKeyListener { v, keyCode, event -> onKeyRightBack(v, keyCode, event) }
            // 左＋上＋右ボタン
            keyImageButton.setOnKeyListener { v, keyCode, event ->
                onKeyLeftUpRight(v, keyCode, event)
            }
            // 左ボタン
            keyButton15.setOnKeyListener { v, keyCode, event -> onKeyLeftBack(v, keyCode, event) }
            keyButton3.setOnKeyListener { v, keyCode, event -> onKeyLeftBack(v, keyCode, event) }
            keyButton20.setOnKeyListener { v, keyCode, event -> onKeyLeftBack(v, keyCode, event) }
            keyButton13.setOnKeyListener { v, keyCode, event -> onKeyLeftBack(v, keyCode, event) }
            // 右ボタン
            keyButton16.setOnKeyListener { v, keyCode, event -> onKeyDpad(v, keyCode, event) }

            // Without an item animator, cell changes from submitList and value updates show up
            // with no animation.
            keyboardList.apply {
                itemAnimator = null
            }
        }
    }

    /**
     * Typed only when neither Shift nor Caps Lock is on. The key is added to the end of the text,
     * and the caller posts the keyword afterwards.
     */
    private fun appendKey(
        key: String,
        event: KeyEvent,
    ) {
        if (event.isShiftPressed || event.isCapsLockOn) return

        text += key
    }

    /**
     * 該当の id から対応する文字を取得して表示する
     * @param viewId 対象のボタンid
     */
    fun inputMappedKey(viewId: Int) {
        // Returns quietly for an unknown view id, a missing map, a missing button, or a button
        // with no characters in this mode.
        val index = relation[viewId] ?: return
        val map = viewModel.keyboardObservable.get() ?: return
        val button = map[index] ?: return
        val input = button.input
        if (input.isEmpty()) return
        // Removing line breaks goes through the setter, which rebuilds the cells and puts CARET on
        // data[pos]. The pending branch below therefore picks up a new item object.
        text = text.replace("\n", "")
        val item: KeyboardInputItem
        // A repeat press while pending replaces the caret cell's character with the button's next
        // one. Otherwise the previous caret is cleared and a new TYPING cell is inserted after it.
        if (pendingInput && pos in 0..data.lastIndex) {
            cnt++
            item = data[pos]
        } else {
            if (data.isNotEmpty()) {
                if (pos in 0..data.lastIndex) {
                    data[pos].status.setValue(KeyboardInputItem.InputState.NONE)
                }
            }
            // Pulls a caret that is past the end back to the last index, so pos++ appends.
            // Example: empty data and pos -1 give index 0; "ab" with pos 1 inserts at index 2.
            if (data.lastIndex < pos) {
                pos = data.lastIndex
            }
            pos++
            item = KeyboardInputItem(
                status = MutableLiveData(KeyboardInputItem.InputState.TYPING)
            )
            data.add(pos, item)
            // Deferred so the scroll runs after the current main-thread work, by which time
            // submitList below has been called.
            Handler(Looper.getMainLooper()).postDelayed({ scrollToFocus() }, 1)
        }
        // Wraps the cycle. For a three-character button the presses show characters 0, 1, 2 and
        // then 0 again.
        if (input.size <= cnt) {
            cnt = 0
        }
        item.value.setValue(input[cnt])
        adapter?.submitList(data.toMutableList())

        pendingInput = true
        // This Handler is bound to the calling thread's looper, so finishTimer runs back on that
        // thread rather than on the Timer thread.
        val handler = Handler()

        timer?.cancel()
        timer = Timer()
        // A button with a single character commits at once. The timer is still scheduled and later
        // posts the keyword through finishTimer.
        if (input.size == 1) {
            commitPending()
        }
        // First run after 500 ms; finishTimer cancels the timer, so the 1000 ms repeat only
        // matters when the posted call has not yet run.
        timer!!.schedule(
            object : TimerTask() {
                override fun run() {
                    handler.post {
                        finishTimer()
                    }
                }
            },
            500,
            1000,
        )
    }

    /**
     * Ends the cycle once no press has come in time, then sends the committed text to the search
     * screen.
     */
    private fun finishTimer() {
        timer?.cancel()
        timer = null
        commitPending()
        EventBus.post(SearchOpeEvent.InputKeyWord(text))
    }

    private fun scrollToFocus() {
        manager.scrollToPosition(pos)
    }

    /**
     * 上キーイベント
     * @return イベントを消費した場合「true」、それ以外は「false」
     */
    private fun onKeyUpBack(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Up is always consumed. Only the voice build reports leaving the keyboard upward, so on
        // other builds the press keeps focus here.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (BuildConfigUtil.isVoiceAndroidTv()) {
                outEvent_postFocus(Direction.Top)
            }

            return true
        }

        // Left
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_BACK)
        ) {
            // onKeyBackの処理を実行
            _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Left))
            return true
        }

        // Keys not handled above go to the Fire TV typing path. Returning false lets the default
        // focus handling run as well.
        handleFireTvKey(event)
        return false
    }

    /**
     * Shared helper that posts a focus-exit event in the given direction.
     */
    private fun outEvent_postFocus(direction: Direction) {
        _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(direction))
    }

    /**
     * 右上キーイベント
     * @return イベントを消費した場合「true」、それ以外は「false」
     */
    private fun onKeyUpRightBack(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // top
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_DPAD_UP)
        ) {
            if (BuildConfigUtil.isVoiceAndroidTv()) {
                // onKeyUpBackの処理を実行
                _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Top))
            }
            return true
        }

        // Right
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
        ) {
            // onKeyRightBackの処理を実行
            _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Right))
            return true
        }
        // The release of Right is consumed too, so nothing else handles the matching key-up.
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return true
        }

        // Left
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_BACK)
        ) {
            // onKeyBackの処理を実行
            _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Left))
            return true
        }

        handleFireTvKey(event)
        return false
    }

    /**
     * 左上キーイベント
     * @return イベントを消費した場合「true」、それ以外は「false」
     */
    private fun onKeyUpLeftBack(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // top
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_DPAD_UP)
        ) {
            if (BuildConfigUtil.isVoiceAndroidTv()) {
                // onKeyUpBackの処理を実行
                _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Top))
            }
            return true
        }

        // Left
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK)
        ) {
            // onKeyLeftBackの処理を実行
            _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Left))
            return true
        }

        handleFireTvKey(event)
        return false
    }

    /**
     * 右キーイベント
     * @return イベントを消費した場合「true」、それ以外は「false」
     */
    private fun onKeyRightBack(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Right
        if (event.action == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            // onKeyRightBackの処理を実行
            _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Right))

            return true
        }

        // Left
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_BACK)
        ) {
            // onKeyBackの処理を実行
            _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Left))

            return true
        }

        handleFireTvKey(event)
        return false
    }

    /**
     * 左+上+右キーイベント
     * @return イベントを消費した場合「true」、それ以外は「false」
     */
    private fun onKeyLeftUpRight(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Left
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK)
        ) {
            // onKeyLeftBackの処理を実行
            _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Left))
            return true
        }

        // Right
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
        ) {
            _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Right))
            return true
        }

        // top
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_DPAD_UP)
        ) {
            _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Top))
            return true
        }
        handleFireTvKey(event)
        return false
    }

    /**
     * 左キーイベント
     * @return イベントを消費した場合「true」、それ以外は「false」
     */
    private fun onKeyLeftBack(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Left
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_BACK)
        ) {
            // onKeyLeftBackの処理を実行
            _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Left))

            return true
        }

        handleFireTvKey(event)
        return false
    }

    /**
     * 左右キーイベント
     * @return イベントを消費した場合「true」、それ以外は「false」
     */
    private fun onKeyDpad(view: View, keyCode: Int, event: KeyEvent): Boolean {
        when {
            event.action == KeyEvent.ACTION_DOWN -> {
                when (keyCode) {
                    // 左カーソルキーの場合は、LEFTへのフォーカス移動
                    // keyButton1 , keyButton19 ,keyButton20 のいずれかがフォーカス可能な場合は、何もせず false を返す。
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        // With none of the three left-side buttons focusable in this mode, Left
                        // leaves the keyboard. Otherwise returning false lets normal focus search
                        // move left.
                        if (!binding.keyButton1.isFocusable && !binding.keyButton19.isFocusable && !binding.keyButton20.isFocusable) {
                            // onKeyLeftBackの処理を実行

                            _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Left))
                            return true
                        } else {
                            return false
                        }
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Right))
                        return true
                    }
                    KeyEvent.KEYCODE_BACK -> {
                        // onKeyLeftBackの処理を実行
                        _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Left))
                        return true
                    }
                }
            }
        }

        // Reached by key-up events and by down events for other keys. Up and Down presses here are
        // not consumed.
        handleFireTvKey(event)
        return false
    }

    /**
     * 戻るキーイベント
     * @return イベントを消費した場合「true」、それ以外は「false」
     */
    private fun onKeyBack(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Left
        if (event.action == KeyEvent.ACTION_DOWN &&
            (keyCode == KeyEvent.KEYCODE_BACK)
        ) {
            // Back on these buttons always reports a leftward exit.
            _outEvent.postValue(KeyboardEvent.OnOutOfKeyboardEvent.OnOutOfFocusChange(Direction.Left))

            return true
        }

        handleFireTvKey(event)
        return false
    }

    /**
     * 音声入力ボタンの背景の設定
     */
    fun setVoiceBackground(isMute: Boolean) {
        // Active drawable when isMute is true; otherwise the focused drawable.
        binding.keyImageButton.apply {
            this.background = if (isMute) {
                this@KeyboardView.context.getDrawableCompat(
                    DrawableIds.voiceButtonActive
                )
            } else {
                this@KeyboardView.context.getDrawableCompat(
                    DrawableIds.voiceButtonFocused
                )
            }
        }
    }

    /**
     * フォーカス変更時のコールバック
     * @param view 対象View
     * @param hasFocus フォーカスの有無
     */
    private fun onVoiceFocusChanged(
        view: View,
        hasFocus: Boolean,
    ) {
        // Switches the voice button's background between the focused and normal drawables as focus
        // comes and goes; registered only on the voice build.
        if (hasFocus) {
            binding.keyImageButton.background =
                context.getDrawableCompat(
                    DrawableIds.voiceButtonFocused
                )
        } else {
            binding.keyImageButton.background =
                context.getDrawableCompat(
                    DrawableIds.voiceButtonNormal
                )
        }
    }

    /**
     * アニメーション
     * @param volume 音量
     */
    fun animateVoiceScale(volume: Float) {
        // Any positive volume gives the same 0.15, so 0.01 and 10 produce identical arguments;
        // zero or negative gives 1 for every size argument.
        val scale = if (volume > 0) 0.15F else 0.0F
        ViewUtils.animateScale(
            binding.keyImageButton,
            1F,
            1F,
            1 + scale,
            1 + scale,
            5,
        )
    }

    /**
     * Uses setValue, so it must run on the main thread. Observers get null, and a later observer
     * is not handed the last event again.
     */
    fun resetOutEvent() {
        _outEvent.value = null
    }

    /** 連続入力を確定してカーソル状態を更新する */
    fun commitPending() {
        // Without a caret nothing is committed, and pendingInput and cnt keep their values.
        if (pos == -1) return

        // OnInputKey is only sent for a character entered by cycling, so repeated commits from the
        // timer or focus changes do not post it twice.
        if (pendingInput) {
            _outEvent.postValue(
                KeyboardEvent.OnOutOfKeyboardEvent.OnInputKey(text),
            )
        }

        // Swaps the TYPING mark on the caret cell for CARET; a caret out of range marks nothing.
        if (data.isNotEmpty() && pos in 0..data.lastIndex) {
            data[pos].status.setValue(KeyboardInputItem.InputState.CARET)
        }

        pendingInput = false
        cnt = 0
    }
}
