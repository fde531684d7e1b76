package playback;

/** The player's picture quality choices (ROW is the low-bitrate one). */
public enum PlaybackQuality2 {
    PLAYBACK_QUALITY_AUTO,
    PLAYBACK_QUALITY_HIGH,
    PLAYBACK_QUALITY_ROW
}
