package app.episode.repository;

import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend functions called from Java: pass a Continuation.
 */
public interface SuspendSource {
    Object fetchSeries(Continuation continuation);
    Object fetchCatalog(Continuation continuation);
}
