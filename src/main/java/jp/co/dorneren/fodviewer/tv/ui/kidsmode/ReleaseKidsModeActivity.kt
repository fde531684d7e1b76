/*
 * Lets the user leave kids mode by entering the main profile's PIN. A text watcher keeps the
 * release button in step with the input. Pressing release looks up the main profile from the
 * server and asks ProfileViewModel to verify the code. The answer comes back as a ProfileEvent
 * through handleEvent, which either opens profile selection or clears the field for another try.
 */
package jp.co.dorneren.fodviewer.tv.ui.kidsmode

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.core.AnalyticsTracker
import app.core.ProfileRepository
import app.profile2.ProfileViewModel
import jp.co.dorneren.fodviewer.tv.databinding.ActivityReleaseKidsModeBinding
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent
import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent
import jp.co.dorneren.fodviewer.tv.ui.profile.ProfileSelectActivity
import jp.co.dorneren.fodviewer.tv.ui.splash.EventHandleActivity
import kotlinx.coroutines.launch

/**
 * キッズモード解除画面。
 * Kids mode is left with the main profile's PIN: the release button (enabled only while the PIN
 * field holds text) checks it, and a right PIN opens the profile selection to pick another profile.
 */
class ReleaseKidsModeActivity : EventHandleActivity() {

    internal lateinit var binding: ActivityReleaseKidsModeBinding
    private val profileViewModel: ProfileViewModel by viewModels()
    private val analyticsTracker = AnalyticsTracker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReleaseKidsModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val watcher = ReleaseKidsModeActivityTextWatcher(this)
        binding.passwordInput.addTextChangedListener(watcher)
        // Called by hand because addTextChangedListener only reports later edits, so without this
        // the button state would not match the field's starting text.
        watcher.afterTextChanged(binding.passwordInput.text)
        binding.cancelButton.setOnClickListener {
            analyticsTracker.trackEvent(AnalyticsEvent.TapButton.KidsModeDisableCancel(ReleaseKidsModeScreenProvider()))
            finish()
        }
        binding.releaseButton.setOnClickListener {
            analyticsTracker.trackEvent(AnalyticsEvent.TapButton.KidsModeDisableConfirm(ReleaseKidsModeScreenProvider()))
            lifecycleScope.launch {
                // the server's list: the cached one (AppState.profileList) is emptied once a profile is chosen
                val mainProfileId = ProfileRepository().getProfileList()?.profileList
                    ?.firstOrNull { it.isMainProfile }?.profileId ?: 0
                // If the list is missing or has no main profile, the id falls back to 0 and the
                // entered code is still sent for checking.
                profileViewModel.verifyPassCode(mainProfileId, binding.passwordInput.text?.toString())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsTracker.trackScreen(ReleaseKidsModeScreenProvider())
    }

    override fun handleEvent(event: Event) {
        if (event is ProfileEvent.PassCodeOk) {
            startActivity(Intent(this, ProfileSelectActivity::class.java))
            // Closing here means that going back from profile selection does not return to this
            // PIN screen.
            finish()
        }
        if (event is ProfileEvent.PassCodeNg) {
            binding.passwordInput.text?.clear()
        }
    }
}
