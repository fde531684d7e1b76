package app.ui.home

import androidx.lifecycle.lifecycleScope
import app.flow.collectWithLifecycle

class CollectLoginState(
    private val fragment: HomeFragment,
) {
    suspend fun collect() {
        // Every emitted login status is passed to the redirect handler.
        fragment.accountViewModel.loginStatus()
            .collectWithLifecycle(fragment.lifecycleScope) { isLogin -> handleLoginResult(isLogin) }
    }

    private val handleLoginResult = LoginRedirectHandler(fragment = fragment)
}
