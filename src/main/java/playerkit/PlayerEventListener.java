package playerkit;

/**
 * What the player tells the app: playback state, the end of an episode (with the position to
 * keep), a change of episode or voice, and a program to open.
 */
public interface PlayerEventListener {
    void onDisplayRecommend();

    void onEnd(String programId, String episodeId, long time, long duration);

    void onError(String message);

    void onPause();

    void onResume();

    void onFinish();

    void onChange(String episodeId, long time);

    void onPlay();

    void onPlayContent(String episodeId);

    void onOpenContent(String programId, boolean isTver);
}
