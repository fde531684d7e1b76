package playerkit;

import java.time.LocalDateTime;
import callback.BooleanCallback;
import playback.PlaybackQuality2;
import playback.PlaybackRate2;

/**
 * The settings the player menu reads and changes (kept by the app), and the My List questions it
 * asks.
 */
public interface PlayerSettings {
    boolean isSubTitle();

    void setSubTitle(boolean isSubTitle);

    boolean isMainVoice();

    void setMainVoice(boolean isMainVoice);

    boolean isClosedCaption();

    void setClosedCaption(boolean isClosedCaption);

    PlaybackRate2 getPlaybackRate();

    void setPlaybackRate(PlaybackRate2 playbackRate);

    PlaybackQuality2 getPlaybackQuality();

    void setPlaybackQuality(PlaybackQuality2 playbackQuality);

    boolean isContinued();

    void setContinued(Boolean isContinued);

    LocalDateTime getDateTime();

    void nextMyList(String programId, BooleanCallback callback);

    void checkMyList(String id, boolean isCheck, BooleanCallback callback);
}
