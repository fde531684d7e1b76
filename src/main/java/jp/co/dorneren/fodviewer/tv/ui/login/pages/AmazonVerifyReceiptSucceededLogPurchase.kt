/*
 * Records a purchase after a receipt check, passing the user's past-premium flag and the FOD ID
 * from the login view model.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus

class AmazonVerifyReceiptSucceededLogPurchase(private val fragment: BillingFragment) {

    suspend operator fun invoke(result: ApiResult<UserStatus>) {
        with(fragment) {
            // When the result holds no user status, the past-premium flag falls back to false, so
            // the purchase is still logged.
            viewModel.logPurchase(
                result.getOrNull()?.isPastPremiumMember ?: false,
                loginViewModel.fodId()
            )
        }
    }
}
