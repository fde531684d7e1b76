/*
 * Handles a loaded rental item: it dismisses the activity's current dialog, then on success fills
 * in the program title, item details and coin amount, and on failure shows the rental error.
 */
package jp.co.dorneren.fodviewer.tv.ui.rental

import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.rental.RentalItem

public class RentalItemCallback(private val activity: RentalActivity) : kotlin.jvm.functions.Function1<ApiResult<RentalItem>, Unit> {

    public override fun invoke(result: ApiResult<RentalItem>) {
        // The safe call makes the dismiss a no-op when no dialog is set.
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
