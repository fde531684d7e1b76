/*
 * Pairs a mail string with an address form meant for display.
 */
package jp.co.dorneren.fodviewer.tv.model.login

data class MailString(
    val mailString: String,
    val printableMailAddress: String
)
