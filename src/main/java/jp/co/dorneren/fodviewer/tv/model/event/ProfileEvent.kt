/*
 * Defines the closed set of profile-related events. The objects are signals with no data, while
 * the classes carry a message, an AppError, a flag or a profile id, so a when over ProfileEvent
 * can cover every case.
 */
package jp.co.dorneren.fodviewer.tv.model.event

import jp.co.dorneren.fodviewer.tv.model.error.AppError

sealed class ProfileEvent : Event() {

    class ErrorEvent(val message: String) : ProfileEvent()

    object ReturnProfileTabEvent : ProfileEvent()
    object ProfileManagementReLoad : ProfileEvent()
    object CheckUserStatus : ProfileEvent()
    class KidsCheckResult(val isKids: Boolean) : ProfileEvent()
    class UserStatusError(val appError: AppError) : ProfileEvent()
    /**
     * Pairs the pass-code result flag with the profile id it applies to; as a plain class, it
     * compares by identity.
     */
    class ClosePassCode(val isOk: Boolean, val profileId: Int) : ProfileEvent()
    class ProfileErrorEvent(val appError: AppError) : ProfileEvent()
    class ProfileAvatarErrorEvent(val appError: AppError) : ProfileEvent()
    class ProfilePassCodeErrorEvent(val appError: AppError) : ProfileEvent()
    class RefreshAccountTabEvent(val isLoggedIn: Boolean) : ProfileEvent()
    class CheckReSelectProfile(val isNoCheck: Boolean) : ProfileEvent()
    object PassCodeOk : ProfileEvent()
    object PassCodeNg : ProfileEvent()
    object DialogCloseButton : ProfileEvent()
}
