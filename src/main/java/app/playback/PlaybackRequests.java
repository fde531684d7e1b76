/*
 * The three network calls needed to start playback: getting an auth token, then fetching stream or
 * playback details for an episode chapter at a given position. Each method takes a Continuation,
 * and its Object result is either the value or the suspension marker.
 */
package app.playback;

import java.time.Duration;

import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId;

import kotlin.coroutines.Continuation;

public interface PlaybackRequests {
    Object fetchToken(String pcid, String token, String uuid, Continuation cont);

    Object fetchStream(String              authToken,
                           EpisodeId           episodeId,
                           String              chapterId,
                           Duration            position,
                           String              manifest,
                           String              video,
                           String              drm,
                           Continuation                 cont);

    Object fetchPlayback(String              authToken,
                             EpisodeId           episodeId,
                             String              chapterId,
                             Duration            position,
                             Continuation                 cont);
}
