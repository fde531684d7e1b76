package jp.co.dorneren.fodviewer.tv.ui.kidsmode

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import app.core.AnalyticsTracker
import jp.co.dorneren.fodviewer.tv.databinding.ActivityKidsModeBinding

/**
 * キッズモード画面。
 * Shown while a kids profile is in use: back and the negative button close it, the positive button
 * goes on to leaving kids mode with the PIN ([ReleaseKidsModeActivity]).
 */
class KidsModeActivity : FragmentActivity() {

    internal lateinit var binding: ActivityKidsModeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKidsModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this) { FinishOnBackCallback(this@KidsModeActivity)(this) }
        binding.negativeButton.setOnClickListener { finish() }
        binding.positiveButton.setOnClickListener {
            startActivity(Intent(this, ReleaseKidsModeActivity::class.java))
            finish()
        }
        binding.positiveButton.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker().trackScreen(KidsModeScreenProvider())
    }
}
