/*
 * Shows one category's programs in a paged grid and reacts to focus, selection and dialog events
 * for that screen. onViewCreated wires everything, then asks the view model to load the category
 * list. Each paging stream from the view model's content LiveData is collected into genreAdapter.
 * The adapter's load states trigger a one-time scroll to the top and an API error dialog.
 * Event-bus events animate the title, fill the info texts and open series detail. Dialog results
 * and the back key call resetState. onFirstVisible sets the resumed flag that the scroll waits
 * for, and widens the grid.
 */
package jp.co.dorneren.fodviewer.tv.ui.category

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.view.contains
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState

import app.arguments.FragmentArguments
import app.base.BaseViewModelFragment
import app.category.KidsCategoryProgramAdapter
import app.category.LiveDataFunctionObserver
import flows.collectIn
import app.ids.EventBus
import app.ids.ResourceIds2
import app.util.LazyUtil


import jp.co.dorneren.fodviewer.tv.databinding.FragmentCategoryBinding
import jp.co.dorneren.fodviewer.tv.model.category.CategoryId
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.event.CategoryListEvent
import jp.co.dorneren.fodviewer.tv.model.event.DialogActionEvent
import jp.co.dorneren.fodviewer.tv.model.ui.HomeTab
import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.DialogHelper
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.FragmentViewBindingDelegate
import ui2.currentBundle

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CategoryFragment : BaseViewModelFragment(ResourceIds2.fragment_category) {
    // ViewBinding
    private val binding by FragmentViewBindingDelegate(FragmentCategoryBinding::class.java, this)

    // onFirstVisible を通過したかどうか
    private var resumed = false

    // ViewModel
    private val viewModel: CategoryViewModel by viewModels()

    // 引数: カテゴリー名・カテゴリーID
    private var categoryName: String by FragmentArguments.argument(this)
    /**
     * Passed to viewModel.loadCategoryList at the end of onViewCreated.
     */
    private var categoryId: CategoryId by FragmentArguments.argument(this)

    // 引数: ホームタブ
    private var homeTab: HomeTab by FragmentArguments.argument(this)

    // 引数: 初回フォーカス
    private var is1stFocus: Boolean by FragmentArguments.argument(this)

    // ジャンル一覧のアダプタ
    private val genreAdapter by LazyUtil.lazyValue { KidsCategoryProgramAdapter() }

    /**
     * Moves the title up by three times its own height over 250 ms. For a 40 px title, it ends at
     * -120 px.
     */
    private val hideAnimation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, -3f,
    ).apply {
        duration = 250L
        fillBefore = true
        // fillAfter keeps the final offset after the animation ends, so the title stays off-screen
        // until showAnimation runs.
        fillAfter = true
    }

    /**
     * Reverse of hideAnimation: starts three heights above and returns the title to its laid-out
     * position.
     */
    private val showAnimation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, 0f,
        Animation.RELATIVE_TO_SELF, -3f,
        Animation.RELATIVE_TO_SELF, 0f,
    ).apply {
        duration = 250L
        fillBefore = true
        fillAfter = true
    }

    // 新しいデータ投入後、グリッドの先頭へのスクロールが未実行かどうか
    private var scrollPending = true

    // 現在のページングストリームの収集ジョブ
    private var contentJob: Job? = null

    /**
     * ジャンル一覧内からの下方向、ジャンル一覧自身からの右方向のフォーカス移動を留める
     */
    private fun findNextGenreFocus(
        view: View,
        direction: Int,
    ): View? {

        // Returning the focused view makes the search land on that same view, so focus does not
        // move. Returning null leaves the search to the default behaviour.
        return when {
            // The core-ktx `in` check matches only direct children of gridView. A down press on a
            // grid item therefore stays on that item.
            view in binding.gridView && direction == View.FOCUS_DOWN ->
                view

            view == binding.gridView && direction == View.FOCUS_RIGHT ->
                view

            else ->
                null
        }
    }

    /**
     * ブラウズ領域にフォーカスがある場合は状態をリセットする
     */
    override fun onBackUnhandled() {
        // If focus is anywhere else, the back press is ignored here.
        if (binding.browseLayout.hasFocus()) {
            resetState()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // アダプタ初期化
        binding.gridView.adapter = genreAdapter

        // Starting column count (4 or 3). onFirstVisible later raises it to 5 or 4.
        if (BuildConfigUtil.isPopInAladdin()) {
            binding.gridView.setNumColumns(4)
        }
        else {
            binding.gridView.setNumColumns(3)
        }

        binding.titleText.text = categoryName
        // Kept invisible but still laid out until the first FocusEvent fills them with the focused
        // program's title and description.
        binding.countText.visibility = View.INVISIBLE
        binding.emptyText.visibility = View.INVISIBLE

        // フォーカス制御
        binding.browseLayout.setOnFocusSearchListener { focused, direction ->
            findNextGenreFocus(focused, direction)
        }

        // コンテンツ更新監視
        lifecycleScope.launch {
            // Each emission is a new paging stream. The collector for the previous stream is
            // cancelled so only the latest stream feeds the adapter.
            viewModel.getContentData().observe(
                viewLifecycleOwner,
                Observer {
                    contentJob?.cancel()
                    // Launched in the view's lifecycle scope, so collection stops when the view is
                    // destroyed.
                    contentJob = viewLifecycleOwner.lifecycleScope.launch {
                        // submitData suspends while a page set is active. collectLatest cancels it
                        // when newer data arrives, and scrollPending is set again for that data.
                        it.collectLatest {
                            scrollPending = true
                            genreAdapter.submitData(it)
                        }
                    }
                },
            )
        }

        /**
         * Loading Stateの処理
         */
        genreAdapter.loadStateFlow.collectIn(viewLifecycleOwner.lifecycleScope) { it ->

            val loading = it.refresh is LoadState.Loading

            // データ投入後に一度だけ先頭へスクロールする
            if (scrollPending && !loading && resumed) {
                // Cleared so later load-state changes, such as appends, do not jump back to the
                // top. Before onFirstVisible the scroll waits for a later load-state emission.
                scrollPending = false

                binding.gridView.visibility = View.VISIBLE

                binding.gridView.scrollToPosition(0)
            }

            // The dialog tag matches the DialogAgree and DialogRefuse checks below, which restore
            // the column count and reset state.
            if (it.refresh is LoadState.Error) {
                binding.titleText.visibility = View.GONE

                DialogHelper.showApiErrorDialog(
                    this,
                    closeButtonText = "閉じる",
                    errorType = ApiErrorType.CATEGORY,
                    error = (it.refresh as LoadState.Error).error as AppError,
                    isExclusiveByNetwork = true,
                    dialogTag = "category_list_error_tag",
                )
            }
        }

        /**
         * フォーカスイベントの処理
         */
        EventBus.getEventLiveData().observeWithTag(
            viewLifecycleOwner,
            "focus_event",
            LiveDataFunctionObserver {

                // Events arrive through the "focus_event" tag. Any type not listed is ignored.
                when (it) {
                    CategoryListEvent.KidsReturn -> {
                        if (BuildConfigUtil.isPopInAladdin()) {
                            binding.gridView.setNumColumns(4)
                        }
                        else {
                            binding.gridView.setNumColumns(3)
                        }

                        resetState()
                    }

                    // タイトルの表示／非表示アニメーション
                    is CategoryListEvent.TitleEvent -> {
                        // Checking the running animation stops repeated events from restarting it.
                        // Two hide events in a row start hideAnimation only once.
                        if (it.isShow && binding.titleText.animation != this.showAnimation) {
                            binding.titleText.startAnimation(this.showAnimation)
                        }
                        else if (!it.isShow && binding.titleText.animation != this.hideAnimation) {
                            binding.titleText.startAnimation(this.hideAnimation)
                        }
                    }

                    // 番組情報用
                    is CategoryListEvent.FocusEvent -> {
                        // Both texts are reused to show the focused program's title and
                        // description.
                        binding.countText.visibility = View.VISIBLE
                        binding.emptyText.visibility = View.VISIBLE
                        binding.countText.text = it.programItem.title
                        binding.emptyText.text = it.programItem.description
                    }

                    // 番組選択用
                    is CategoryListEvent.SelectEvent -> {
                        // The intent starts with no extras, so a fresh Bundle is used and then set
                        // with replaceExtras.
                        val intent = Intent(activity, SeriesDetailActivity::class.java)
                        val launcher = SeriesDetailActivity.ExtrasSpec
                        val extras = intent.extras ?: Bundle()
                        try {
                            // ExtrasSpec writes programId into whichever bundle currentBundle
                            // points to. The finally block detaches it even if the write throws.
                            launcher.currentBundle = extras
                            launcher.programId = it.programItem.programId
                        } finally {
                            launcher.currentBundle = null
                        }
                        intent.replaceExtras(extras)
                        startActivity(intent)
                    }

                    // ダイアログコメント確定
                    is DialogActionEvent.DialogAgree -> {

                        // Reacts only to the dialogs shown by this screen: the API error dialog
                        // and the no-items alert.
                        if (it.dialogTag == "category_list_error_tag") {
                            if (BuildConfigUtil.isPopInAladdin()) {
                                binding.gridView.setNumColumns(4)
                            }
                            else {
                                binding.gridView.setNumColumns(3)
                            }

                            resetState()
                        }
                    }

                    // ダイアログコメントキャンセル
                    is DialogActionEvent.DialogRefuse -> {
                        if (it.dialogTag == "category_list_error_tag") {
                            if (BuildConfigUtil.isPopInAladdin()) {
                                binding.gridView.setNumColumns(4)
                            }
                            else {
                                binding.gridView.setNumColumns(3)
                            }

                            resetState()
                        }
                    }
                }
            },
        )

        // Only NoItemsError is handled. It hides the title and shows an alert under the shared
        // error tag.
        viewModel.getErrorData().observe(
            viewLifecycleOwner,
            LiveDataFunctionObserver {
                when (it) {
                    // コンテンツなし
                    CategoryListEvent.NoItemsError -> {
                        binding.titleText.visibility = View.GONE

                        DialogHelper.showAlertDialog(this,
                            message = "該当のコンテンツは存在しません。",
                            buttonLabel = "閉じる",
                            dialogTag = "category_list_error_tag",
                        )
                    }

                    else -> {}
                }
            },
        )

        /**
         * ダイアログ処理
         */
        EventBus.getEventLiveData().observeWithTag(
            viewLifecycleOwner,
            "dialog_button_event",
            LiveDataFunctionObserver {

                // ダイアログのコメント確定
                if (it is DialogActionEvent.DialogAgree) {
                    // The "dialog_button_event" tag resets state on any agree or refuse, whatever
                    // its dialog tag.
                    resetState()
                }

                // ダイアログのコメントキャンセル
                if (it is DialogActionEvent.DialogRefuse) {
                    resetState()
                }
            },
        )

        // カテゴリーリストの読み込み
        viewModel.loadCategoryList(categoryId, false, null, null)

        // Only gridView displays content here, so the other list and the button frame are removed
        // from layout.
        binding.recyclerView.visibility = View.GONE
        binding.buttonFrame.visibility = View.GONE
    }

    override fun onRefresh() {
    }

    override fun onFirstVisible() {
        super.onFirstVisible()

        // Lets the load-state collector perform its pending scroll to the top.
        resumed = true

        // Widens the grid once the fragment is first visible: 5 columns instead of 4, or 4 instead
        // of 3. The KidsReturn and dialog-result handlers set 4 or 3 again.
        if (BuildConfigUtil.isPopInAladdin()) {
            binding.gridView.setNumColumns(5)
        }
        else {
            binding.gridView.setNumColumns(4)
        }
    }

    companion object {
        fun newInstance(
            categoryId: CategoryId,
            categoryName: String,
            homeTab: HomeTab,
            is1stFocus: Boolean,
        ): CategoryFragment {
            // Arguments are assigned through the FragmentArguments delegates before the fragment
            // is attached.
            val fragment = CategoryFragment()
            fragment.categoryId = categoryId
            fragment.categoryName = categoryName
            fragment.homeTab = homeTab
            fragment.is1stFocus = is1stFocus

            return fragment
        }
    }
}
