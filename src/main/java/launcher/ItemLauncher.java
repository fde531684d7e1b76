package launcher;

/**
 * ThumbnailView.playFirst hands its first item here and does not expect the call to return (the
 * decompiled caller throws right after it). No caller in the app launches a thumbnail item, so
 * this ends the same way: it throws.
 */
public final class ItemLauncher {
    private ItemLauncher() {
    }

    public static Void launch(Object item) {
        throw new UnsupportedOperationException("No launcher for thumbnail item " + item);
    }
}
