package playback;

/** The player's playback speeds: x1.0, x1.3 and x1.5. */
public enum PlaybackRate2 {
    PLAYBACK_RATE_1_0,
    PLAYBACK_RATE_1_3,
    PLAYBACK_RATE_1_5
}
