/*
 * Wraps an ExoPlayer whose only content is a resource packaged with the app, with an IMA ad tag
 * attached, so what plays is the ad break that the tag URL returns. The constructor wires one
 * ImaAdsLoader into the media source factory, the PlayerView and the player. load() then fills the
 * tag URL's @-placeholders from user, video and device data and prepares the item. IMA ad events
 * and errors drive the PlayerState field and are forwarded to the PlayerListener, while the
 * player's own listener reports video size and playing changes. play(), pause() and the playing
 * callbacks switch to the UI thread by casting the context to Activity, and nothing should be
 * called after release().
 */
package elmelor;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.media3.ui.PlayerView;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import app.ids.PaginationItem;

import app.player3.Logger;
import app.player3.UserInfoFactory;
import app.player3.VideoInfo;

import java.util.Objects;

import java.util.List;

import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import androidx.media3.common.text.CueGroup;

import android.text.TextUtils;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;

public class ElmeLorPlayer {
    /**
     * Callbacks raised by IMA ad events, ad errors and player changes; several come in pairs for
     * one event, e.g. STARTED sends onAdPlaying then onAdStarted, and an ad error sends onError
     * then onAllAdsCompleted.
     */
    public interface PlayerListener {
        void onBufferingEnded();
        void onVideoSizeChanged(int w, int h);
        void onPrepared();
        void onLoaded();
        void onReady();
        void onAdPlaying();
        void onError(Throwable th);
        void onAllAdsCompleted();
        void onAdStarted();
        void onAdCompleted();
        void onAdEnded();
        void onFirstQuartile();
        void onMidpoint();
        void onThirdQuartile();
        void onBuffering();
        void onPaused();
        void onResumed();
    }

    public final Context context;
    public final PlayerView playerView;
    public final androidx.media3.exoplayer.ima.ImaAdsLoader adsLoader;
    public ExoPlayer player;
    public final PlayerListener listener;
    /**
     * Last size reported by the player's onVideoSizeChanged; both stay 0 until the first report.
     */
    public int videoHeight,videoWidth;
    /**
     * True only while the most recent ad event was AD_BUFFERING; onAdEvent overwrites it on every
     * event.
     */
    public boolean buffering = false;
    /**
     * Mirrors the player's onIsPlayingChanged value, set as soon as the callback arrives, before
     * the listener is told on the UI thread.
     */
    public boolean playing = false;
    /**
     * Ad from the latest ad event; when an event carries no ad the getters below fall back to 0 or
     * an empty string.
     */
    public Ad currentAd;
    /**
     * Set to NONE and then READYING by load(), and moved on by ad events and ad errors.
     */
    public PlayerState state = PlayerState.NONE;
    /**
     * Set by callers to defer a play request; resumePending() consumes and clears it.
     */
    public boolean pendingPlay = false;

    public boolean isPlaying() {
        return playing;
    }
    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public View getView() {
        return playerView;
    }
    /**
     * Position of the current ad within its pod as IMA reports it, or 0 when no ad is known.
     */
    public int getAdPosition2() {
        return currentAd == null?0:currentAd.getAdPodInfo().getAdPosition();
    }
    public int getTotalAds2() {
        return currentAd == null?0:currentAd.getAdPodInfo().getTotalAds();
    }
    public String getAdId() {
        return currentAd == null?"":currentAd.getAdId();
    }

    /**
     * True for NONE, READYING, COMPLETE and ERROR.
     */
    public boolean isIdle() {
        return !state.isActive();
    }

    /**
     * Returns 0 before load() and after an error without asking the player; otherwise the long
     * millisecond position is cast to int, which wraps past about 24.8 days (2^31 ms).
     */
    public int getCurrentPosition() {
        return state== PlayerState.NONE || state==PlayerState.ERROR?0:(int) player.getCurrentPosition();
    }

    /**
     * The player reports a negative duration while it is unknown, e.g. before preparation; that is
     * clamped to 0.
     */
    public long getDuration() {
        final long duration = player.getDuration();
        return (duration<0?0:duration);
    }

    /**
     * One load moves NONE to READYING in load(), READY on the first LOADED ad event, PLAYING or
     * PAUSE on ad STARTED, RESUMED and PAUSED, COMPLETE after all ads, ERROR on ad failures.
     */
    public enum PlayerState {
        NONE,
        READYING,
        READY,
        PLAYING,
        PAUSE,
        COMPLETE,
        ERROR;

        public boolean isActive() {
            return this == READY || this == PLAYING || this == PAUSE;
        }
    }
    /**
     * Builds the whole pipeline once; context must be an Activity because play(), pause() and
     * onIsPlayingChanged cast it.
     */
    public ElmeLorPlayer(Context context, PlayerListener listener) {
        logEntry();

        this.context = context;
        this.listener = listener;

        playerView = new PlayerView(context);
        // No built-in controls; playback is driven only through play(), pause() and load().
        playerView.setUseController(false);
        adsLoader = new androidx.media3.exoplayer.ima.ImaAdsLoader.Builder(context)
                .setAdEventListener(this::onAdEvent)
                .setAdErrorListener(this::onAdError)
                .build();

        // Every ad-tagged MediaItem gets the same adsLoader through adUiProvider, and the
        // PlayerView supplies the overlay where IMA renders the ad UI.
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(context)
                .setAdsLoaderProvider(this::adUiProvider)
                .setAdViewProvider(playerView);

        DefaultRenderersFactory trackSelector = new DefaultRenderersFactory(context);
        trackSelector.setExtensionRendererMode(1);

        player = new ExoPlayer.Builder(context, trackSelector)
                .setMediaSourceFactory(mediaSourceFactory)
                .build();
        playerView.setPlayer(player);
        // The ads loader needs the player attached before an ad-tagged item is prepared, which
        // load() does later.
        adsLoader.setPlayer(player);
        // Registers the shared listener so video size and playing changes reach the
        // PlayerListener; release() removes it.
        player.addListener(playerListener);
    }

    /**
     * Ignores the per-item ads configuration, so one loader serves every item.
     */
    private androidx.media3.exoplayer.source.ads.AdsLoader adUiProvider(MediaItem.AdsConfiguration ignored) {
        return adsLoader;
    }
    /**
     * Every IMA ad event passes through here: the overlay script runs first, then currentAd and
     * buffering are updated, then the event type picks the state change and callbacks.
     */
    private void onAdEvent(AdEvent event) {
        log("■AdEvent.Type=" + event.getType().toString() +" pos="+player.getCurrentPosition());

        ViewGroup adViewGroup = playerView.getAdViewGroup();
        if(adViewGroup!=null) {
            // Takes the overlay's first child as the ad WebView and runs a script that hides the
            // first element carrying both icon classes; the script's return value is only logged
            // by onIconHidden.
            WebView webView = (WebView)playerView.getAdViewGroup().getChildAt(0);
            if(webView!=null) {
                webView.evaluateJavascript("(function() { var icon = document.querySelector(\".videoAdUiIconV2.vastIcon\"); if(icon) icon.style.visibility = \"hidden\"; return top ? true : false; })();",
                        (s) -> onIconHidden(s));
            }
        }

        currentAd = event.getAd();
        // Compares the old and new buffering flags: e.g. AD_BUFFERING followed by STARTED gives
        // true then false, so onBufferingEnded fires before the STARTED callbacks.
        boolean b = buffering;
        buffering = event.getType() == AdEvent.AdEventType.AD_BUFFERING;

        if(b && !buffering) {
            listener.onBufferingEnded();
        }
        switch (event.getType()) {
            case LOADED:
                // Only the first LOADED after load() promotes READYING to READY; LOADED in any
                // other state still sends onLoaded and onPrepared.
                if(state== PlayerState.READYING) {
                    // 読み終わったらReady.!?
                    state = PlayerState.READY;
                    listener.onReady();
                }
                listener.onLoaded();
                listener.onPrepared();
                break;
            case AD_BREAK_FETCH_ERROR:
                // The listener gets a null cause here, unlike onAdError, and onAllAdsCompleted is
                // not sent.
                state = PlayerState.ERROR;
                listener.onError(null);
                break;
            case FIRST_QUARTILE:
                listener.onFirstQuartile();
                break;
            case MIDPOINT:
                listener.onMidpoint();
                break;
            case THIRD_QUARTILE:
                listener.onThirdQuartile();
                break;
            case STARTED:
                state = PlayerState.PLAYING;
                listener.onAdPlaying();
                listener.onAdStarted();
                break;
            // PAUSED and RESUMED only move state; the listener hears of pauses through
            // onIsPlayingChanged instead.
            case PAUSED:
                state = PlayerState.PAUSE;
                break;
            case RESUMED:
                state = PlayerState.PLAYING;
                break;
            case COMPLETED:
                listener.onAdCompleted();
                listener.onAdEnded();
                break;
            case ALL_ADS_COMPLETED:
                state = PlayerState.COMPLETE;
                listener.onAllAdsCompleted();
                break;
            case AD_BUFFERING:
                if(buffering) {
                    listener.onBuffering();
                }
                break;
        }
    }
    /**
     * Any ad error ends the session: state becomes ERROR, the cause (which can be null) goes to
     * onError, then onAllAdsCompleted lets the listener move on.
     */
    private void onAdError(AdErrorEvent event) {
        AdError adError = event.getError();
        log("adError="+adError.getMessage());

        state = PlayerState.ERROR;
        listener.onError(adError.getCause());
        listener.onAllAdsCompleted();
    }


    /**
     * Posts to the UI thread, or runs inline if already on it; clearing playWhenReady stops
     * playback, and onPaused follows through onIsPlayingChanged.
     */
    public void pause() {
        logEntry();
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.debug2("FODPlayer", "ElmeLorPlayer pause");
                player.setPlayWhenReady(false);
            }
        });
    }

    /**
     * Same thread switch as pause(); setting playWhenReady starts playback once the player is
     * ready, and onResumed follows through onIsPlayingChanged.
     */
    public void play() {
        logEntry();
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.debug2("FODPlayer", "ElmeLorPlayer play");
                player.setPlayWhenReady(true);
            }
        });
    }
    /**
     * Only the video size and isPlaying callbacks carry logic here. Every other method just passes
     * its arguments to the Player.Listener default.
     */
    public final Player.Listener playerListener = new Player.Listener() {

        @Override
        public void onRepeatModeChanged(int value) {
            Player.Listener.super.onRepeatModeChanged(value);
        }

        @Override
        public void onIsLoadingChanged(boolean flag) {
            Player.Listener.super.onIsLoadingChanged(flag);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int value) {
            Player.Listener.super.onPlaybackSuppressionReasonChanged(value);
        }

        @Override
        public void onPlayerError(PlaybackException value) {
            Player.Listener.super.onPlayerError(value);
        }

        @Override
        public void onDeviceInfoChanged(DeviceInfo value) {
            Player.Listener.super.onDeviceInfoChanged(value);
        }

        @Override
        public void onLoadingChanged(boolean flag) {
            Player.Listener.super.onLoadingChanged(flag);
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo first, Player.PositionInfo second, int value) {
            Player.Listener.super.onPositionDiscontinuity(first, second, value);
        }

        @Override
        public void onVolumeChanged(float value) {
            Player.Listener.super.onVolumeChanged(value);
        }

        @Override
        public void onPlaybackStateChanged(int value) {
            Player.Listener.super.onPlaybackStateChanged(value);
        }

        @Override
        public void onEvents(Player source, Player.Events value) {
            Player.Listener.super.onEvents(source, value);
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean flag) {
            Player.Listener.super.onShuffleModeEnabledChanged(flag);
        }

        @Override
        public void onPlayerErrorChanged(PlaybackException value) {
            Player.Listener.super.onPlayerErrorChanged(value);
        }

        @Override
        public void onTrackSelectionParametersChanged(TrackSelectionParameters value) {
            Player.Listener.super.onTrackSelectionParametersChanged(value);
        }

        // Caches the size for getVideoWidth and getVideoHeight before notifying, so the listener
        // can read it from either place.
        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            log("onVideoSizeChanged videoSize=" + videoSize.width + ", " + videoSize.height);
            videoWidth = videoSize.width;
            videoHeight = videoSize.height;
            listener.onVideoSizeChanged(videoWidth, videoHeight);
        }

        @Override
        public void onDeviceVolumeChanged(int value, boolean flag) {
            Player.Listener.super.onDeviceVolumeChanged(value, flag);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean flag, int value) {
            Player.Listener.super.onPlayWhenReadyChanged(flag, value);
        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean flag) {
            Player.Listener.super.onSkipSilenceEnabledChanged(flag);
        }

        @Override
        public void onMediaItemTransition(MediaItem mediaItem, int value) {
            Player.Listener.super.onMediaItemTransition(mediaItem, value);
        }

        @Override
        public void onTracksChanged(Tracks value) {
            Player.Listener.super.onTracksChanged(value);
        }

        @Override
        public void onMediaMetadataChanged(MediaMetadata value) {
            Player.Listener.super.onMediaMetadataChanged(value);
        }

        @Override
        public void onTimelineChanged(Timeline first, int value) {
            Player.Listener.super.onTimelineChanged(first, value);
        }

        @Override
        public void onRenderedFirstFrame() {
            Player.Listener.super.onRenderedFirstFrame();
        }

        @Override
        public void onPlayerStateChanged(boolean flag, int value) {
            Player.Listener.super.onPlayerStateChanged(flag, value);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters value) {
            Player.Listener.super.onPlaybackParametersChanged(value);
        }

        @Override
        public void onSurfaceSizeChanged(int first, int second) {
            Player.Listener.super.onSurfaceSizeChanged(first, second);
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands value) {
            Player.Listener.super.onAvailableCommandsChanged(value);
        }

        @Override
        public void onCues(CueGroup value) {
            Player.Listener.super.onCues(value);
        }

        @Override
        public void onAudioSessionIdChanged(int value) {
            Player.Listener.super.onAudioSessionIdChanged(value);
        }

        // playing is updated immediately so isPlaying() is current, while the listener call is
        // posted to the UI thread.
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            playing = isPlaying;
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.debug2("FODPlayer", "ElmeLorPlayer onIsPlayingChanged");
                    log("onIsPlayingChanged isPlaying="+isPlaying+", mExoPlayer.getPlayWhenReady()=" + player.getPlayWhenReady());
                    if(isPlaying) {
                        listener.onResumed();
                    } else {
                        listener.onPaused();
                    }
                }
            });
        }

        @Override
        public void onCues(List list) {
            Player.Listener.super.onCues(list);
        }

        @Override
        public void onMetadata(Metadata value) {
            Player.Listener.super.onMetadata(value);
        }
    };
    /**
     * Plays only when a deferred play was recorded; the flag is cleared either way, so a second
     * call does nothing.
     */
    public void resumePending() {
        logEntry();
        if(pendingPlay) {
            play();
        }
        pendingPlay = false;
    }

    /**
     * The ads loader is released first, then the player is detached from this listener and its
     * surface before its own release; afterwards position, duration and load must not be used.
     */
    public void release() {
        logEntry();
        adsLoader.release();

        player.removeListener(playerListener);
        player.setVideoSurface(null);
        player.release();
        playerView.clearDisappearingChildren();
    }

    private void onIconHidden(String s) {
        log("★hide ad chise icon="+s);
    }
    public final void logEntry() {
        log("");
    }
    /**
     * Prefixes msg with this class's simple name and the calling method found on the stack, e.g. a
     * call from onAdEvent logs as ElmeLorPlayer.onAdEvent followed by msg.
     */
    public final void log(String msg) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        String m = "";
        String callerInfo = "";
        boolean found = false;

        // take the first frame outside this log method as the caller
        for (StackTraceElement element : stackTrace) {
            String currentMethod = element.getClassName() + "." + element.getMethodName();

            // Frames run innermost first, getStackTrace then one or more log frames; the first
            // frame after those is taken as the caller.
            if (found && !currentMethod.equals(getClass().getName() + ".log")) {
                callerInfo = element.getMethodName();
                break;
            }
            if (currentMethod.equals(getClass().getName() + ".log")) {
                found = true;
            }
        }

        if(callerInfo!=null)
            m += "." + callerInfo;
        Logger.debug2("FODPlayer",this.getClass().getSimpleName()+ m + " " + msg);
    }

    /**
     * Resets state, fills the tag URL's placeholders, then replaces the current item and prepares
     * it; play set to true also starts playback once ready.
     */
    public void load(String url, String adId, int adBitrate, boolean play, int cmSkippable, int wifiEnabled, int cellularEnabled, String cellularQuality, VideoInfo videoInfo, UserInfoFactory.UserInfo userInfo) {

        logEntry();

        state = PlayerState.NONE;
        boolean optout;
        // A null or empty adId, or the literal optout, selects the opt-out path: @adid becomes
        // optout and @xadid becomes empty; otherwise both get the real id.
        if(TextUtils.isEmpty(adId) || adId.equals("optout")) {
            adId = "optout";
            optout = true;
        } else {
            optout = false;
        }
        url = url.replace("@adid", adId).replace("@xadid", optout ? "" : adId);
        // Opt-out sends videoInfo.videoCodec as the publisher-provided id; the other path blanks
        // both that id and its type value.
        if(optout) {
            url = url.replace("publisher_provided[id]=@guid", "publisher_provided[id]=" + videoInfo.videoCodec)
                    .replace("@idfv", videoInfo.videoCodec)
                    .replace("@bandle", context.getPackageName());
        } else {
            url = url.replace("publisher_provided[id]=@guid", "publisher_provided[id]=")
                    .replace("publisher_provided[type]=29", "publisher_provided[type]=")
                    .replace("@idfv", videoInfo.videoCodec)
                    .replace("@bandle", context.getPackageName());
        }

        String[] sv = videoInfo.currentId.split("/");
        String domain;
        if (sv.length >= 3) {
            if (sv[0].equals("http:") || sv[0].equals("https:")) {
                domain = sv[2];
            } else if (sv[0].equals("tverapp:")) {
                domain = "partner.example";
            } else {
                domain = "content.example";
            }
        } else {
            domain = "content.example";
        }

        // Order matters: @gendercd, @agegrp and @agegp are replaced before their prefixes @gender
        // and @age, and token[luid]=@guid before bare @guid, or the shorter key would eat part of
        // the longer one. @ua throws if the http.agent property is unset, and @width uses the
        // view's width once laid out, else the screen width in pixels.
        url = url
                .replace("@domain", domain)
                .replace("token[luid]=@guid", "token[luid]=" + videoInfo.videoCodec)
                .replace("@name", "FoDPlayer")
                .replace("@device", "android")
                .replace("@postcd", userInfo.postcd)
                .replace("@prefcd", userInfo.cityPrefix)
                .replace("@citycd", userInfo.citycd)
                .replace("@gendercd", userInfo.genderRaw)
                .replace("@gender", userInfo.gender)
                .replace("@birth", userInfo.birth)
                .replace("@guid", userInfo.guid)
                .replace("@ua", Objects.requireNonNull(System.getProperty("http.agent")))
                .replace("@width", String.valueOf(playerView.getWidth() > 0 ? playerView.getWidth() : context.getResources().getDisplayMetrics().widthPixels))
                .replace("@agegrp", userInfo.ageGroup)
                .replace("@agegp", userInfo.ageGroup)
                .replace("@age", userInfo.age)
                .replace("@taudience", userInfo.taudience)
                .replace("@pcode", userInfo.cityPrefix)
                .replace("@ccode", userInfo.citycd)
        ;


        Logger.debug2("FODPlayer","url="+url+","+adBitrate+","+play+","+cmSkippable+","+wifiEnabled);
        // Content is a resource packaged with the app; the ads come from the tag URI attached
        // below.
        MediaItem.Builder builder =
                new MediaItem.Builder()
                        .setUri("android.resource://" + context.getPackageName() + "/" + PaginationItem.videoResource);
        builder.setClipStartPositionMs(0L);

        builder.setAdTagUri(Uri.parse(url));

        // Stops current playback before swapping the item; state turns READYING before prepare()
        // so a LOADED ad event can promote it to READY.
        player.stop();
        player.setMediaItem(builder.build());
        state = PlayerState.READYING;
        player.prepare();
        if(play) {
            player.setPlayWhenReady(true);
        }
    }

}
