/*
 * Sends each playback request to AppRepositories.Companion without caching or retrying, and
 * returns the repository's result or suspension marker as is. Results, errors and suspension all
 * come from the repository calls.
 */
package app.playback;

import java.time.Duration;

import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId;

import app.repository.AppRepositories;

import kotlin.coroutines.Continuation;

final public class PlaybackRequestsImpl implements PlaybackRequests {
    @Override
    public Object fetchToken(String pcid, String token, String uuid, Continuation cont) {
        return AppRepositories.Companion.requestAuthToken(pcid, token, uuid, cont);
    }
    // The mask leaves the boolean flag at its default value.
    @Override
    public Object fetchStream(String authToken, EpisodeId episodeId, String chapterId, Duration position, String manifest, String video, String drm, Continuation cont) {
        // manifest is passed before position here, unlike the interface's order, so changing the
        // order changes which value the repository gets in each slot.
        return AppRepositories.Companion.getEpisodeInfo(authToken, episodeId, chapterId, manifest, position, video, drm, true, cont);
    }
    @Override
    public Object fetchPlayback(String authToken, EpisodeId episodeId, String chapterId, Duration position, Continuation cont) {
        // The boolean flag is passed as true, just as in fetchStream.
        return AppRepositories.Companion.getEpisodePlayback(authToken, episodeId, chapterId, position, true, cont);
    }
}
