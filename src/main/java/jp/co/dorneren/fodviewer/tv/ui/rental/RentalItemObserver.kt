/*
 * Receives a rental item result, first dismissing the activity's current dialog, then binding
 * title, item and coin amount on success or showing the rental error on failure.
 */
package jp.co.dorneren.fodviewer.tv.ui.rental

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.rental.RentalItem

internal class RentalItemObserver(private val activity: RentalActivity) : kotlin.jvm.functions.Function1<ApiResult<RentalItem>, Unit> {

    public override fun invoke(result: ApiResult<RentalItem>) {
        // With no current dialog the safe call skips the dismiss.
        RentalActivity.currentDialog(activity)?.dismiss()
        when (result) {
            is ApiResult.Success -> {
                val rentalItem = result.value
                RentalActivity.setProgramTitle(activity, rentalItem.programTitle)
                RentalActivity.bindRentalItem(activity, rentalItem)
                RentalActivity.setRentalCoin(activity, rentalItem.rentalCoin)
            }
            is ApiResult.Failure -> {
                // エラーパターン
                RentalActivity.showRentalError(activity, result.error)
            }
        }
    }
}
