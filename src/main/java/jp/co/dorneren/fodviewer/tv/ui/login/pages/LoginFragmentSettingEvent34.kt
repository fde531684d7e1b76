/*
 * Builds a referer URL from two string resources and shows it as a link in a dialog over the login
 * fragment, under a fixed message.
 */
package jp.co.dorneren.fodviewer.tv.ui.login.pages

import app.ids.StringIds
import jp.co.dorneren.fodviewer.tv.ui.util.fragments.DialogHelper

internal class LoginFragmentSettingEvent34(
    private val fragment: LoginFragment,
) {
    suspend operator fun invoke() {
        // Both resource lookups force-unwrap the fragment's context, so this must run while the
        // fragment is attached, or it throws.
        val url = fragment.hostViewModel.createUrl().buildMembershipRefererUrl(
            fragment.context!!.resources.getString(StringIds.membershipRefererBase),
            fragment.context!!.resources.getString(StringIds.membershipRefererSuffix),
        )

        DialogHelper.showMessageWithLink(
            fragment = fragment,
            title = null,
            message = "FODサービスリニューアルに伴い、20年9月8日よりFODアカウントへの移行をお願いしております。\n" +
                "移行方法の詳細は下記WEBサイトからご確認ください。",
            url = url,
            isTopPage = true,
        )
    }
}
