package jp.co.dorneren.fodviewer.tv.model.deserializer;

import jp.co.dorneren.fodviewer.tv.model.episode.Options;

public final class EpisodeOptionsSafeListSerializer extends SafeListSerializer<Options> {
    public static final int $stable = 0;
    public static final EpisodeOptionsSafeListSerializer INSTANCE = new EpisodeOptionsSafeListSerializer();

    /**
     * Public and without arguments: the serialization compiler plugin builds a with= serializer
     * that is not a Kotlin object through its no-argument constructor (a private one crashed it).
     */
    public EpisodeOptionsSafeListSerializer() {
        super(Options.Companion.serializer(), Options.StreamingOnly);
    }
}
