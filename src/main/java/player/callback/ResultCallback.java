/*
 * Reports a success flag through a Kotlin Continuation and returns Object, the form a Kotlin
 * suspend function takes when seen from Java.
 */
package player.callback;

import kotlin.coroutines.Continuation;

public interface ResultCallback {
  Object onResult(boolean success, Continuation continuation);
}
