/*
 * Shows news items as a focusable list inside an account tab and handles D-pad focus between the
 * list and that tab. On view creation it observes the view model's news list, builds a fresh
 * adapter for each emitted list, then asks the view model to load notices. Clicking a row opens an
 * overview dialog with its title and body. isContentReady remembers the focused row and
 * canHandleFocusMove puts focus back on it, or on the first row, when focus re-enters the list.
 */
package news

import app.account.AccountFragment
import android.os.Bundle
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.EventBus
import ids.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentNewsListBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewNewsItemBinding
import jp.co.dorneren.fodviewer.tv.model.event.MyPageEvent
import jp.co.dorneren.fodviewer.tv.model.news.NewsCellItem
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.launch
import ui2.showOverviewDialog

class NewsListFragment : Fragment(R.layout.fragment_news_list),
    AccountFragment.NavigableTab {

    private val binding: FragmentNewsListBinding by FragmentViewBindingDelegate(FragmentNewsListBinding::class.java, this)
    private val viewModel: NoticeViewModel by viewModels()
    /**
     * Row to refocus when focus comes back to the list; set by D-pad left or isContentReady and
     * cleared once used.
     */
    private var focusedView: View? = null

    private fun returnToAccountTab() {
        EventBus.post(MyPageEvent.ReturnAccountTabEvent)
    }

    /**
     * Always reports ready; as a side effect it overwrites focusedView with the focused child, or
     * null when no child has focus.
     */
    override fun isContentReady(): Boolean {
        val newsList = binding.recyclerView
        // Remember the item that currently holds focus (null if none)
        focusedView = newsList.children
            .firstOrNull { view -> view.hasFocus() }

        return true
    }

    override fun canHandleFocusMove(): Boolean {
        // Falls back to the row at adapter position 0, which is null when that row isn't laid out,
        // such as with an empty list, so false is returned.
        val view = focusedView ?: binding.recyclerView
            .findViewHolderForAdapterPosition(0)?.itemView
        if (view != null) {
            view.requestFocus()
            // Cleared so a later entry falls back to the first row unless another row is
            // remembered.
            focusedView = null
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()

        viewModel.onDisplayed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            viewModel.newsList.observe(viewLifecycleOwner) { list ->
                with(binding) {
                    // A new layout manager and adapter are set on every emission, so the list is
                    // rebuilt rather than updated in place.
                    recyclerView.layoutManager = LinearLayoutManager(
                        requireContext()
                    )
                    recyclerView.adapter = NewsAdapter(list)
                }
            }

            // Runs after the observer is attached, so a loaded list reaches the observer above.
            viewModel.loadNotices()
        }
    }

    inner class NewsAdapter(private val items: List<NewsCellItem>) :
        RecyclerView.Adapter<NewsAdapter.NoticeViewHolder>() {

        inner class NoticeViewHolder(val binding: ViewNewsItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * Adapter position of the bound item, written by bindItem and used both to pick the
             * clicked item and to detect the first and last rows.
             */
            private var selectedPosition = -1
            init {
                // The dialog call goes through the activity with a safe call, so it is skipped
                // when the fragment is detached.
                itemView.setOnClickListener { _ ->
                    with(viewModel) {
                        val noticeItem = items[selectedPosition]
                        showNoticeDialog(noticeItem.title)
                        activity?.showOverviewDialog(noticeItem.title, noticeItem.body, null, true)
                    }
                }
                // Only key-down events are handled; returning true consumes the key.
                itemView.setOnKeyListener { _, keyCode, event ->
                    if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
                    when {
                        keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> {
                            // Remembered before posting the return event so canHandleFocusMove can
                            // later refocus this row.
                            focusedView = itemView
                            returnToAccountTab()
                            true
                        }
                        // Up on the first row or down on the last row is consumed so focus stays
                        // in the list; with 5 items, down at position 4 returns true.
                        keyCode == KeyEvent.KEYCODE_DPAD_UP && selectedPosition == 0 ||
                                keyCode == KeyEvent.KEYCODE_DPAD_DOWN && selectedPosition == items.size - 1 -> true
                        else -> false
                    }
                }
            }

            fun setSelectedPosition(position: Int) {
                selectedPosition = position
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeViewHolder {
            val itemBinding =
                ViewNewsItemBinding.inflateInto(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return NoticeViewHolder(itemBinding)
        }

        override fun getItemCount(): Int = items.size

        fun bindItem(holder: NoticeViewHolder, position: Int) {
            with(holder) {
                binding.run {
                    // The title goes into subtitleText and the date, formatted with day and year,
                    // into titleText.
                    subtitleText.setText(items[position].title)
                    titleText.setText(
                        DateUtils.formatDateTime(
                            requireContext(),
                            items[position].date.time,
                            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                        )
                    )
                }
                setSelectedPosition(position)
            }
        }

        override fun onBindViewHolder(holder: NoticeViewHolder, position: Int) {
            bindItem(holder = holder, position = position)
        }
    }
}
