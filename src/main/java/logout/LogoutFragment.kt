/*
 * A My Page tab holding a single logout button, which runs the view model's logout flow to its end
 * and then posts a refresh event for the account tab. It reports its content as ready at once and,
 * when the tabs hand focus over, gives that focus to the button.
 */
package logout

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.account.AccountFragment
import app.account.AccountViewModel
import app.ids.EventBus
import ids.LayoutIds
import jp.co.dorneren.fodviewer.tv.databinding.FragmentLogoutBinding
import jp.co.dorneren.fodviewer.tv.model.event.MyPageEvent
import kotlinx.coroutines.launch

/**
 * マイページの「ログアウト」タブ。ボタンでセッションを消去し、マイページをログアウト状態に戻す。
 */
class LogoutFragment : Fragment(LayoutIds.fragment_logout), AccountFragment.NavigableTab {

    private val viewModel: AccountViewModel by viewModels()

    /**
     * Bound lazily through requireView(), so it must first be read once the view exists; reading
     * it earlier throws.
     */
    private val binding: FragmentLogoutBinding by lazy { FragmentLogoutBinding.bind(requireView()) }

    override fun isContentReady(): Boolean = true

    /**
     * Returns whether the button took the focus, so a refused request counts as a move the tab
     * could not handle.
     */
    override fun canHandleFocusMove(): Boolean = binding.logoutButton.requestFocus()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.logoutButton.text = "ログアウト"
        binding.logoutButton.setOnClickListener {
            lifecycleScope.launch {
                // logout は分析イベントを送ってから、セッションを消去する Flow を返す
                viewModel.logout().collect {}
                // Reached only once collect returns, that is, after the flow has completed; if the
                // flow throws, no refresh is posted.
                EventBus.post(MyPageEvent.RefreshAccountTabEvent(false))
            }
        }
    }
}
