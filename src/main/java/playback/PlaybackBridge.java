package playback;

import premium.PremiumEntryFetcher;
import xl.d_2;

public final class PlaybackBridge {
    public final PremiumEntryFetcher delegate = new PremiumEntryFetcher();

    /**
     * Forwards to the fetcher, passing the continuation straight through.
     */
    public Object prepare(int dramaId, boolean force, d_2 continuation) {
        return delegate.fetchPremiumEntry(dramaId, force, continuation);
    }
}
