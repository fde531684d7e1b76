package intents

import android.content.Intent

/**
 * Starts the target as the root of a new task, clearing the activities before it, so Back from it
 * leaves the app instead of returning to the screen that launched it.
 */
fun Intent.applyLaunchFlags(): Intent =
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

/** Returns to the target already in the task, closing the activities above it. */
fun Intent.clearTop(): Intent = addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
