/*
 * Shows a dialog with a fixed notice message and a web link.
 */
package app.login2

import jp.co.dorneren.fodviewer.tv.ui.util.fragments.DialogHelper
import app.ids.StringIds

internal class ShowMigrationNotice(private val fragment: LoginFragment) {
    suspend operator fun invoke() {
        // The link comes from the host view model's URL builder, fed with the membership and
        // migration page URL resources. context!! throws if the fragment has no context.
        val url = fragment.hostViewModel.createUrl()
            .buildMembershipRefererUrl(
                fragment.context!!.resources.getString(StringIds.membership_url),
                fragment.context!!.resources.getString(StringIds.migration_page_url)
            ).toString()
        // The dialog has no title. It has withWeb set to true and is given the built URL string.
        DialogHelper.showDialog(
            instance = fragment,
            title = null,
            message = "FOD\u30b5\u30fc\u30d3\u30b9\u30ea\u30cb\u30e5\u30fc\u30a2\u30eb\u306b\u4f34\u3044\u300120\u5e749\u67088\u65e5\u3088\u308a\u3001FOD\u30a2\u30ab\u30a6\u30f3\u30c8\u3078\u306e\u79fb\u884c\u3092\u304a\u9858\u3044\u3057\u3066\u304a\u308a\u307e\u3059\u3002\n\u79fb\u884c\u65b9\u6cd5\u306e\u8a73\u7d30\u306f\u4e0b\u8a18WEB\u30b5\u30a4\u30c8\u304b\u3089\u3054\u78ba\u8a8d\u304f\u3060\u3055\u3044\u3002",
            withWeb = true,
            url = url
        )
    }
}
