/*
 * Hosts a single BillingFragment that is given the caller's ref; back presses and maintenance
 * redirects are handled by this activity.
 */
package jp.co.dorneren.fodviewer.tv.ui.login

import android.os.Bundle
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import jp.co.dorneren.fodviewer.tv.databinding.ActivityPlaybackLoginBinding
import jp.co.dorneren.fodviewer.tv.ui.login.pages.BillingFragment
import jp.co.dorneren.fodviewer.tv.ui.maintenance.openMaintenance
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrNull
import splitties.bundle.withExtras

/**
 * ログインまたはプレミアム加入を求める画面（再生・レンタル・アカウント状態から開く）。
 * 中身は fragment_container に入る。戻るキーでいつも閉じる。
 */
class PlaybackLoginActivity : FragmentActivity() {

    object ExtrasSpec : BundleSpec() {
        /** 呼び出し元の画面（Routes） */
        var ref: String? by bundleOrNull()
    }

    lateinit var binding: ActivityPlaybackLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlaybackLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The fragment is added only on first creation; after recreation the fragment manager
        // brings back the existing BillingFragment with its arguments.
        if (savedInstanceState == null) {
            // 中身はプレミアム登録画面。呼び出し元を引数 ref で渡す（app.arguments.FragmentArguments）
            val ref = intent.extras?.let { withExtras(ExtrasSpec) { ref } }.orEmpty()
            // With no extras at all, or no ref among them, the fragment gets an empty ref.
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainer.id, BillingFragment().apply { arguments = bundleOf("ref" to ref) })
                .commit()
        }
        // Registered on every creation, including recreation, because callbacks added to the
        // dispatcher are not saved with the instance state.
        onBackPressedDispatcher.addCallback(this) { PlaybackLoginBackCallback(this@PlaybackLoginActivity)(this) }
    }

    /** メンテナンス画面へ */
    fun onActivityResultSet(estimatedEndTime: String, maintenanceText: String) = openMaintenance(estimatedEndTime, maintenanceText)
}
