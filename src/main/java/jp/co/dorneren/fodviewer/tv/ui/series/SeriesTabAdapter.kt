/*
 * Shows the series-detail tabs as a D-pad row and passes each tab's focus and key events to
 * SeriesDetailActivity. Binding sets each tab's text and width, records which tab the holder shows
 * and whether it is last, and focuses the tab whose title matches firstTab. Focusing a tab selects
 * it in the activity unless tab focus is locked. Pressing right, or down on the last tab, sends
 * focus out of the row.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import jp.co.dorneren.fodviewer.tv.databinding.ViewSeriesTabBinding
import util.ViewUtils

class SeriesTabAdapter constructor(
    private val activity: SeriesDetailActivity,
    private val tabs: List<TabLabel>,
    private val firstTab: TabLabel
) : RecyclerView.Adapter<SeriesTabAdapter.TabViewHolder>() {
    /**
     * Every holder shares this one LiveData and observes it. Each write, even of the same value
     * true, makes every holder clear isSelected, so focusing any tab removes the highlight left on
     * the tab that focus moved away from.
     */
    private val tabFocusState = MutableLiveData(true)

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        holder.binding.setTabText(tabs[position].title)
        // The label's width in pixels (the binding applies tabColor as the width): 48 dp for the
        // "シリーズ" tab, 68 dp for the others. At density 2.0 that gives 96 or 136.
        holder.binding.setTabColor(
            ((if (tabs[position].title == "シリーズ") 48 else 68) *
                    activity.resources.displayMetrics.density).toInt())
        // This is recomputed on every bind because holders are recycled, and only the last tab
        // reacts to up and down keys.
        holder.isLast = tabs.size - 1 == position
        holder.tab = tabs[position]
        holder.tabPosition = position
        // The match is by title, so every bind of that tab, including a later rebind, asks for
        // focus again.
        if (tabs[position].title == firstTab.title) {
            ViewUtils.requestFocus(holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val binding = ViewSeriesTabBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).apply {
            lifecycleOwner = activity
        }
        return TabViewHolder(binding)
    }

    override fun getItemCount(): Int = tabs.size

    inner class TabViewHolder(val binding: ViewSeriesTabBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var tab: TabLabel? = null
        var isLast = false
        var tabPosition: Int = 0

        init {
            itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && !activity.isTabFocusLocked()) {
                    tab?.let { activity.selectTab(it) }
                    tabFocusState.value = true
                }
            }
            itemView.setOnKeyListener { _, keyCode, event ->
                when {
                    // While input is locked, every key is consumed, so neither this handler nor
                    // the default focus search moves focus.
                    activity.isKeyInputLocked() -> true
                    event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // This keeps the tab highlighted while focus sits in the content.
                        itemView.isSelected = true
                        activity.showTabContent(tab)
                        activity.focusContentFrom(this)
                        true
                    }
                    isLast && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> {
                        activity.setTabBottomFocused(true)
                        itemView.isSelected = true
                        activity.focusBelowTabs(this)
                        true
                    }
                    isLast && event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP -> {
                        activity.setTabBottomFocused(false)
                        // Returning false lets the default focus search still move focus up.
                        false
                    }
                    else -> false
                }
            }
            tabFocusState.observe(activity) {
                itemView.isSelected = false
            }
        }
    }
}
