/*
 * Singleton list serializer for episode Options. It hands SafeListSerializer the generated Options
 * serializer together with Options.StreamingOnly. The constructor is private, so callers use
 * INSTANCE.
 */
package jp.co.dorneren.fodviewer.tv.model.deserializer;

import jp.co.dorneren.fodviewer.tv.model.episode.Options;

public final class EpisodeOptionsSafeListSerializer extends SafeListSerializer<Options> {
    public static final int $stable = 0;
    public static final EpisodeOptionsSafeListSerializer INSTANCE = new EpisodeOptionsSafeListSerializer();

    private EpisodeOptionsSafeListSerializer() {
        super(Options.Companion.serializer(), Options.StreamingOnly);
    }
}
