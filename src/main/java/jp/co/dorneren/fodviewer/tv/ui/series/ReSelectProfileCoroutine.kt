/*
 * Reloads profile content when a profile re-selection check passes.
 */
package jp.co.dorneren.fodviewer.tv.ui.series

import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.ProfileEvent

suspend fun reSelectProfileCoroutine(event : Event , activity: SeriesDetailActivity)
{
    // The cast throws unless the event is CheckReSelectProfile. A true isNoCheck skips the
    // checkAutoSelectProfile call.
    val checkReSelectProfile = (event as ProfileEvent.CheckReSelectProfile).isNoCheck || activity.profileViewModel.checkAutoSelectProfile()
    if (checkReSelectProfile) { activity.reloadProfileContent() }
}
