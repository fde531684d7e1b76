/*
 * A fragment for My Page's user settings tab: it inflates its data-bound layout, fills the setting
 * text with the screen name from UserSettingScreenSupplier, and sends that screen to analytics on
 * each resume. As an AccountFragment.NavigableTab it reports its content as ready at once and
 * moves focus into its scroll view when asked.
 */
package usersetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.account.AccountFragment
import app.core.AnalyticsTracker
import jp.co.dorneren.fodviewer.tv.databinding.FragmentUserSettingBinding
import questionnaire.UserSettingScreenSupplier

/**
 * マイページの「ユーザー設定」タブ。設定項目の一覧を表示する。
 */
class UserSettingFragment : Fragment(), AccountFragment.NavigableTab {

    private lateinit var binding: FragmentUserSettingBinding

    private val analytics = AnalyticsTracker()

    override fun isContentReady(): Boolean = true

    /**
     * Returns whether the scroll view took focus; binding is lateinit, so calling this before
     * onCreateView throws.
     */
    override fun canHandleFocusMove(): Boolean = binding.scrollViewP.requestFocus()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setSettingText(UserSettingScreenSupplier().screenName)
        // Applies the bound text now rather than on the next frame, so it is there as soon as the
        // view exists.
        binding.executePendingBindings()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning to the tab reports the screen again.
        analytics.sendEvent(UserSettingScreenSupplier())
    }
}
