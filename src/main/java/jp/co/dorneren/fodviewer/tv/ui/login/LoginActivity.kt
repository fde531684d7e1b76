/*
 * Hosts the login flow as five focusable text tabs above one content container. Clicking or
 * focusing a tab hands the tab view to LoginViewModel.switchTab, and the resulting requests are
 * taken up by LoginActivityEventObserver. switchFragment clears every tab's selection, swaps in
 * the content and lets the caller mark the new tab. Content fragments are built by class name from
 * pageClasses, with the caller's ref as argument; the mail-auth page, which has no tab, also gets
 * the address and hash key held on this activity.
 */
package jp.co.dorneren.fodviewer.tv.ui.login

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import jp.co.dorneren.fodviewer.tv.databinding.ActivityLoginBinding
import jp.co.dorneren.fodviewer.tv.model.screensaver.ScreenSaverTimer
import jp.co.dorneren.fodviewer.tv.ui.login.pages.LoginFragment
import jp.co.dorneren.fodviewer.tv.ui.maintenance.openMaintenance
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault
import splitties.bundle.bundleOrNull
import splitties.bundle.withExtras

/**
 * ログイン画面。
 * 上にタブ（ログイン・新規登録・ログイン方法・パスワード確認・購入の復元）、下にタブの中身を表示する。
 * メール認証はタブを持たない中身として切り替える。
 * 中身の画面はクラス名から作る（[pageClasses]）。
 */
class LoginActivity : FragmentActivity(), LoginFragment.Callback {

    enum class FirstTab { Login, SignUp }

    object ExtrasSpec : BundleSpec() {
        /** 呼び出し元の画面（Routes） */
        var ref: String? by bundleOrNull()

        /** 外の画面から開いたとき true */
        var exLaunch: Boolean by bundleOrDefault(false)

        /** 最初に選ぶタブ。null ならログイン */
        var firstTab: FirstTab? by bundleOrNull()
    }

    /** タブ・中身のタグと、その中身の画面のクラス名 */
    private val pageClasses = mapOf(
        "tag_login" to "jp.co.dorneren.fodviewer.tv.ui.login.pages.LoginFragment",
        "tag_sign_up" to "jp.co.dorneren.fodviewer.tv.ui.login.pages.SignUpRegisterEmailFragment",
        "tag_how_to_login" to "jp.co.dorneren.fodviewer.tv.ui.login.pages.HowToLoginFragment",
        "tag_confirm_password" to "jp.co.dorneren.fodviewer.tv.ui.login.pages.ConfirmPasswordFragment",
        "tag_restore_purchase" to "jp.co.dorneren.fodviewer.tv.ui.login.pages.RestorePurchaseFragment",
        "tag_mail_auth" to "jp.co.dorneren.fodviewer.tv.ui.login.pages.MailAuthFragment",
    )

    lateinit var binding: ActivityLoginBinding
    val viewModel: LoginViewModel by viewModels()
    /**
     * Started at creation, reset on each resume and stopped on pause, so it only counts idle time
     * while this screen is in front.
     */
    val screenSaverTimer = ScreenSaverTimer()

    /**
     * Tag of the content now shown; it is set by the onSwitched callback, not by switchFragment
     * itself.
     */
    var currentTag: String? = null
    /**
     * Read only when the mail-auth page is built, so both must be set before switching to
     * tag_mail_auth.
     */
    var mailAddress: String = ""
    var hashKey: String = ""
    private var ref: String = ""
    private var exLaunch = false

    private lateinit var tabs: Array<TextView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        screenSaverTimer.initialScreenSaver()
        var firstTab: FirstTab? = null
        withExtras(ExtrasSpec) {
            // A missing ref becomes an empty string, so every content page gets a non-null ref
            // argument.
            this@LoginActivity.ref = ref.orEmpty()
            this@LoginActivity.exLaunch = exLaunch
            firstTab = this.firstTab
        }
        // These tags are the keys into pageClasses, so a tab passes switchTab a view whose tag
        // names its page.
        binding.titleText.tag = "tag_login"
        binding.subtitleText.tag = "tag_sign_up"
        binding.helpText.tag = "tag_how_to_login"
        binding.legalText.tag = "tag_confirm_password"
        binding.footerText.tag = "tag_restore_purchase"
        tabs = arrayOf(binding.titleText, binding.subtitleText, binding.helpText, binding.legalText, binding.footerText)
        tabs.forEach { tab ->
            tab.isFocusable = true
            tab.setOnClickListener { viewModel.switchTab(it) }
            // The switchingTab check keeps focus moves that happen while a switch is under way
            // from starting a second one.
            tab.setOnFocusChangeListener { v, hasFocus -> if (hasFocus && !viewModel.switchingTab) viewModel.switchTab(v) }
        }
        observeEvents()
        // Only FirstTab.SignUp picks the sign-up tab; null and Login both start on the login tab.
        val first = if (firstTab == FirstTab.SignUp) binding.subtitleText else binding.titleText
        // On recreation the fragment manager restores the previous content, so no page is added
        // here and currentTag and the tab selection are left unset.
        if (savedInstanceState == null) {
            switchFragment(first.tag as String) {
                currentTag = first.tag as String
                first.isSelected = true
            }
        }
        first.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        screenSaverTimer.screenSaverTimerReset()
    }

    override fun onPause() {
        super.onPause()
        screenSaverTimer.screenSaverTimerStop()
    }

    /** タブを切り替え、中身を差し替えてから [onSwitched] を呼ぶ */
    fun switchFragment(tag: String, onSwitched: () -> Unit) {
        tabs.forEach { it.isSelected = false }
        switchContentFragment(tag)
        onSwitched()
    }

    /** タグに合う中身を入れる */
    fun switchContentFragment(tag: String) {
        // A tag missing from pageClasses yields null and leaves the current content in place.
        val fragment = createFragment(tag) ?: return
        // commitAllowingStateLoss lets a switch go through even after state is saved, at the cost
        // of that change being lost if the activity is then recreated.
        supportFragmentManager.beginTransaction()
            .replace(binding.loginFragmentContainer.id, fragment, tag)
            .commitAllowingStateLoss()
    }

    private fun createFragment(tag: String): Fragment? {
        val className = pageClasses[tag] ?: return null
        return supportFragmentManager.fragmentFactory.instantiate(classLoader, className).apply {
            // 各画面は引数をプロパティ名で読む（app.arguments.FragmentArguments）
            arguments = if (tag == "tag_mail_auth") {
                bundleOf("ref" to ref, "mailAddress" to mailAddress, "hashkey" to hashKey)
            } else {
                bundleOf("ref" to ref)
            }
        }
    }

    /** タブ・中身の切り替え要求と、ログイン画面あてのイベントを受ける（[LoginActivityEventObserver]）。 */
    private fun observeEvents() {
        LoginActivityEventObserver(this, tabs, binding).observeEvents()
    }

    /** メンテナンス画面へ（課金の接続前にメンテナンス中と分かったとき） */
    fun onActivityResultSet(estimatedEndTime: String, maintenanceText: String) = openMaintenance(estimatedEndTime, maintenanceText)

    /** 中身で戻る・左キーが押されたとき：選択中のタブへフォーカスを戻し、なければ閉じる */
    override fun onBackAndLeftKeyPressed() {
        val selected = tabs.firstOrNull { it.isSelected }
        // Example: with the login tab selected and focus inside the content, the first press moves
        // focus to the tab, and a second press, now on the tab, closes the screen; on mail-auth no
        // tab is selected, so the first press closes it.
        if (selected != null && !selected.hasFocus()) {
            selected.requestFocus()
        } else {
            finish()
        }
    }
}
