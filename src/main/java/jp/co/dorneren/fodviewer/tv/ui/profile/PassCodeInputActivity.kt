/*
 * Asks for a profile's passcode and reports the result. The target id comes from the extra, or
 * from the first profile in the repository list when the extra is negative. Each press of the
 * confirm button sends the typed code to ProfileViewModel.verifyPassCode. The answer arrives
 * through the EventBus as PassCodeOk, which closes the screen, or PassCodeNg, which clears the
 * input for another try. Every exit, whether success, cancel or back, goes through close. close
 * posts ClosePassCode with the outcome and the id, then finishes.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.core.ProfileRepository
import app.ids.EventBus
import app.profile2.ProfileViewModel
import jp.co.dorneren.fodviewer.tv.R
import jp.co.dorneren.fodviewer.tv.databinding.ActivityProfilePasscodeBinding
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import kotlinx.coroutines.launch
import splitties.bundle.BundleSpec
import splitties.bundle.bundleOrDefault
import splitties.bundle.withExtras

/**
 * パスコード入力画面。
 * ロックされたプロファイルのパスコードを確かめ、結果を [ProfileEvent.ClosePassCode] で知らせて閉じる。
 * プロファイルの指定がなければ、プロファイルリストの先頭（ログイン直後の唯一のプロファイル）を使う。
 */
class PassCodeInputActivity : FragmentActivity() {

    object ExtrasSpec : BundleSpec() {
        /** 対象のプロファイル。-1 ならリストの先頭 */
        var profileId: Int by bundleOrDefault(-1)
    }

    val viewModel: ProfileViewModel by viewModels()
    private lateinit var binding: ActivityProfilePasscodeBinding
    /**
     * Holds -1 until onCreate sets it. It stays -1 if neither the extra nor the list gives a
     * profile.
     */
    private var profileId = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfilePasscodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        withExtras(ExtrasSpec) { this@PassCodeInputActivity.profileId = profileId }
        lifecycleScope.launch {
            // Only a negative id is replaced. If the list, or its first entry, is missing, the id
            // remains -1.
            if (profileId < 0) {
                profileId = ProfileRepository().getProfileList()?.profileList?.firstOrNull()?.profileId ?: -1
            }
        }
        // The observer is tagged with this screen's name, and events other than the two passcode
        // results are ignored.
        EventBus.getEventLiveData().observeWithTag(this, "pass_code_input") { event ->
            when (event) {
                ProfileEvent.PassCodeOk -> close(true)
                // 違っていればそう伝えて入力をやり直す
                ProfileEvent.PassCodeNg -> {
                    binding.messageText.setText(R.string.profile_passcode_wrong)
                    binding.passcodeInput.text.clear()
                }
                else -> {}
            }
        }
        // 決定
        binding.firstButton.setOnClickListener {
            lifecycleScope.launch {
                // An empty field is sent as null rather than as an empty string.
                viewModel.verifyPassCode(profileId, binding.passcodeInput.text.toString().ifEmpty { null })
            }
        }
        // パスコードを忘れた
        binding.secondButton.setOnClickListener { viewModel.sendForgotPassCodeEvent() }
        // キャンセル
        binding.thirdButton.setOnClickListener { close(false) }
        // The input takes the focus at once, so typing can start without moving there first.
        binding.passcodeInput.requestFocus()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back counts as a cancel, so the listener still receives a ClosePassCode with false.
        close(false)
    }

    private fun close(isOk: Boolean) {
        // The post happens before finish and carries the profile id, so the receiver knows which
        // profile the result is for.
        EventBus.post(ProfileEvent.ClosePassCode(isOk, profileId))
        finish()
    }
}
