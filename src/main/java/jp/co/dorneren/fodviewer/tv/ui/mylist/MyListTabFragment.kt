/*
 * Shows a vertical menu of four my-list tabs and talks to the rest of the app only through
 * EventBus. When a row gains focus it posts SelectMyListTab. The fragment also observes that event
 * itself, and answers by moving focus to the requested row; SelectedMyListTab events set or clear
 * a row's selected state. Once the last row is bound, SelectMyListHolderInit is posted, and the
 * observer replays a selection queued in rentalPending or titlePending. D-pad left and right on a
 * row post BackHomeTab or SelectMyListTabFocus.
 */
package jp.co.dorneren.fodviewer.tv.ui.mylist

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.EventBus
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.FragmentMylistTabBinding
import jp.co.dorneren.fodviewer.tv.model.event.MyListTabEvent
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.delay

class MyListTabFragment : Fragment(R.layout.fragment_mylist_tab) {
    private val binding by FragmentViewBindingDelegate(FragmentMylistTabBinding::class.java, this)

    /**
     * Set from outside to queue a selection that is replayed once the rows exist; each flag is
     * cleared after use, and rental wins if both are set.
     */
    var titlePending: Boolean = false
    var rentalPending: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(
            null,
            LinearLayoutManager.VERTICAL,
            false
        )
        val tabs = listOf(
            MyListType.TITLE,
            MyListType.PERSON,
            MyListType.RENTAL,
            MyListType.TOPIC
        )
        binding.recyclerView.adapter = MyListAdapter(
            items = tabs
        )
        lifecycleScope.launchWhenCreated {

            // Registered against viewLifecycleOwner, so the observer is tied to the view's
            // lifetime rather than the fragment's.
            EventBus.getEventLiveData().observeWithTag(viewLifecycleOwner, "my_list_tab_event", Observer {
                if (it is MyListTabEvent.SelectedMyListTab) {
                    // A negative index only comes from a null or TAB item, and such events are
                    // ignored.
                    val pos = tabIndexOf(it.item)
                    if (pos >= 0) {
                        // The lookup yields null for a row that is not laid out, so the event is
                        // then dropped.
                        binding.recyclerView.findViewHolderForAdapterPosition(pos)?.itemView?.isSelected = it.selected
                    }

                }
                if (it is MyListTabEvent.SelectMyListTab) {
                    // Unknown items fall back to the first row; for example, TAB gives -1, which
                    // becomes 0.
                    val pos = tabIndexOf(it.item).let{i -> if (i < 0) 0 else i}
                    binding.recyclerView.findViewHolderForAdapterPosition(pos)?.let{ mlvh->
                        mlvh.itemView.requestFocus()
                    }
                }
                if (it is MyListTabEvent.SelectMyListHolderInit) {
                    // Runs in its own coroutine after 50 ms. Repeated init events do nothing once
                    // both flags are cleared.
                    lifecycleScope.launchWhenCreated {
                        delay(50)
                        if (rentalPending) {
                            selectMyListTab(MyListType.RENTAL)
                            rentalPending = false
                        } else if (titlePending) {
                            selectMyListTab(MyListType.TITLE)
                            titlePending = false
                        }
                    }
                }
            })
        }
        // Keeps focus on the menu's end items instead of letting it leave the list
        binding.browseFrame.setOnFocusSearchListener { focused: View, direction: Int ->
            if (binding.recyclerView.children.count() > 0) {
                // Returning the focused view keeps focus on the end row; returning null falls
                // through to the default focus search.
                if (focused == binding.recyclerView.children.first() && direction == View.FOCUS_UP) return@setOnFocusSearchListener focused
                if (focused == binding.recyclerView.children.last() && direction == View.FOCUS_DOWN) return@setOnFocusSearchListener focused
            }
            null
        }
    }

    /**
     * Returns the first row whose subtree holds focus, or null.
     */
    internal fun findFocusedMenuItem(): View? {
        binding.recyclerView.children.let { children ->
            children.forEach {
                if (it.hasFocus()) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Same test as findFocusedMenuItem, but as a Boolean.
     */
    internal val hasMenuFocus: Boolean
        get() {
            binding.recyclerView.children.let { children ->
                children.forEach {
                    if (it.hasFocus()) {
                        return true
                    }
                }
            }
            return false
        }

    /**
     * Indices must match the order of the tabs list in onViewCreated.
     */
    private fun tabIndexOf(item: MyListType?): Int {
        return when (item) {
            MyListType.TITLE -> 0
            MyListType.PERSON -> 1
            MyListType.RENTAL -> 2
            MyListType.TOPIC -> 3
            else -> -1
        }
    }

    inner class MyListAdapter(val items: List<MyListType>): RecyclerView.Adapter<MyListAdapter.MyListViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyListViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_mylist_item, parent, false)
            return MyListViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: MyListViewHolder, position: Int) {
            val title = when(items[position]) {
                MyListType.TITLE -> "作品"
                MyListType.PERSON -> "人物"
                MyListType.RENTAL -> "レンタル・PPV"
                MyListType.TOPIC -> "トピック"
                else -> ""
            }
            holder.titleView.text = title
            holder.cellListType = items[position]
            // Position 3 is the last of four rows. This posts again every time that row is
            // rebound.
            if (position >= 3) {
                // 全ての tab render が完了したのでHolder初期化完了を通知
                EventBus.post(MyListTabEvent.SelectMyListHolderInit())
            }
        }

        inner class MyListViewHolder(view: View): RecyclerView.ViewHolder(view) {
            val titleView: TextView = itemView.findViewById(R.id.search_genre)
            lateinit var cellListType: MyListType

            init {
                // Resets the screen saver timer each time a row holder is created.
                FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()
                itemView.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        // A row already marked selected does not repost its selection when it
                        // regains focus; the mark is then cleared, so the next focus gain does
                        // post.
                        if (itemView.hasFocus() && !itemView.isSelected) {
                            selectMyListTab(cellListType)
                        }
                        itemView.isSelected = false
                    }
                }
                itemView.setOnKeyListener { v, keyCode, event ->
                    when {
                        // Only key-down events of left and right are consumed; other keys return
                        // false and keep default handling.
                        event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> {
                            backToHomeTab()
                            true
                        }
                        event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            EventBus.post(MyListTabEvent.SelectMyListTabFocus(cellListType))
                            true
                        }
                        else -> false
                    }
                }
            }
        }
    }

    fun selectFocusedMenuItem() {
        // Marks the focused row so that its next focus gain skips reposting SelectMyListTab.
        binding.recyclerView.findFocus().isSelected = true
    }

    fun backToHomeTab() {
        EventBus.post(MyListTabEvent.BackHomeTab())
    }

    fun selectMyListTab(item: MyListType) {
        EventBus.post(MyListTabEvent.SelectMyListTab(item))
    }
}
