/*
 * Reads the start mode and the document queue from the extras, then hands setup to
 * PrepareItemsCoroutine. updateButtonState takes the head of termsSets as the current document and
 * loads it through ShowTermsFragmentCoroutine. termsSets acts as a mutable queue shared by these
 * steps: confirming removes its head and then runs ApplyTermsVersionState with a closure. For
 * Login the closure returns RESULT_OK and finishes; otherwise it starts ShowProgressAndWait.
 * onTermsPageResumed enables both confirm buttons once the page shows.
 */
package jp.co.dorneren.fodviewer.tv.ui.terms

import android.app.Activity
import android.os.Bundle
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import dialog.BlockingDialog
import jp.co.dorneren.fodviewer.tv.databinding.ActivityTermsBinding
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.terms.TermsVersion
import jp.co.dorneren.fodviewer.tv.ui.splash.EventHandleActivity
import jp.co.dorneren.fodviewer.tv.ui.splash.SplashViewModel
import kotlinx.coroutines.launch
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.withExtras

/**
 * 利用規約・プライバシーポリシー・お知らせの同意画面。
 * [termsSets] の先頭から1件ずつ表示し、同意（お知らせは OK）で次へ進む。残りがなくなれば起動処理へ戻る。
 */
class TermsActivity : EventHandleActivity() {

    enum class TermsType { Terms, PrivacyPolicy, UserAnnouncement }

    /**
     * onConfirmed singles out only Login. StartUp and ExLaunched both end in ShowProgressAndWait.
     */
    enum class StartMode { StartUp, Login, ExLaunched }

    /** ボタン切替 ViewAnimator の子の並び順 */
    enum class ButtonLayout { OkButton, AgreeAndDisagreeButtons, CloseButton }

    /**
     * Both extras use the non-null bundle() delegate, so starters such as
     * ExternallyLaunchedActivity.showTerms must put both.
     */
    object ExtrasSpec : BundleSpec() {
        var startMode: StartMode by bundle()
        var termsSets: ArrayList<TermsSet> by bundle()
    }

    lateinit var binding: ActivityTermsBinding
    /**
     * Built lazily on first access, from providers that are given this activity.
     */
    val viewModel: SplashViewModel by ViewModelLazy(
        SplashViewModel::class, ViewModelStoreProvider(this), ViewModelFactoryProvider(this), CreationExtrasProvider(null, this)
    )
    /**
     * Lazy, so the dialog is created only when first used.
     */
    val progressDialog: BlockingDialog by lazy { BlockingDialog(this) }

    lateinit var startMode: StartMode
    lateinit var termsSets: ArrayList<TermsSet>

    /** 表示中の文書の種類と版（版のない文書は同意不要で、閉じるボタンだけを出す） */
    lateinit var currentType: TermsType
    var termsVersion: TermsVersion? = null
    val isAgreementRequired: Boolean get() = termsVersion != null

    /**
     * currentType is lateinit, so reading this before updateButtonState has taken a document
     * throws. Terms() is constructed anew on each read.
     */
    val screenEvent: AnalyticsEvent
        get() = when (currentType) {
            TermsType.PrivacyPolicy -> AnalyticsEvent.DisplayScreen.PrivacyPolicy
            TermsType.UserAnnouncement -> AnalyticsEvent.DisplayScreen.UserAnnouncement
            else -> AnalyticsEvent.DisplayScreen.Terms()
        }

    /**
     * Null when the container holds no fragment or holds another type.
     */
    val webFragment: TermsWebFragment?
        get() = supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as? TermsWebFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        withExtras(ExtrasSpec) {
            this@TermsActivity.startMode = startMode
            this@TermsActivity.termsSets = termsSets
        }
        onBackPressedDispatcher.addCallback(this) { BackPressCallback(this@TermsActivity)(this) }
        // button4 and button1 both confirm the current document. button2 and button3 close the
        // screen without removing it from the queue.
        binding.button4.setOnClickListener { onConfirmed() }
        binding.button1.setOnClickListener { onConfirmed() }
        binding.button2.setOnClickListener { finish() }
        binding.button3.setOnClickListener { finish() }
        lifecycleScope.launch { PrepareItemsCoroutine(this@TermsActivity).invoke() }
    }

    override fun handleEvent(event: Event) = EventHandler(this).invoke(event)

    /** 先頭の文書を表示する */
    fun showTermsContent() = updateButtonState(true)

    /** 先頭の文書を表示中にし、ページを読み込む。show が false ならタイトルやボタンの切替は省く。 */
    fun updateButtonState(show: Boolean) {
        // On an empty queue, currentType and termsVersion keep their previous values.
        termsSets.firstOrNull()?.let {
            currentType = it.type
            termsVersion = it.version
        }
        lifecycleScope.launch { ShowTermsFragmentCoroutine(show, this@TermsActivity).invoke() }
    }

    /** ページが表示されたら、同意（OK）ボタンを押せるようにする */
    fun onTermsPageResumed() {
        binding.button4.isEnabled = true
        binding.button1.isEnabled = true
    }

    /** 同意・OK: 表示中の文書を既読にして次へ。残りがなければ起動モードに応じて戻る。 */
    private fun onConfirmed() {
        // The head is removed before ApplyTermsVersionState runs. At least one document must
        // remain, or removeAt throws.
        termsSets.removeAt(0)
        lifecycleScope.launch {
            ApplyTermsVersionState(this@TermsActivity) {
                if (startMode == StartMode.Login) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    // Launched separately from the ApplyTermsVersionState coroutine, inside the
                    // closure it calls.
                    lifecycleScope.launch { ShowProgressAndWait(this@TermsActivity).invoke() }
                }
            }.invoke()
        }
    }
}
