/*
 * Kids-mode adapter that binds paged ProgramItem cells from view_category and posts
 * CategoryListEvent messages on EventBus for focus, clicks and remote keys. Items are diffed
 * through ProgramDiffCallback.instance. bind installs listeners that capture the bound position
 * and item. Every item loads its image through loadImage, and every click posts SelectEvent. Key
 * handling works out the grid row from a column count, and BACK, or LEFT in the first column,
 * posts KidsReturn.
 */
package app.category

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ids.EventBus
import app.ids.ResourceIds2
import app.mylist.ScaleFocusListener
import jp.co.dorneren.fodviewer.tv.databinding.ViewCategoryBinding
import jp.co.dorneren.fodviewer.tv.model.event.CategoryListEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import androidx.paging.PagingDataAdapter
import app.ids.loadImage

class KidsCategoryProgramAdapter :
    PagingDataAdapter<ProgramItem, RecyclerView.ViewHolder>(ProgramDiffCallback.instance) {

    inner class KidsProgramViewHolder(
        private val binding: ViewCategoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int, item: ProgramItem) {
            itemView.setOnKeyListener { view, keyCode, keyEvent ->
                handleKeyEvent(position, view, keyCode, keyEvent)
            }
            itemView.onFocusChangeListener = ScaleFocusListener(
                View.OnFocusChangeListener { view, hasFocus ->
                    handleFocusChange(position, item, view, hasFocus)
                })
            // Both badges are reset on every bind because holders are recycled. isNewLineup takes
            // precedence over isAddEpisode.
            if (item.isNewLineup) {
                binding.imageSecond.visibility = View.VISIBLE
                binding.imageThird.visibility = View.GONE
            } else if (item.isAddEpisode) {
                binding.imageSecond.visibility = View.GONE
                binding.imageThird.visibility = View.VISIBLE
            } else {
                binding.imageSecond.visibility = View.GONE
                binding.imageThird.visibility = View.GONE
            }
            loadImage(binding.imageFirst, item.imageUrl)
            // At most one of imageFourth and imageFifth shows, because imageFourth requires isPpv
            // to be false.
            binding.imageFourth.visibility = if (item.isRentalOnly && !item.isPpv) View.VISIBLE else View.GONE
            binding.imageFifth.visibility = if (item.isPpv) View.VISIBLE else View.GONE
            itemView.setOnClickListener { view -> select(position, item, view) }
        }

        private fun handleFocusChange(
            position: Int,
            item: ProgramItem,
            view: View,
            hasFocus: Boolean
        ) {
            if (hasFocus) {
                EventBus.post(CategoryListEvent.FocusEvent(position, item))
            }
        }

        private fun select(position: Int, item: ProgramItem, view: View) {
            EventBus.post(CategoryListEvent.SelectEvent(position, item))
        }

        private fun handleKeyEvent(
            position: Int,
            view: View,
            keyCode: Int,
            keyEvent: KeyEvent
        ): Boolean {
            // There are 5 columns when BuildConfigUtil.isPopInAladdin() is true, and 4 otherwise.
            // index is the row number. With 4 columns, position 5 is in row 1, where DOWN posts
            // TitleEvent(false). Position 9 is in row 2, where UP posts TitleEvent(true).
            val count = if (BuildConfigUtil.isPopInAladdin()) 5 else 4
            val index = if (position < count) 0 else (position / count)
            if (index == 1 && keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                EventBus.post(CategoryListEvent.TitleEvent(false))
            } else if (index == 2 && keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                EventBus.post(CategoryListEvent.TitleEvent(true))
            }
            // BACK, or LEFT on a first-column cell (positions 0, 4, 8 with 4 columns, or 0, 5, 10
            // with 5), posts KidsReturn and returns true to consume the key. Any other key returns
            // false, so default focus movement still happens.
            return when {
                keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK -> {
                    EventBus.post(CategoryListEvent.KidsReturn)
                    true
                }

                keyEvent.action == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        && (position == 0 || position % count == 0) -> {
                    EventBus.post(CategoryListEvent.KidsReturn)
                    true
                }

                else -> false
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as KidsProgramViewHolder).bind(position, getItem(position) as ProgramItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return KidsProgramViewHolder(
            ViewCategoryBinding.bind(
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    ResourceIds2.view_category,
                    parent,
                    false
                )
            )
        )
    }
}
