/*
 * Shows a side list of terms entries next to a child TermsWebFragment that renders the chosen
 * entry's URL, and moves D-pad focus between the lists, the web content and the account tab.
 * onViewCreated passes the kind from the arguments to TermsViewModel. It then either fills
 * termsList and policyList from the view model's terms lists, or fills only termsList from its
 * tokusho list, and loads the first entry's URL into R.id.fragment. Focusing a row calls
 * selectTerm, which swaps the web fragment, and RIGHT marks the row selected and saves it in
 * focusedView. The tab host calls isContentReady and canHandleFocusMove, which use focusedView and
 * the selected mark to bring focus back, while rows post MyPageEvent values on EventBus to hop
 * between the two lists.
 */
package app.ui.accountterms

import app.account.AccountFragment
import app.arguments.FragmentArguments
import app.ui.accountterms.TermsViewModel.InfoBaseType
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.EventBus
import app.R
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.FragmentAccountTermsBinding
import jp.co.dorneren.fodviewer.tv.model.event.MyPageEvent
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.terms.TermsWebFragment
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate

/**
 * ウェブビューで情報を表示する画面
 */
class AccountTermsFragment() :
    Fragment(R.layout.fragment_account_terms), AccountFragment.NavigableTab {
    /**
     * The primary constructor takes no arguments; this one also stores type through the arguments
     * delegate.
     */
    constructor(type: TermsViewModel.InfoBaseType) : this() {
        this.type = type
    }

    /** 表示する種別。引数に保持し、再生成されたフラグメントも同じ種別を表示する */
    private var type: TermsViewModel.InfoBaseType by FragmentArguments.argument(this)

    /** Viewバインダー */
    private val binding by FragmentViewBindingDelegate(FragmentAccountTermsBinding::class.java, this)

    /** ViewModel */
    private val viewModel by activityViewModels<TermsViewModel>()

    /** フォーカス状態のView */
    private var focusedView: View? = null

    /** ログイン判定 */
    var isLoggedIn = false
        /**
         * Written only in onViewCreated: true when the view model reports terms as selected, false
         * otherwise.
         */
        private set

    /** 表示中の項目のタグ */
    private var currentTag = "0"

    /**
     * Restores the row saved by isContentReady or by the RIGHT key once, then forgets it.
     */
    override fun canHandleFocusMove(): Boolean = when {
        focusedView != null -> {
            with(focusedView) {
                this?.requestFocus()
                focusedView = null
            }
            true
        }
        else -> {
            // findViewHolderForAdapterPosition(0) is null while the first row is not laid out, so
            // the method then returns false.
            val requestFocusView = binding.termsList.findViewHolderForAdapterPosition(0)?.itemView

            if (requestFocusView != null) {
                requestFocusView.requestFocus()
                true
            } else {
                false
            }
        }
    }

    /**
     * Returns true, saving the focused row, when a row in either list holds focus. Otherwise the
     * web fragment gets the first chance to handle back. When the child is not a TermsWebFragment,
     * or handleBackPressed() returns true, focus goes back to the row marked selected by RIGHT and
     * the mark is cleared. False is returned in both cases.
     */
    override fun isContentReady(): Boolean {
        val focusedView = binding.termsList.children.firstOrNull { it.hasFocus() }
            ?: binding.policyList.children.firstOrNull { it.hasFocus() }
        // どこもフォーカスが当たっていない場合だけ Web ページの戻る
        if (focusedView == null) {
            val fragment = childFragmentManager.findFragmentById(R.id.fragment)
            if (fragment !is TermsWebFragment || fragment.handleBackPressed()) {
                val selectedView = binding.termsList.children.firstOrNull { it.isSelected }
                    ?: binding.policyList.children.firstOrNull { it.isSelected }
                selectedView?.requestFocus()
                selectedView?.isSelected = false
            }
            return false
        }
        // フォーカスがどこかに当たっている場合にはフォーカスを保持してタブに戻る
        this.focusedView = focusedView

        // フォーカがどこかに当たっていればタブに戻る
        return true
    }

    /**
     * フォーカス中の項目を保持してアカウントタブへ戻る
     */
    private fun returnToAccountTab() {
        // フォーカスを保持して復帰
        focusedView = binding.termsList.children.firstOrNull { it.hasFocus() }
            ?: binding.policyList.children.firstOrNull { it.hasFocus() }

        // アカウントタブに戻る
        EventBus.post(MyPageEvent.ReturnAccountTabEvent)
    }

    /**
     * loggedIn時の表示データ設定
     */
    private fun showLoggedInTabs() {
        with(binding) {
            titleText.visibility = View.VISIBLE
            // These rows get the type Terms, so the last row posts NextVmTermsTabMove on DOWN.
            termsList.adapter = TermsAdapter(viewModel.termsList, TermsViewModel.InfoBaseType.Terms)
            textOpensource.visibility = View.VISIBLE
            // Only this branch gives policyList a layout manager and adapter. When logged out it
            // stays GONE without them.
            policyList.layoutManager = LinearLayoutManager(context)
            policyList.adapter = TermsAdapter(viewModel.vmTermsList, TermsViewModel.InfoBaseType.VmTerms)
            policyList.visibility = View.VISIBLE
        }
    }

    /**
     * loggedOut時の表示データ設定
     */
    private fun showLoggedOutTabs() {
        with(binding) {
            titleText.visibility = View.INVISIBLE
            // With TokushoFod rows neither list-hop event is posted, since the edge rows forward
            // UP and DOWN only for the VmTerms and Terms types.
            termsList.adapter = TermsAdapter(
                viewModel.tokushoList,
                TermsViewModel.InfoBaseType.TokushoFod
            )
            textOpensource.visibility = View.GONE
            policyList.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before isTermsSelected() is read below, so the view model sees this fragment's kind
        // first.
        viewModel.setSelectedKind(type)
        binding.run {
            // サイドメニューのセットアップ
            termsList.layoutManager = LinearLayoutManager(context)

            // 選択状態に応じて表示形式を変更
            if (viewModel.isTermsSelected()) {
                // loggedIn時のセットアップ
                showLoggedInTabs()
            } else {
                // loggedOut時のセットアップ
                showLoggedOutTabs()
            }

            // For example, at density 2.0 the divider becomes 1025 * 2.0 = 2050 pixels wide.
            if (BuildConfigUtil.isPopInAladdin()) {
                divider.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = (1025 * requireContext().resources.displayMetrics.density).toInt()
                }
            }

            // LEFT within this screen sends focus to the account tab when a list row holds focus.
            // From the web content, it instead brings focus back to the row marked selected and
            // clears the mark.
            fragmentAccountTermsRootView.setOnFocusSearchListener { v, direction ->
                when (direction) {
                    // タブへフォーカスを移す
                    View.FOCUS_LEFT -> {
                        val focus = binding.termsList.children.any { it.hasFocus() }
                            || binding.policyList.children.any { it.hasFocus() }
                        if (focus) {
                            returnToAccountTab()
                        }
                        // タブにフォーカスがない場合は選択中の項目にフォーカスを移して選択状態を解除する
                        else {
                            val selectedView = binding.termsList.children.firstOrNull { it.isSelected }
                                ?: binding.policyList.children.firstOrNull { it.isSelected }
                            selectedView?.requestFocus()
                            selectedView?.isSelected = false
                        }
                        v
                    }

                    else -> null
                }

            }

            // タブ間移動のイベントをObserve
            EventBus.getEventLiveData().observeWithTag(viewLifecycleOwner, "TermasTabEvent") {
                // These events come from rows of the other list: NextTermsTabMove from the first
                // VmTerms row, and NextVmTermsTabMove from the last Terms row.
                when (it) {
                    MyPageEvent.NextTermsTabMove -> if (termsList.isVisible) {
                        termsList.requestFocus(viewModel.vmTermsList.lastIndex)
                    }
                    MyPageEvent.NextVmTermsTabMove -> if (policyList.isVisible) {
                        policyList.requestFocus(0)
                    }
                    else -> {}
                }
            }

            // ログイン結果
            val displayData = if (viewModel.isTermsSelected()) {
                // isLoggedIn and the first page follow the same isTermsSelected() check that
                // picked the lists above.
                isLoggedIn = true
                viewModel.getFirstTerms()
            } else {
                isLoggedIn = false
                viewModel.getFirstTokusho()
            }
            viewModel.trackScreen(type)
            // The first entry is loaded here directly, so the web pane shows content before any
            // row takes focus.
            with(childFragmentManager.beginTransaction()) {
                replace(R.id.fragment, TermsWebFragment.newInstance(displayData.url.toString()))
                commit()
            }
        }

    }

    /**
     * 選択された選択の表示制御
     */
    private fun selectTerm(
        term: UrlData,
        itemView: View
    ) {
        // Tags hold adapter positions as set in bindItem, and currentTag starts at "0", so
        // focusing row 0 first does not replace the page loaded in onViewCreated.
        if (currentTag == itemView.tag.toString()) return
        // Tracking uses the entry's own kind, not the fragment's type.
        viewModel.trackScreen(term.infoBaseType)
        with(childFragmentManager.beginTransaction()) {
            currentTag = itemView.tag.toString()
            replace(
                R.id.fragment,
                TermsWebFragment.newInstance(term.url.toString())
            )
            commit()
        }
    }

    /**
     * One adapter instance is made per list; type decides the title indentation and which list-hop
     * event the edge rows post.
     */
    inner class TermsAdapter(
        private val list: List<UrlData>,
        private val type: InfoBaseType,
    ) :
        RecyclerView.Adapter<TermsAdapter.TermViewHolder>() {

        inner class TermViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val label: TextView = itemView.findViewById(R.id.search_genre)
            /**
             * Stays -1 until bindItem runs; the listeners read it to index list and to detect the
             * first and last rows.
             */
            var itemPosition = -1
            var type: InfoBaseType? = null

            init {
                // Runs once per created holder, not on each bind.
                FodApplication.AppState.screenSaverTimer.screenSaverTimerReset()
                itemView.setOnFocusChangeListener { view, b ->
                    if (b) {
                        // Focus alone selects an entry, so moving through rows with UP and DOWN
                        // swaps the web page at each step.
                        selectTerm(list[itemPosition], itemView)
                    }
                }
                itemView.setOnKeyListener { view, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        returnToAccountTab()
                        // LEFT is consumed here, so the default focus search does not also run for
                        // it.
                        true
                    } else if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        focusedView = itemView
                        view.isSelected = true
                        // Returning false lets the default handling move focus right into the web
                        // content, while the selected mark and focusedView remember the row to
                        // come back to.
                        false
                    }
                    // 上のタブへの移動
                    else if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP && itemPosition == 0) {
                        if (type == InfoBaseType.VmTerms) {
                            EventBus.post(MyPageEvent.NextTermsTabMove)
                        }
                        // Consumed even when nothing is posted, so focus never leaves the first
                        // row upward.
                        true
                    }
                    // 下のタブへの移動
                    else if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && itemPosition == list.lastIndex) {
                        if (type == InfoBaseType.Terms) {
                            EventBus.post(MyPageEvent.NextVmTermsTabMove)
                        }
                        // Consumed even when nothing is posted, so focus stays on the last row.
                        true
                    } else {
                        false
                    }
                }

            }
        }

        fun bindItem(holder: TermViewHolder, position: Int) {
            val title = when (type) {
                // Titles of these three kinds get a leading full-width space; other kinds, such as
                // TokushoFod, are shown as they are.
                InfoBaseType.Terms, InfoBaseType.TermsPoint, InfoBaseType.VmTerms -> {
                    "　" + list[position].title
                }
                else -> {
                    list[position].title
                }
            }
            holder.label.text = title
            holder.itemPosition = position
            holder.type = type
            // The tag is the position as an Int; selectTerm compares its string form with
            // currentTag.
            holder.itemView.tag = position
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_terms, parent, false)
            return TermViewHolder(view)
        }

        override fun getItemCount() = list.size

        override fun onBindViewHolder(holder: TermViewHolder, position: Int) {
            bindItem(holder, position)
        }
    }
}
