/*
 * My page events: status or message errors, account tab return or refresh, and moves to the terms
 * tabs.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import jp.co.dorneren.fodviewer.tv.model.error.AppError

sealed class MyPageEvent : Event() {
  class UserStatusError(val appError: AppError) : MyPageEvent()
  class ErrorEvent(val message: String) : MyPageEvent()
  object ReturnAccountTabEvent : MyPageEvent()
  /**
   * Carries the login state the account tab is refreshed with.
   */
  class RefreshAccountTabEvent(val isLoggedIn: Boolean) : MyPageEvent()
  object NextTermsTabMove : MyPageEvent()
  object NextVmTermsTabMove : MyPageEvent()
}
