/*
 * Reports through the optional callback whether the program is cached in playbackViewModel,
 * logging the result first; with a null callback it only logs.
 */
package jp.co.dorneren.fodviewer.tv.ui.player

import android.util.Log
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId
import callback.BooleanCallback

suspend fun checkMyListStatus(activity: PlayerActivity, programId: String, callback: BooleanCallback?) {
    val isMyList = activity.playbackViewModel.isProgramCached(ProgramId(programId))
    Log.d("PlayerActivity", "isMyList: $isMyList")
    callback?.onResult(activity.playbackViewModel.isProgramCached(ProgramId(programId)))
}
