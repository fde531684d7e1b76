/*
 * Connects LoginActivity to two event sources: app-wide events from EventBus, and the tab and
 * content events of its LoginViewModel. Bus events move focus to the selected tab, start the
 * screen saver over three login pages, reset or stop the activity's screen-saver timer, and open
 * the mail-auth page. View-model events swap tab fragments or content fragments. Each call to
 * observeEvents registers the view-model observers again.
 */
package jp.co.dorneren.fodviewer.tv.ui.login

import android.content.Intent
import android.widget.TextView

import app.ids.EventBus

import util.ViewUtils

import jp.co.dorneren.fodviewer.tv.FodApplication
import jp.co.dorneren.fodviewer.tv.databinding.ActivityLoginBinding
import jp.co.dorneren.fodviewer.tv.model.event.LoginFragmentEvent
import jp.co.dorneren.fodviewer.tv.model.event.ScreenSaverEvent
import jp.co.dorneren.fodviewer.tv.ui.login.pages.ConfirmPasswordFragment
import jp.co.dorneren.fodviewer.tv.ui.login.pages.HowToLoginFragment
import jp.co.dorneren.fodviewer.tv.ui.login.pages.RestorePurchaseFragment
import jp.co.dorneren.fodviewer.tv.ui.screensaver.ScreenSaverActivity

internal class LoginActivityEventObserver(
    private val activity: LoginActivity,
    private val tags: Array<TextView>,
    private val binding: ActivityLoginBinding,
) {
    fun observeEvents() {
        // Every bus event reaches this one handler. Only TabFocusEvent goes through the when, and
        // the other cases are separate type checks, so an event that matches none of them is
        // ignored.
        EventBus.getEventLiveData()
            .observeWithTag(activity, tag = "focus_event") { event ->
                when (event) {
                    is LoginFragmentEvent.TabFocusEvent -> {
                        // Focus goes to each selected tab. If no tab is selected, focus does not
                        // change.
                        tags.forEach {
                            if (it.isSelected) {
                                ViewUtils.requestFocus(it)
                            }
                        }
                        binding.titleText.tag = "tag_login"
                    }
                    else -> {}
                }
                if (event is ScreenSaverEvent.ShowScreenSaverEvent) {
                    // The screen saver opens only while the login container holds one of these
                    // three fragments; any other fragment or an empty container does nothing.
                    when (activity.supportFragmentManager.findFragmentById(activity.binding.loginFragmentContainer.id)) {
                        is HowToLoginFragment,
                        is ConfirmPasswordFragment,
                        is RestorePurchaseFragment,
                        -> {
                            // The app-wide timer in FodApplication.AppState is stopped before
                            // ScreenSaverActivity starts.
                            FodApplication.AppState.screenSaverTimer.screenSaverTimerStop()
                            activity.startActivity(
                                Intent(
                                    activity,
                                    ScreenSaverActivity::class.java,
                                ),
                            )
                        }
                    }
                }
                if (event is ScreenSaverEvent.StartTimerScreenSaverEvent) {
                    activity.screenSaverTimer.screenSaverTimerReset()
                }
                if (event is ScreenSaverEvent.StopTimerScreenSaverEvent) {
                    activity.screenSaverTimer.screenSaverTimerStop()
                }
                // The mail address and hash key are stored on the activity before the switch, so
                // both are already set when the "tag_mail_auth" content is shown.
                if (event is LoginFragmentEvent.MailAuthEvent) {
                    ViewUtils.requestFocus(binding.titleText)
                    activity.mailAddress = event.mailAddress
                    activity.hashKey = event.hashKey
                    activity.switchContentFragment("tag_mail_auth")
                }
            }
        activity.viewModel.tabSwitchEvent.observe(activity, { event ->
            val eventTabTag = event.tagView.tag as String
            // Both branches clear switchingTab, which switchTab set. For example, if currentTag is
            // "tag_login" and the same tab arrives again, only the flag is cleared.
            if (activity.currentTag == eventTabTag) {
                activity.viewModel.switchingTab = false
            } else {
                // The flag, currentTag and the tab's selected state are updated only inside the
                // callback passed to switchFragment.
                activity.switchFragment(eventTabTag) {
                    activity.viewModel.switchingTab = false
                    activity.currentTag = eventTabTag
                    event.tagView.isSelected = true
                }
            }
        })

        activity.viewModel.switchingContentEvent.observe(activity, { nextFragmentTag ->
            activity.switchContentFragment(nextFragmentTag)
        })
    }
}
