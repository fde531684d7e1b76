package app.ui.accountterms

import android.net.Uri
import app.ui.accountterms.TermsViewModel.InfoBaseType

/**
 * 表示するタイトル・URL・種別のデータ
 *
 */
data class UrlData(
    val title: String,
    val url: Uri,
    val infoBaseType: InfoBaseType
)
