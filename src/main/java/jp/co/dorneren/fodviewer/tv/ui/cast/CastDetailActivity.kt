/*
 * Shows one cast member's detail screen: onCreate reads the CastId from the intent extras, binds
 * the layout to CastDetailViewModel and collects that model's fetch flow in lifecycleScope,
 * handing every result, failure or success, to onCreate4. viewMake fills the binding from a
 * response, logs the screen display, wires buttonClose and, only when there are no related
 * programs, places CastEmptyFragment in detailRight. profileJudge runs profileJudge4 to completion
 * before it collects the membership number into profileJudge5. binding and castId are both set in
 * onCreate, so the other members must not run before it.
 */
package jp.co.dorneren.fodviewer.tv.ui.cast

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.core.MyListUseCase
import app.ids.ResourceIds2
import app.ids.loadImageSimple
import app.profile2.ProfileViewModel
import flows.collectIn
import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.ActivityCastDetailBinding
import jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse
import jp.co.dorneren.fodviewer.tv.model.cast.CastId
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.ui.splash.EventHandleActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.withExtras
import util.ViewUtils
import yj.ApiErrorDialogViewModel

private const val CAST_DETAIL_STATUS_ERROR_TAG = "cast_detail_status_error_event_dialog"

/**
 * 出演者詳細画面（activity_cast_detail）。左にプロフィールとマイリストのボタン、右に出演作品を表示する。
 * 画面の処理は CastDetailActivityOnCreate* / ViewMake* / ProfileJudge* に分けてある。
 * binding のマイリストのボタン: buttonClose（文言）、detailChevronLeft（追加）、detailChevronRight（追加済み）。
 */
class CastDetailActivity : EventHandleActivity() {

    /**
     * Holds the castId extra; CastListActivity writes it with putExtras, and onCreate reads it
     * with withExtras.
     */
    object ExtrasSpec : BundleSpec() {
        var castId: CastId by bundle()
    }

    /**
     * lateinit, so any read before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ActivityCastDetailBinding
    internal val viewModel: CastDetailViewModel by viewModels()
    internal val profileViewModel: ProfileViewModel by viewModels()
    internal val apiErrorDialogViewModel: ApiErrorDialogViewModel by viewModels()
    /**
     * A getter, so every read goes back to FodApplication.AppState instead of keeping a copy.
     */
    internal val screenSaverTimer get() = FodApplication.AppState.screenSaverTimer
    /**
     * Built with this activity the first time it is used.
     */
    internal val myListInteractor by lazy { MyListUseCase(this) }
    internal lateinit var castId: CastId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, ResourceIds2.activityCastDetail)
        // Without a lifecycle owner, data binding does not observe LiveData used in the layout's
        // expressions.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        castId = withExtras(ExtrasSpec) { castId }
        // Runs in its own coroutine, so onCreate3 proceeds alongside the fetch below instead of
        // before it.
        lifecycleScope.launch { onCreate3() }
        viewModel.fetchCast(castId).collectIn(lifecycleScope) { onCreate4(it) }
    }

    /**
     * onCreate5() is called again for every event, and the function it returns handles that event.
     */
    override fun handleEvent(event: Event) = onCreate5().invoke(event)

    /** プロファイルを選び直す: 初期プロファイルを読み、準備ができたらホームへ */
    internal suspend fun profileJudge() {
        profileJudge4()
        // collect suspends until the membership flow completes, so profileJudge returns only after
        // that.
        profileViewModel.loadMembershipNumber().collect { profileJudge5(it) }
    }

    /** 出演者の詳細を表示する。出演作品がなければ CastEmptyFragment を右に出す */
    internal fun viewMake(response: CastDetailApiResponse) {
        binding.setResponse(response)
        binding.detailsImage.loadImageSimple(response.imageUrl)
        // Sends the display analytics each time viewMake runs, not once per activity.
        viewModel.onDisplayed(response.castId, response.name, response._category)
        // Each click starts a new coroutine with the response captured here.
        binding.buttonClose.setOnClickListener { lifecycleScope.launch { viewMake31(response) } }
        if (response.relatedPrograms.isEmpty()) {
            // replace rather than add, so a repeated viewMake leaves a single empty fragment in
            // detailRight.
            supportFragmentManager.beginTransaction()
                .replace(binding.detailRight.id, CastEmptyFragment(response.name))
                .commit()
        }
        // Puts focus on buttonClose so that remote navigation starts from that button.
        ViewUtils.requestFocus(binding.buttonClose)
    }
}
