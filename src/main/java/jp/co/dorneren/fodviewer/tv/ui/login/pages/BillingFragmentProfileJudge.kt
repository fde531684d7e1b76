/*
 * Suspending wrapper that calls profileJudge and does nothing else.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

internal suspend fun BillingFragment.profileJudgeAndContinue() {
    profileJudge()
}
