/*
 * Declares three Kotlin suspend-style loads, each taking a Continuation and returning an untyped
 * Object.
 */
package app.announcement;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface SuspendLoader {
    Object loadLatest(Continuation continuation);
    Object loadByIds(List ids, Continuation continuation);

    Object refresh(Continuation continuation);
}
