package player.callback;

import async.ResumeHandle;

/**
 * Receives whether the operation succeeded, plus the handle passed along for resuming.
 */
public interface ResultCallback {
  Object onResult(boolean success, ResumeHandle continuation);
}
