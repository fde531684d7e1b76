/*
 * Forwards three suspendable playback calls to one PlaybackRequestsImpl held in playbackApi and
 * adds no logic of its own. Each method passes its arguments and the Kotlin Continuation straight
 * through. It returns whatever the delegate returns, which under the coroutine calling convention
 * is either the result or the COROUTINE_SUSPENDED marker.
 */
package app.core;

import java.time.Duration;

import app.playback.PlaybackRequests;
import app.playback.PlaybackRequestsImpl;
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId;
import kotlin.coroutines.Continuation;

public final class PlaybackFacade {
    /**
     * One shared delegate per facade instance, so all three calls go through the same
     * PlaybackRequestsImpl.
     */
    public final PlaybackRequests playbackApi = new PlaybackRequestsImpl();

    public final Object startPlayback(
        String accessToken,
        EpisodeId episodeId,
        String region,
        Duration timeout,
        Continuation $completion
    ) {
        return playbackApi.fetchPlayback(accessToken, episodeId, region, timeout, $completion);
    }

    public final Object reportProgress(
        String accessToken,
        EpisodeId episodeId,
        String region,
        Duration timeout,
        String streamUrl,
        String appVersion,
        String userAgent,
        Continuation $completion
    ) {
        // The stream URL, app version and user agent go to fetchStream unchanged, after the same
        // four arguments that startPlayback sends.
        return playbackApi.fetchStream(accessToken, episodeId, region, timeout, streamUrl, appVersion, userAgent, $completion);
    }

    public final Object checkAccess(
        String accessToken,
        String squareId,
        String deviceId,
        Continuation $completion
    ) {
        return playbackApi.fetchToken(accessToken, squareId, deviceId, $completion);
    }
}
