/*
 * Holds one screen saver entry: the program it points to, its title, image URI and an optional
 * description.
 */
package jp.co.dorneren.fodviewer.tv.model.screensaver

import android.net.Uri

import jp.co.dorneren.fodviewer.tv.model.program.ProgramId

data class ScreenSaverItem(var programId: ProgramId,
                           var title: String,
                           var imageUrl: Uri,
                           var description: String?
)
