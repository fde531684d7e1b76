/*
 * Holds one search condition row and turns a confirm key press into a selection event chosen by
 * the row's bound position. Its focus handling runs an internal listener, which clears the
 * selected state when the row gains focus, and then the caller's listener. A row therefore stays
 * marked selected only until it is focused again.
 */
package search.keyword

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.EventBus
import app.ids.ResourceIds
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.model.event.SearchSelectEvent

/**
 * 詳細選択肢ホルダ
 * @param itemView ビュー
 * @param keyListener キーリスナ
 * @param focusListener フォーカスリスナ
 */
class ConditionViewHolder(
    itemView: View,
    keyListener: View.OnKeyListener?,
    focusListener: View.OnFocusChangeListener?
) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(ResourceIds.search_condition_title)
    val valueView: TextView = itemView.findViewById(ResourceIds.search_condition_value)
    var selectedValue: SubtitleMode? = null
    /**
     * Stays -1 until the adapter binds the row; -1 matches no branch below, so confirm then posts
     * nothing.
     */
    var conditionIndex = -1

    init {
        FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()
        itemView.onFocusChangeListener = FocusListener(itemView)
        // The internal listener is captured before it is replaced, so the combined listener below
        // can call it before the caller's one.
        val internalFocusListener = itemView.onFocusChangeListener
        itemView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            internalFocusListener?.onFocusChange(v, hasFocus)
            focusListener?.onFocusChange(v, hasFocus)
        }
        itemView.setOnKeyListener { view, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN && (i == KeyEvent.KEYCODE_DPAD_CENTER || i == KeyEvent.KEYCODE_ENTER)) {

                // 決定キー押下時、項目位置に応じた選択イベントを通知
                when (conditionIndex) {
                    0 -> EventBus.post(SearchSelectEvent.SelectAttributeYear())
                    1 -> EventBus.post(SearchSelectEvent.SelectisDubbed())
                    else -> {
                    }
                }
                view.isSelected = true
            }
            // Every key then reaches the caller's listener; with none, false leaves the event to
            // normal handling.
            keyListener?.onKey(view, i, keyEvent) ?: false
        }
    }

    internal class FocusListener(private val itemView: View) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                itemView.isSelected = false
            }
        }
    }
}
