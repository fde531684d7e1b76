package playback;

/**
 * The player's playback speeds.
 */
public enum PlaybackRate2 {
    PLAYBACK_RATE_1_0(1.0f),
    PLAYBACK_RATE_1_3(1.3f),
    PLAYBACK_RATE_1_5(1.5f);

    public final float speed;

    PlaybackRate2(float speed) {
        this.speed = speed;
    }
}
