/*
 * Renders a fetched promotion onto the campaign screen binding. A failed result shows the campaign
 * API error dialog and stops there. A successful result records the promotion version and fills
 * the thumbnail, title, description and optional buttons. It then builds the option button list in
 * a coroutine and records a detail tracking event.
 */
package jp.co.dorneren.fodviewer.tv.ui.campaign

import android.view.View
import androidx.lifecycle.lifecycleScope
import jp.co.dorneren.fodviewer.tv.model.util.results.ApiResult
import app.ids.loadImageSimpleUrl
import jp.co.dorneren.fodviewer.tv.databinding.ActivityCampaignBinding
import jp.co.dorneren.fodviewer.tv.model.error.AppError
import jp.co.dorneren.fodviewer.tv.model.promotion.Promotion
import jp.co.dorneren.fodviewer.tv.model.promotion.PromotionButton
import jp.co.dorneren.fodviewer.tv.ui.dialog.error.ApiErrorType
import kotlinx.coroutines.launch
import ui2.showApiErrorDialogWithoutSecondary
import ui2.showOverviewDialog
import views.resetScroll

internal class PromotionObserver(val binding: ActivityCampaignBinding, val activity: CampaignActivity) : suspend (ApiResult<Promotion>) -> Unit {
    override suspend fun invoke(result: ApiResult<Promotion>): Unit = with(binding) {
        // Hidden for both outcomes, before the result is examined.
        binding.frameLayout.visibility = View.GONE
        val promotion = when (result) {
            is ApiResult.Success -> {
                with(activity.promotionViewModel.tracker) {
                    setPromotionVersion(result.value.promotionId)
                }
                result.value
            }
            is ApiResult.Failure -> {
                // The return exits invoke, so none of the views below are bound for a failed
                // result.
                with(activity.showApiErrorDialogWithoutSecondary("\u9589\u3058\u308b", ApiErrorType.CAMPAIGN, result.error)) {
                    return
                }
            }
        }
        detailDivider.visibility = View.VISIBLE
        campaignThumbnail.loadImageSimpleUrl(promotion.imageUrl)
        val item = promotion.promotionItem
        campaignTitle.text = item.title
        subtitleShowYoutube.text = item.description
        // Each flag maps directly: true shows the button and false removes it from the layout.
        buttonCampaignThumbnail.visibility = when (item.isTosButton) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        buttonCampaignKv.visibility = when (item.isPrivacyPolicyButton) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        // With no other button the view is hidden. With one, a click records a tap and opens an
        // overview dialog built from the button dialog's title, description and link.
        when (val otherButton = item.otherButton) {
            null -> showMoreButton.visibility = View.GONE
            else -> {
                showMoreButton.apply {
                    visibility = View.VISIBLE
                    text = otherButton.title
                    setOnClickListener {
                        with(activity.promotionViewModel) {
                            trackPromotionTap(otherButton.title, otherButton.dialog.title)
                            activity.showOverviewDialog(otherButton.dialog.title, otherButton.dialog.description, otherButton.dialog.link, true)
                        }
                    }
                }
            }
        }
        // Runs in the activity's lifecycle scope, so it is cancelled with the activity. invoke
        // does not wait for it, so the tracking call below may run before the list is set.
        activity.lifecycleScope.launch {
            val buttons = promotion.promotionButtons.mapNotNull {
                when {
                    // A login-checked button is dropped when fetchPromotion returns true and kept
                    // otherwise, and fetchPromotion is called once per such button. Example: [A
                    // with checkLogin, B] with a true result gives [B, closing button].
                    it.checkLogin -> {
                        if (when (activity.promotionViewModel.fetchPromotion()) {
                            true -> true
                            else -> false
                        }
                        ) {
                            return@mapNotNull null
                        }
                    }
                    else -> {}
                }
                return@mapNotNull it
            } + PromotionButton("\u9589\u3058\u308b", null, false)
            campaignDatails.adapter = activity.OptionButton(buttons, promotion.promotionId)
            scrollView.resetScroll()
        }
        with(activity.promotionViewModel) {
            trackCustomDetailOverride(promotion.promotionItem.title)
        }
    }
}
