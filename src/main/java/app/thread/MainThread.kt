/*
 * Gives the main Looper's thread, looked up again on every read.
 */
package app.thread

import android.os.Looper

object MainThread {
    val thread: Thread
        get() = Looper.getMainLooper().thread
}
