/*
 * Routes the Amazon user-status result to one outcome in a fixed priority: an already-premium
 * notice, the button's external link, a hold-state link dialog, or starting the Amazon purchase
 * flow. On failure it shows a user-status error dialog instead. Both branches dismiss the
 * fragment's dialog first, and it is shown again only when the purchase flow starts.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.premium.ButtonPartsData
import jp.co.dorneren.fodviewer.tv.model.user.UserStatus
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.DialogHelper
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.showMessageDialog
import kotlinx.coroutines.launch
import app.ids.StringIds

/**
 * Amazonの場合のユーザー状態取得結果をハンドリングする
 */
internal suspend fun BillingFragment.handleAmazonResult(
    result: ApiResult<UserStatus>,
    buttonPartsData: ButtonPartsData,
) {
    when (result) {
        is ApiResult.Success -> {
            val userStatus = result.value
            dialog.dismiss()
            // すでにプレミアム会員の場合にはダイアログ表示
            if (userStatus.isPremiumMember) {
                // The dialog is launched in lifecycleScope, so this function returns without
                // waiting for it. context!! is read inside the coroutine and throws if the
                // fragment is detached by then.
                lifecycleScope.launch {
                    this@handleAmazonResult.showMessageDialog(
                        context!!.resources.getString(StringIds.alreadyPremiumTitleResId),
                        context!!.resources.getString(StringIds.alreadyPremiumMessageResId),
                        "already_premium",
                    )
                }
            } else if (!buttonPartsData.linkUrl.isBlank()) {
                // A non-blank linkUrl takes priority over the hold check. For example, a
                // non-premium user on hold whose linkUrl is non-blank opens the link and never
                // sees the hold dialog. A whitespace-only linkUrl counts as blank and falls
                // through to the next check.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(shapingWord(buttonPartsData.linkUrl)),
                    ),
                )
            } else if (userStatus.isNoPremiumMemberHold) {
                lifecycleScope.launch {
                    DialogHelper.showLinkDialog(
                        this@handleAmazonResult,
                        context!!.resources.getString(StringIds.dialogTitleResId),
                        context!!.resources.getString(StringIds.dialogButtonResId),
                        loginViewModel.createUrl().buildMembershipRefererUrl(
                            context!!.resources.getString(StringIds.refererTitleResId),
                            context!!.resources.getString(StringIds.refererMessageResId),
                        ),
                        true,
                    )
                }
            } else {
                // This is the only path that re-shows the dismissed dialog, just before the Amazon
                // billing flow starts.
                dialog.show()
                onBillingAmazonBtnClicked()
            }
            return
        }
        is ApiResult.Failure -> {
            // The unchecked cast throws ClassCastException if the failure carries an error that is
            // not an AppError.
            val appError = result.error as AppError
            dialog.dismiss()
            DialogHelper.showApiErrorDialog(
                this@handleAmazonResult,
                "閉じる",
                ApiErrorType.USER_STATUS,
                appError,
            )
            return
        }
    }
}
