/*
 * Fills three image views with QR codes for URLs that hostViewModel.createUrl() builds from string
 * resources. iconThree links to the specified-commercial URL, while iconOne and iconTwo both link
 * to the membership URL and differ only in the referer they attach.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import qrcode.setQrCode
import app.ids.StringIds
import jp.co.dorneren.fodviewer.tv.databinding.FragmentSignUpRegisterEmailBinding

/**
 * Each context!! throws if the receiver has no context, so this must run while one is attached.
 */
private suspend fun SignUpRegisterEmailFragment.setQrImages(binding: FragmentSignUpRegisterEmailBinding) {
    binding.iconThree.setQrCode(
        hostViewModel.createUrl().buildUrl(
            context!!.resources.getString(
                StringIds.specifiedCommercialUrl
            )
        )
    )
    // The cancel referer goes to iconOne and the help referer goes to iconTwo.
    binding.iconOne.setQrCode(
        hostViewModel.createUrl().buildMembershipRefererUrl(
            context!!.resources.getString(StringIds.membershipUrl),
            context!!.resources.getString(StringIds.cancelReferer)
        )
    )
    binding.iconTwo.setQrCode(
        hostViewModel.createUrl().buildMembershipRefererUrl(
            context!!.resources.getString(StringIds.membershipUrl),
            context!!.resources.getString(StringIds.helpReferer)
        )
    )
}
