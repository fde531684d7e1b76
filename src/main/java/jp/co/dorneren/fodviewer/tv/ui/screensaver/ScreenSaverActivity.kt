package jp.co.dorneren.fodviewer.tv.ui.screensaver

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.core.AnalyticsTracker
import app.ids.EventBus
import app.ids.loadImageSimple
import app.profile2.ProfileViewModel
import app.recommendation.RecommendationRepositoryImpl
import jp.co.dorneren.fodviewer.tv.databinding.ActivityScreenSaverBinding
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import jp.co.dorneren.fodviewer.tv.model.recommendation.RecommendationType
import jp.co.dorneren.fodviewer.tv.model.screensaver.ScreenSaverItem
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailActivity
import jp.co.dorneren.fodviewer.tv.ui.splash.EventHandleActivity
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import splitties.bundle.putExtras
import yj.ApiErrorDialogViewModel

/**
 * スクリーンセーバー画面。
 * Shows the recommended titles one card at a time, a new card every 14 s ([ScreenSaverIdleTimer],
 * [ScreenSaverEnterAnimation]). "今すぐ見る" opens the card's title; back or the close button wakes
 * the app ([ScreenSaverEvent.CloseScreenSaverEvent]), and [ScreenSaverEventHandler] checks the
 * user and the profile before it leaves.
 */
class ScreenSaverActivity : EventHandleActivity() {

    internal lateinit var binding: ActivityScreenSaverBinding
    internal val profileViewModel: ProfileViewModel by viewModels()
    internal val apiErrorViewModel: ApiErrorDialogViewModel by viewModels()
    internal val timer = ScreenSaverIdleTimer(this)

    /** The direction of the next card's drift */
    internal var rightward = true
    internal var currentProgramId: ProgramId = ProgramId.NONE

    private var currentTitle = ""
    private var items: List<ScreenSaverItem> = emptyList()
    private var position = -1
    private val analyticsTracker = AnalyticsTracker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScreenSaverBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this) { close() }
        binding.closeButton.setOnClickListener { close() }
        binding.actionButton.setOnClickListener {
            analyticsTracker.trackEvent(AnalyticsEvent.TapButton.ScreenSaverButton(ScreenSaverAnalyticsScreen()(), currentTitle))
            timer.cancel()
            startActivity(Intent(this, SeriesDetailActivity::class.java).apply {
                putExtras(SeriesDetailActivity.ExtrasSpec) { programId = currentProgramId }
            })
            finish()
        }
        lifecycleScope.launch { ScreenSaverLoadCmsContent(this@ScreenSaverActivity).run() }
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.trackScreen(ScreenSaverAnalyticsScreen()())
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    override fun handleEvent(event: Event) = ScreenSaverEventHandler(this)(event)

    private fun close() {
        analyticsTracker.trackEvent(AnalyticsEvent.TapButton.ScreenSaverBackButton(ScreenSaverAnalyticsScreen()(), currentTitle))
        EventBus.post(ScreenSaverEvent.CloseScreenSaverEvent)
    }

    /** The recommended titles the cards show; the first card comes at once, the next after each timer round. */
    suspend fun loadCmsContent() {
        val result = RecommendationRepositoryImpl().fetchRecommendationList(RecommendationType.PERSONAL, ProgramId.NONE, this)
        if (result is ApiResult.Success) items = result.value.items.map { it.toScreenSaverItem() }
        if (items.isEmpty()) return
        rotateCard()
        timer.start()
    }

    fun findScreenSaverItem(programId: ProgramId): ScreenSaverItem? = items.firstOrNull { it.programId == programId }

    /** The shown card's title, which the buttons' analytics carry */
    fun showTitle(title: String) {
        currentTitle = title
    }

    suspend fun playAnimation(view: View, set: AnimationSet) = suspendCoroutine { continuation ->
        set.setAnimationListener(ScreenSaverAnimationListener(continuation))
        view.startAnimation(set)
    }

    /** Shows the next card: its image fades in, drifts, and fades out by the end of the round. */
    fun rotateCard() {
        if (items.isEmpty()) return
        position = (position + 1) % items.size
        val item = items[position]
        binding.screenImage.tag = item.programId
        binding.screenImage.loadImageSimple(item.imageUrl)
        val fadeIn: Animation = AlphaAnimation(0f, 1f).apply { duration = 1000 }
        val fadeOut: Animation = AlphaAnimation(1f, 0f).apply { startOffset = 13000; duration = 1000 }
        lifecycleScope.launch { ScreenSaverEnterAnimation(fadeIn, fadeOut, this@ScreenSaverActivity, binding.screenImage).run() }
    }

    /** Picks the profile again, then goes Home once the member is known. */
    suspend fun reselectProfile() {
        ScreenSaverLoadProfilesHandler(this).run()
        profileViewModel.loadMembershipNumber().collect { ScreenSaverLoginHomeNavigator(this).onResult(it) }
    }
}
