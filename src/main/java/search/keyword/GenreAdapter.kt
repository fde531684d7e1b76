/*
 * Binds a list of options to RecyclerView rows and gives every holder the same display mode and
 * listeners. Binding marks the first and last rows, so the holder can keep focus from leaving the
 * list at either end.
 */
package search.keyword

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutIds

/**
 * ジャンル選択肢アダプタ
 * @property dispMode ジャンル検索モード
 * @property genres ジャンルリスト
 * @property keyListener キーリスナ
 * @property focusListener フォーカスリスナ
 */
internal class GenreAdapter(
    val dispMode: SortOrder,
    val genres: List<SearchCondition>,
    private val keyListener: View.OnKeyListener?,
    private val focusListener: View.OnFocusChangeListener?
) : RecyclerView.Adapter<GenreViewHolder>() {

    /**
     * リストアイテム更新
     * @param holder ホルダ
     * @param position 更新位置
     */
    private fun bindItem(holder: GenreViewHolder, position: Int) {
        holder.genreText.text = genres[position].title
        holder.first = position == 0
        // In a one-element list both first and last are true, so both up and down are held at that
        // row.
        holder.last = position == genres.size - 1
        holder.genreValue = genres[position].value
        holder.dispMode = dispMode
        // A missing value type falls back to NONE because the holder's field is not nullable.
        holder.selectedValue = genres[position].valueType ?: SubtitleMode.NONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreViewHolder {
        return GenreViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutIds.search_genre_item, parent, false),
            keyListener, focusListener
        )
    }

    override fun getItemCount(): Int {
        return genres.size
    }

    override fun onBindViewHolder(holder: GenreViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
