/*
 * Passes each login status that the fragment's account view model emits, collected in the
 * fragment's lifecycle scope, to a LoginRedirectHandler.
 */
package app.ui.home

import androidx.lifecycle.lifecycleScope
import flows.collectIn

class CollectLoginState(
    private val fragment: HomeFragment,
) {
    suspend fun collect() {
        fragment.accountViewModel.loginStatus()
            .collectIn(fragment.lifecycleScope) { isLogin -> handleLoginResult(isLogin) }
    }

    private val handleLoginResult = LoginRedirectHandler(fragment = fragment)
}
