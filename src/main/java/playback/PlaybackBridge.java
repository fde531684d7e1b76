/*
 * Passes a drama id, force flag and coroutine continuation straight to one PremiumEntryFetcher and
 * returns whatever it returns.
 */
package playback;

import premium.PremiumEntryFetcher;
import kotlin.coroutines.Continuation;

public final class PlaybackBridge {
    public final PremiumEntryFetcher delegate = new PremiumEntryFetcher();

    public Object prepare(int dramaId, boolean force, Continuation continuation) {
        return delegate.fetchPremiumEntry(dramaId, force, continuation);
    }
}
