/*
 * Hands each profileSettings result to navigateHomeCoroutine; collectLatest cancels an unfinished
 * call when a newer value arrives.
 */
package app.account

import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectUserStatusCoroutine(fragment: AccountFragment) {
    fragment.profileViewModel.profileSettings.collectLatest { result -> navigateHomeCoroutine(fragment, result) }
}
