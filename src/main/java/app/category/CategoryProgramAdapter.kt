/*
 * Binds paged ProgramItem cells for a category grid and turns focus, clicks and remote key presses
 * into CategoryListEvent posts on EventBus. PagingDataAdapter gets its items through
 * ProgramDiffCallback.instance. onCreateViewHolder inflates view_category, and onBindViewHolder
 * passes the position and item to ProgramViewHolder.bind. bind sets the badges, title and image,
 * then installs listeners that capture that position and item, so each handler reports the values
 * from the last bind. Key handling assumes rows of four cells.
 */
package app.category

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ids.EventBus
import app.ids.ResourceIds2
import app.ids.loadImageWithPlaceholder
import app.mylist.ScaleFocusListener
import jp.co.dorneren.fodviewer.tv.databinding.ViewCategoryBinding
import jp.co.dorneren.fodviewer.tv.model.event.CategoryListEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import androidx.paging.PagingDataAdapter
import android.text.TextUtils
import app.ids.loadImage

class CategoryProgramAdapter : PagingDataAdapter<ProgramItem, androidx.recyclerview.widget.RecyclerView.ViewHolder>(ProgramDiffCallback.instance) {
    inner class ProgramViewHolder(private val binding: ViewCategoryBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        /**
         * Every visibility is set on each path because holders are recycled and would otherwise
         * keep the badges of the previous item.
         */
        fun bind(position: Int, item: ProgramItem) {
            itemView.setOnKeyListener { view, keyCode, keyEvent -> handleKeyEvent(position, view, keyCode, keyEvent) }
            itemView.onFocusChangeListener = ScaleFocusListener(View.OnFocusChangeListener { view, hasFocus -> handleFocusChange(position, item, view, hasFocus) })
            // An item with both isNewLineup and isAddEpisode true shows only imageSecond.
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
            val formattedStartDate = item.formattedStartDate
            // The title is hidden for both null and empty dates. The next line writes an empty
            // string for null so the text of a recycled cell does not stay.
            binding.titleText.visibility = if (formattedStartDate == null || TextUtils.isEmpty(formattedStartDate)) View.GONE else View.VISIBLE
            binding.titleText.text = item.formattedStartDate ?: ""
            // imageFourth needs isPpv to be false and imageFifth needs it true, so at most one of
            // the two is visible.
            binding.imageFourth.visibility = if (item.isRentalOnly && !item.isPpv) View.VISIBLE else View.GONE
            binding.imageFifth.visibility = if (item.isPpv) View.VISIBLE else View.GONE
            // For coming-soon items, a null image goes to loadImageWithPlaceholder when
            // isDisplayThumbnail is false. Their click posts SelectEvent only if isUseLink is
            // true, while all other items always post it.
            if (item.isComingSoonProgram()) {
                val imageUri = if (item.isDisplayThumbnail) item.imageUrl else null
                binding.imageFirst.loadImageWithPlaceholder(imageUri)
                itemView.setOnClickListener { view -> selectIfUseLink(item, position, view) }
            } else {
                loadImage(binding.imageFirst, item.imageUrl)
                itemView.setOnClickListener { view -> select(position, item, view) }
            }
        }

        private fun handleFocusChange(position: Int, item: ProgramItem, view: View, hasFocus: Boolean) {
            if (hasFocus) {
                EventBus.post(CategoryListEvent.FocusEvent(position, item))
            }
        }

        private fun selectIfUseLink(item: ProgramItem, position: Int, view: View) {
            if (item.isUseLink) EventBus.post(CategoryListEvent.SelectEvent(position, item))
        }

        private fun select(position: Int, item: ProgramItem, view: View) {
            EventBus.post(CategoryListEvent.SelectEvent(position, item))
        }

        /**
         * Only ACTION_DOWN counts. DOWN on positions 4 to 7 posts TitleEvent(false), and UP on 8
         * to 11 posts TitleEvent(true). UP on 0 to 3 posts FocusSort, so UP on position 2 gives
         * FocusSort only. It always returns false, so default key handling still runs afterwards.
         */
        private fun handleKeyEvent(position: Int, view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
            if (position in 4..7 && keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                EventBus.post(CategoryListEvent.TitleEvent(false))
            } else if (position in 8..11 && keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                EventBus.post(CategoryListEvent.TitleEvent(true))
            }
            if (keyEvent.action == KeyEvent.ACTION_DOWN && position < 4 && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                EventBus.post(CategoryListEvent.FocusSort)
            }
            return false
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        (holder as ProgramViewHolder).bind(position, getItem(position) as ProgramItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val context = parent.context
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return ProgramViewHolder(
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
