/*
 * Holds one option row. On a confirm key press it posts a return event carrying the row's shown
 * text, value and value type, and the display mode picks the event type. It consumes up at the
 * first row and down at the last row so focus cannot leave the list. Other keys go to the caller's
 * listener.
 */
package search.keyword

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.EventBus
import app.ids.ResourceIds
import jp.co.dorneren.fodviewer.tv.model.event.SearchSelectEvent

/**
 * ジャンル選択肢ホルダ
 * @param itemView ビュー
 * @param keyListener キーリスナ
 * @param focusListener フォーカスリスナ
 */
class GenreViewHolder(
        itemView: View,
        keyListener: View.OnKeyListener?,
        focusListener: View.OnFocusChangeListener?
) : RecyclerView.ViewHolder(itemView) {
    val genreText: TextView = itemView.findViewById(ResourceIds.search_genre)
    var first = false
    var last = false
    var genreValue: String = ""//ジャンルの値
    var dispMode: SortOrder = SortOrder.NONE
    var selectedValue: SubtitleMode = SubtitleMode.NONE//年度とか字幕付きか吹き替えかわかる変数

    init {
        itemView.onFocusChangeListener = focusListener
        // An empty click listener makes the row clickable, while the confirm action itself is
        // handled in the key listener.
        itemView.setOnClickListener { }
        itemView.setOnKeyListener { view, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN && (i == KeyEvent.KEYCODE_DPAD_CENTER || i == KeyEvent.KEYCODE_ENTER)) {
                // 決定キー押下時に選択内容を通知
                when (dispMode) {
                    SortOrder.CATEGORY -> EventBus.post(
                            SearchSelectEvent.SelectCategoryReturn(genreText.text.toString(), genreValue, selectedValue)
                    )
                    SortOrder.YEAR -> EventBus.post(
                            SearchSelectEvent.SelectAttributeYearReturn(genreText.text.toString(), genreValue, selectedValue)
                    )
                    SortOrder.DUBBED -> EventBus.post(
                            SearchSelectEvent.SelectisDubbedReturn(genreText.text.toString(), genreValue, selectedValue)
                    )
                    else -> {
                    }
                }
            }

            // 子要素が上下範囲外に移動しない
            if (first && keyEvent.action == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_DPAD_UP) { true }
            else if (last && keyEvent.action == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_DPAD_DOWN) { true }
            else keyListener?.onKey(view, i, keyEvent) ?: false
        }
    }
}
