/*
 * Starts playing a program chosen from a My List event.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import jp.co.dorneren.fodviewer.tv.model.event.Event
import jp.co.dorneren.fodviewer.tv.model.event.MyListApiErrorEvent

class InsertMyListProgram(
    private val playerActivity: PlayerActivity,
    private val event: Event
) {
    suspend operator fun invoke() {
        // The cast throws unless event is a MyListApiErrorEvent.MyListInsertProgram.
        playerActivity.playbackViewModel.playProgram((event as MyListApiErrorEvent.MyListInsertProgram).programId)
    }
}
