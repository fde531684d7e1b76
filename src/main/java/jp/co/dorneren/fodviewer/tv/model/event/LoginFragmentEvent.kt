/*
 * Requests and outcomes of the login fragment; only mail authentication carries data.
 */
package jp.co.dorneren.fodviewer.tv.model.event

sealed class LoginFragmentEvent : Event() {
  object TabFocusEvent : LoginFragmentEvent() // フォーカス要請
  /**
   * Holds the address and hash key used for mail address authentication.
   */
  class MailAuthEvent(
    val mailAddress: String,
    val hashKey: String
  ) : LoginFragmentEvent() // メールアドレス認証
  object OldFodIdLogin : LoginFragmentEvent() // 古いFODID
  object LoginFail : LoginFragmentEvent() // ログイン失敗
  object LoginProcessSuccess : LoginFragmentEvent() // ログイン成功
  object MailAuthShow : LoginFragmentEvent() // メール認証画面
}
