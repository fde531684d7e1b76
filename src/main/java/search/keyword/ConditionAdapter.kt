/*
 * Binds a fixed list of search conditions to RecyclerView rows, one row per entry, and gives every
 * created holder the same key and focus listeners. Binding copies the title, value and value type
 * into the holder together with the row position, which the holder later uses to pick the
 * selection event to post.
 */
package search.keyword

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds

/**
 * 検索詳細選択肢アダプタ
 * @property conditions 詳細選択肢リスト
 * @property keyListener キーリスナ
 * @property focusListener フォーカスリスナ
 */
internal class ConditionAdapter(
    private val conditions: List<SearchCondition>,
    private val keyListener: View.OnKeyListener?,
    private val focusListener: View.OnFocusChangeListener?
) : RecyclerView.Adapter<ConditionViewHolder>() {

    /**
     * リストアイテム更新
     * @param holder ホルダ
     * @param position 更新位置
     */
    private fun bindItem(holder: ConditionViewHolder, position: Int) {
        holder.title.text = conditions[position].title
        holder.valueView.text = conditions[position].value
        holder.selectedValue = conditions[position].valueType
        // Holders are recycled across positions, so this index must be refreshed on every bind or
        // the confirm key would post the event for an older row.
        holder.conditionIndex = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConditionViewHolder {
        return ConditionViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.search_condition_item, parent, false),
            keyListener, focusListener
        )
    }

    override fun getItemCount(): Int {
        return conditions.size
    }

    override fun onBindViewHolder(holder: ConditionViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
