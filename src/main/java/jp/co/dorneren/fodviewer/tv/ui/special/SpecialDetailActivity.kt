/*
 * Opens on the special id from the launch extras, keeps a blocking dialog up while the special is
 * resolved in lifecycleScope, and passes the result to SpecialDataObserver together with the
 * activity. SectionAdapter and ProgramAdapter share the activity's binding and sectionPosition.
 * Focus on a section row records its position and swaps the grid's adapter through showSection.
 * Clicking a program stops the screen-saver timer and opens SeriesDetailActivity for that program.
 * App events go to a SpecialEventHandler built for each event.
 */
package jp.co.dorneren.fodviewer.tv.ui.special

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ids.ResourceIds2
import app.profile2.ProfileViewModel
import dialog.BlockingDialog
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.ActivitySpecialDetailBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewSpecialTabBinding
import jp.co.dorneren.fodviewer.tv.databinding.ViewSpecialTitleBinding
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem
import jp.co.dorneren.fodviewer.tv.model.special.SpecialId
import jp.co.dorneren.fodviewer.tv.model.special.SpecialSection
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import jp.co.dorneren.fodviewer.tv.ui.splash.EventHandleActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import special.SpecialDetailViewModel
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.putExtras
import splitties.bundle.withExtras
import ui.SpecialImageResolverImpl
import util.ViewUtils
import yj.ApiErrorDialogViewModel

/**
 * 特集詳細画面（activity_special_detail）。
 * 背景画像を切り替えながら、左に特集のセクション（itemList）、右にセクションの作品（gridList）を表示する。
 * 読み込みの結果は SpecialDataObserver、戻るキーは BackPressedHandler が扱う。
 */
class SpecialDetailActivity : EventHandleActivity() {

    /**
     * Callers fill specialId with putExtras(ExtrasSpec). The delegate is the non-null bundle(), so
     * it has no fallback when the extra is absent.
     */
    object ExtrasSpec : BundleSpec() {
        var specialId: SpecialId by bundle()
    }

    /**
     * Set in onCreate. getFocusedHolder, showSection and both adapters read it, so none of them
     * may run before onCreate.
     */
    internal lateinit var binding: ActivitySpecialDetailBinding
    private val viewModel: SpecialDetailViewModel by viewModels()
    internal val profileViewModel: ProfileViewModel by viewModels()
    internal val apiErrorDialogViewModel: ApiErrorDialogViewModel by viewModels()
    /** 読み込み中に出すダイアログ。結果が来たら SpecialDataObserver が閉じる */
    internal var dialog: BlockingDialog? = null
    /** 選んでいるセクションのメニュー上の位置 */
    private var sectionPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, ResourceIds2.layoutSpecialDetail)
        binding.lifecycleOwner = this
        binding.setHandler(viewModel)
        // A new BackPressedHandler is built on each back press and given the activity and this
        // callback. The callback is tied to this activity's lifecycle.
        onBackPressedDispatcher.addCallback(this) { BackPressedHandler(this@SpecialDetailActivity)(this) }
        val specialId = withExtras(ExtrasSpec) { specialId }
        // Shown and stored before the coroutine starts, so the field is already set when
        // SpecialDataObserver gets the result.
        dialog = BlockingDialog(this).also { it.show() }
        // lifecycleScope cancels the load if the activity is destroyed first.
        lifecycleScope.launch {
            SpecialDataObserver(this@SpecialDetailActivity)(SpecialImageResolverImpl().resolveSpecialImage(specialId))
        }
    }

    override fun handleEvent(event: Event) = SpecialEventHandler(this).invoke(event)

    /** プロファイルを選び直す: 初期プロファイルを読み、準備ができたらホームへ */
    internal suspend fun reSelectProfile() {
        reload(this)
        // collect suspends until the flow ends, and each membership number it emits goes to
        // homeNavigationFlag.
        profileViewModel.loadMembershipNumber().collect { homeNavigationFlag(this, it) }
    }

    /** 作品の一覧にフォーカスがあるとき、選んでいるセクションのメニュー項目。メニューにいるときは null */
    internal fun getFocusedHolder(): RecyclerView.ViewHolder? {
        if (binding.itemList.hasFocus()) return null
        // Null also when that row is not laid out, for example when it is scrolled off screen.
        return binding.itemList.findViewHolderForAdapterPosition(sectionPosition)
    }

    /** セクションの作品を右の一覧に出す */
    internal fun showSection(section: SpecialSection) {
        // Each call builds a new adapter, so the grid is rebuilt rather than updated in place.
        binding.gridList.adapter = ProgramAdapter(section.programs)
    }

    /** 左のセクションメニュー。フォーカスの来たセクションを右に出す */
    inner class SectionAdapter(private val sections: List<SpecialSection>) :
        RecyclerView.Adapter<SectionAdapter.Holder>() {
        inner class Holder(val tab: ViewSpecialTabBinding) : RecyclerView.ViewHolder(tab.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ViewSpecialTabBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.tab.label.text = sections[position].title
            holder.itemView.isFocusable = true
            /**
             * The position is read from bindingAdapterPosition when the callback runs, not when
             * the row is bound, so a recycled holder still reports its current row.
             */
            holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && sectionPosition != holder.bindingAdapterPosition) {
                    // The row selected before loses its mark. The ?. handles an old row that is no
                    // longer laid out.
                    binding.itemList.findViewHolderForAdapterPosition(sectionPosition)?.itemView?.isSelected = false
                    sectionPosition = holder.bindingAdapterPosition
                    showSection(sections[sectionPosition])
                }
                // Example: focus moves from row 0 to row 2, sectionPosition becomes 2 and
                // sections[2] is shown. When focus then leaves row 2 for the grid, hasFocus is
                // false but the positions still match, so row 2 stays marked as the shown section.
                holder.itemView.isSelected = hasFocus || sectionPosition == holder.bindingAdapterPosition
            }
            /**
             * Clicking a section only moves focus into its programs; the section was already shown
             * when it got focus.
             */
            holder.itemView.setOnClickListener { ViewUtils.requestFocus(binding.gridList) }
        }

        override fun getItemCount() = sections.size
    }

    /** セクションの作品。選ぶと作品詳細へ */
    private inner class ProgramAdapter(private val programs: List<ProgramItem>) :
        RecyclerView.Adapter<ProgramAdapter.Holder>() {
        inner class Holder(val title: ViewSpecialTitleBinding) : RecyclerView.ViewHolder(title.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ViewSpecialTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val program = programs[position]
            /**
             * Gives the row binding a lifecycle so that any LiveData the layout binds to updates
             * while the activity is active.
             */
            holder.title.lifecycleOwner = this@SpecialDetailActivity
            holder.title.setItem(program)
            holder.itemView.isFocusable = true
            holder.itemView.setOnClickListener {
                // The timer is stopped before the detail screen starts.
                FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                startActivity(Intent(this@SpecialDetailActivity, SeriesDetailActivity::class.java).apply {
                    putExtras(SeriesDetailActivity.ExtrasSpec) { programId = program.programId }
                })
            }
        }

        override fun getItemCount() = programs.size
    }
}
