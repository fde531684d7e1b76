/*
 * Suspends while the view model loads the membership number, passing true.
 */
package jp.co.dorneren.fodviewer.tv.ui.profile

suspend fun ProfileFragment.loadProfileCoroutine() {
    viewModel.loadMembershipNumber(true)
}
