/*
 * Shows my-list topics as a grid on a TV screen and sends a chosen topic to the series detail
 * screen. onViewCreated observes the view model's topic list, sets a new adapter when items arrive
 * and switches between the grid and an empty image. It then starts the load and listens on the
 * event bus for a topic load error, which it shows as a dialog. focusedView records the focused
 * item when the user presses left on an item or when reload runs, and getFocusView returns that
 * view, or else the first item, to the host.
 */
package app.mylist.topic

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ids.EventBus
import app.ids.ResourceIds2
import app.mylist.MyListFragment
import app.mylist.ViewProvider
import fod.tv.nav.relativeDate
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.FragmentMylistTopicBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewMylistTopicBinding
import jp.co.dorneren.fodviewer.tv.model.event.MyListTabEvent
import jp.co.dorneren.fodviewer.tv.model.mylist.MyListTopicData
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.mylist.MyListErrorType
import jp.co.dorneren.fodviewer.tv.ui.mylist.MyListType
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.DialogHelper
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import kotlinx.coroutines.launch
import splitties.bundle.with

/**
 * マイリストトピックタブ画面
 */
class MyListTopicFragment :
    Fragment(ResourceIds2.fragment_mylist_topic),
    MyListFragment.ReloadListener,
    ViewProvider {

    private val viewModel: MyListTopicViewModel by viewModels()
    private val binding by FragmentViewBindingDelegate(FragmentMylistTopicBinding::class.java, this)
    /**
     * Last item view known to hold focus. It is set by a left key press or by reload and never
     * cleared in this class, so once set getFocusView prefers it over the first grid item.
     */
    private var focusedView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.getTopics().observe(viewLifecycleOwner) {
            // An empty list keeps the previous adapter; only the visibility switch below hides the
            // grid.
            if (it.isNotEmpty()) {
                binding.gridView.adapter = TopicAdapter(it)
            }
            updateEmptyState(it.isEmpty())
        }

        // loadTopics suspends while fetching and publishes through LiveData. An AppError does not
        // surface here but comes back as an EventBus event, handled by the observer below.
        lifecycleScope.launch {
            viewModel.loadTopics()
        }

        // Shows an error dialog when loading the topic list fails
        lifecycleScope.launchWhenResumed {
            EventBus.getEventLiveData().observeWithTag(
                this@MyListTopicFragment,
                "my_list_event"
            ) {
                // Only a TOPIC-tab error of type TOPICGETERROR opens a dialog; other event types
                // and other tabs are ignored.
                when (it) {
                    is MyListTabEvent.MyListErrorEvent -> {
                        when (it.item) {
                            MyListType.TOPIC -> {
                                if (it.err == MyListErrorType.TOPICGETERROR) {
                                    DialogHelper.showErrorDialog(
                                        this@MyListTopicFragment,
                                        "閉じる",
                                        ApiErrorType.MYLIST_TOPIC,
                                        it.appError
                                    )
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen-view analytics and Braze events fire again each time
        // the tab comes back to the foreground.
        viewModel.onDisplayed()
    }

    fun openTopicDetail(topicData: MyListTopicData) {
        Log.d("MyListTopicFragment", "onClickItem ${topicData.title}")
        // The topic's linkId serves as the program id for both the tap analytics and the detail
        // screen.
        val programId = ProgramId(topicData.linkId)
        viewModel.trackThumbnailTap(programId)
        FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
        val intent = Intent(activity, SeriesDetailActivity::class.java)
        val extrasSpec = SeriesDetailActivity.ExtrasSpec
        // A freshly built Intent carries no extras, so this normally starts from an empty Bundle
        // that replaceExtras then installs.
        val extras = intent.extras ?: Bundle()
        // The spec writes into whatever bundle is current. with() detaches it even if a write
        // throws, so the spec never keeps a reference to this bundle.
        extras.with(extrasSpec) { this.programId = programId }
        intent.replaceExtras(extras)
        startActivity(intent)
    }

    fun selectMyListTab(): Boolean {
        EventBus.post(MyListTabEvent.SelectMyListTab(MyListType.TOPIC))
        // Returns true so that, when called from the item key listener, the left key press counts
        // as consumed.
        return true
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        binding.image.isVisible = isEmpty
        // The grid and the empty image always have opposite visibility.
        binding.gridView.isVisible = !isEmpty
    }

    override fun getFocusView(): View? =
        focusedView ?: binding.gridView.findViewHolderForAdapterPosition(0)?.itemView

    override fun reload() {
        // Captures the child that currently has focus (null if none) before asking the host to
        // reselect the TOPIC tab, passing false as the second argument unlike selectMyListTab.
        focusedView = binding.gridView.children.firstOrNull { it.hasFocus() }
        EventBus.post(MyListTabEvent.SelectMyListTab(MyListType.TOPIC, false))
    }

    inner class TopicAdapter(val items: List<MyListTopicData>) :
        RecyclerView.Adapter<TopicAdapter.TopicViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
            val binding =
                ViewMylistTopicBinding.inflateInto(LayoutInflater.from(requireContext()), parent, false)
            // Ties the item binding's LiveData observation to the fragment's view lifecycle rather
            // than the fragment's own.
            binding.lifecycleOwner = viewLifecycleOwner
            return TopicViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
            with(holder) {
                binding.setData(items[position])
                binding.subtitle.text = relativeDate(items[position].createDate)
                binding.badgeText.text = items[position].note
                // Listeners are set again on every bind, so a recycled holder acts on the position
                // it was last bound to.
                itemView.setOnKeyListener { _, keyCode, event ->
                    when {
                        // Only the key-down of DPAD_LEFT is handled: it records this item for
                        // later focus and returns true; every other key returns false so default
                        // focus movement continues.
                        event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> {
                            focusedView = holder.itemView
                            selectMyListTab()
                        }
                        else -> false
                    }
                }
                itemView.setOnClickListener {
                    openTopicDetail(items[position])
                }
            }
        }

        inner class TopicViewHolder(val binding: ViewMylistTopicBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
