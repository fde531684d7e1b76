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

import m5.q_2;

import s4.a0_2;
import s4.c0_2;
import s4.d0_2;
import s4.h0_2;
import s4.i0_2;
import s4.j0_2;
import s4.k0_2;
import s4.o0_2;
import s4.p_2;
import s4.r0_2;
import s4.s0_2;
import s4.w0_2;

import u4.b_2;

import util.StringUtils;

import z4.t_2;
import z4.w_2;

public class ElmeLorPlayer {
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
    public final h5.d_2 adsLoader;
    public w_2 player;
    public final PlayerListener listener;
    public int videoHeight,videoWidth;
    public boolean buffering = false;
    public boolean playing = false;
    public Ad currentAd;
    public PlayerState state = PlayerState.NONE;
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
    public int getAdPosition2() {
        // 0 until the first ad event supplies an ad.
        return currentAd == null?0:currentAd.getAdPodInfo().getAdPosition();
    }
    public int getTotalAds2() {
        return currentAd == null?0:currentAd.getAdPodInfo().getTotalAds();
    }
    public String getAdId() {
        return currentAd == null?"":currentAd.getAdId();
    }

    public boolean isIdle() {
        // NONE, READYING, COMPLETE and ERROR all count as idle.
        return !state.isActive();
    }

    public int getCurrentPosition() {
        // In NONE and ERROR the position is 0 without asking the player.
        return state== PlayerState.NONE || state==PlayerState.ERROR?0:(int) player.c();
    }

    public long getDuration() {
        final long duration = player.getDuration();
        // A negative duration is reported as 0.
        return (duration<0?0:duration);
    }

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
    public ElmeLorPlayer(Context context, PlayerListener listener) {
        logEntry();

        this.context = context;
        this.listener = listener;

        playerView = new PlayerView(context);
        playerView.setUseController(false);
        adsLoader = new h5.d_2.b_2(context)
                .c(this::onAdEvent)
                .b(this::onAdError)
                .a();

        q_2 mediaSourceFactory = new q_2(context)
                .q(this::adUiProvider)
                .p(playerView);

        t_2 trackSelector = new t_2(context);
        trackSelector.k(1);

        player = new w_2.b_2(context, trackSelector)
                .x(mediaSourceFactory)
                .k();
        playerView.setPlayer(player);
        adsLoader.m(player);
        player.f0(playerListener);
    }

    /**
     * The argument is ignored. Every media item gets the same loader.
     */
    private n5.b_2 adUiProvider(a0_2.b_2 ignored) {
        return adsLoader;
    }
    private void onAdEvent(AdEvent event) {
        log("■AdEvent.Type=" + event.getType().toString() +" pos="+player.c());

        ViewGroup adViewGroup = playerView.getAdViewGroup();
        if(adViewGroup!=null) {
            // The first child of the ad view group is expected to be a WebView, or the cast
            // throws. The script runs on every ad event, so the icon is hidden again whenever it
            // is redrawn. Its result is only logged.
            WebView webView = (WebView)playerView.getAdViewGroup().getChildAt(0);
            if(webView!=null) {
                webView.evaluateJavascript("(function() { var icon = document.querySelector(\".videoAdUiIconV2.vastIcon\"); if(icon) icon.style.visibility = \"hidden\"; return top ? true : false; })();",
                        (s) -> onIconHidden(s));
            }
        }

        currentAd = event.getAd();
        // onBufferingEnded fires once, on the first event of any other type after an AD_BUFFERING
        // event.
        boolean b = buffering;
        buffering = event.getType() == AdEvent.AdEventType.AD_BUFFERING;

        if(b && !buffering) {
            listener.onBufferingEnded();
        }
        switch (event.getType()) {
            case LOADED:
                // Only the first LOADED after load moves READYING to READY. onLoaded and
                // onPrepared still fire on every LOADED.
                if(state== PlayerState.READYING) {
                    // 読み終わったらReady.!?
                    state = PlayerState.READY;
                    listener.onReady();
                }
                listener.onLoaded();
                listener.onPrepared();
                break;
            case AD_BREAK_FETCH_ERROR:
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
     * A failure ends the ad session for listeners: the state becomes ERROR, onError gets the cause
     * (may be null), and onAllAdsCompleted follows.
     */
    private void onAdError(AdErrorEvent event) {
        AdError adError = event.getError();
        log("adError="+adError.getMessage());

        state = PlayerState.ERROR;
        listener.onError(adError.getCause());
        listener.onAllAdsCompleted();
    }


    public void pause() {
        logEntry();
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.debug2("FODPlayer", "ElmeLorPlayer pause");
                player.K(false);
            }
        });
    }

    public void play() {
        logEntry();
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.debug2("FODPlayer", "ElmeLorPlayer play");
                player.K(true);
            }
        });
    }
    /**
     * Only the video size and isPlaying callbacks carry logic here. Every other method just passes
     * its arguments to k0_2.
     */
    public final j0_2.d_2 playerListener = new j0_2.d_2() {

        @Override
        public void B(int value) {
            k0_2.p(this, value);
        }

        @Override
        public void C(boolean flag) {
            k0_2.i(this, flag);
        }

        @Override
        public void D(int value) {
            k0_2.t(this, value);
        }

        @Override
        public void E(h0_2 value) {
            k0_2.r(this, value);
        }

        @Override
        public void G(p_2 value) {
            k0_2.d(this, value);
        }

        @Override
        public void H(boolean flag) {
            k0_2.g(this, flag);
        }

        @Override
        public void K(j0_2.e_2 first, j0_2.e_2 second, int value) {
            k0_2.u(this, first, second, value);
        }

        @Override
        public void L(float value) {
            k0_2.E(this, value);
        }

        @Override
        public void O(int value) {
            k0_2.o(this, value);
        }

        @Override
        public void Q(j0_2 source, j0_2.c_2 value) {
            k0_2.f(this, source, value);
        }

        @Override
        public void U(boolean flag) {
            k0_2.x(this, flag);
        }

        @Override
        public void W(h0_2 value) {
            k0_2.q(this, value);
        }

        @Override
        public void Z(r0_2 value) {
            k0_2.B(this, value);
        }

        @Override
        public void a(w0_2 videoSize) {
            log("onVideoSizeChanged videoSize=" + videoSize.a + ", " + videoSize.b);
            // Sizes are stored before the listener call, so getters used inside the callback
            // return the new values.
            videoWidth = videoSize.a;
            videoHeight = videoSize.b;
            listener.onVideoSizeChanged(videoWidth, videoHeight);
        }

        @Override
        public void a0(int value, boolean flag) {
            k0_2.e(this, value, flag);
        }

        @Override
        public void b0(boolean flag, int value) {
            k0_2.s(this, flag, value);
        }

        @Override
        public void c(boolean flag) {
            k0_2.y(this, flag);
        }

        @Override
        public void c0(a0_2 mediaItem, int value) {
            k0_2.j(this, mediaItem, value);
        }

        @Override
        public void d0(s0_2 value) {
            k0_2.C(this, value);
        }

        @Override
        public void e0(c0_2 value) {
            k0_2.k(this, value);
        }

        @Override
        public void f0(o0_2 first, int value) {
            k0_2.A(this, first, value);
        }

        @Override
        public void g0() {
            k0_2.v(this);
        }

        @Override
        public void i0(boolean flag, int value) {
            k0_2.m(this, flag, value);
        }

        @Override
        public void l(i0_2 value) {
            k0_2.n(this, value);
        }

        @Override
        public void l0(int first, int second) {
            k0_2.z(this, first, second);
        }

        @Override
        public void m0(j0_2.b_2 value) {
            k0_2.a(this, value);
        }

        @Override
        public void n(b_2 value) {
            k0_2.c(this, value);
        }

        @Override
        public void q(int value) {
            k0_2.w(this, value);
        }

        @Override
        public void q0(boolean isPlaying) {
            // The flag is updated at once on the callback thread. The listener is called later on
            // the UI thread.
            playing = isPlaying;
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.debug2("FODPlayer", "ElmeLorPlayer onIsPlayingChanged");
                    log("onIsPlayingChanged isPlaying="+isPlaying+", mExoPlayer.getPlayWhenReady()=" + player.q());
                    if(isPlaying) {
                        listener.onResumed();
                    } else {
                        listener.onPaused();
                    }
                }
            });
        }

        @Override
        public void r(List list) {
            k0_2.b(this, list);
        }

        @Override
        public void x(d0_2 value) {
            k0_2.l(this, value);
        }
    };
    /**
     * pendingPlay is cleared whether or not play was issued.
     */
    public void resumePending() {
        logEntry();
        if(pendingPlay) {
            play();
        }
        pendingPlay = false;
    }

    public void release() {
        logEntry();
        adsLoader.k();

        player.Z(playerListener);
        player.k(null);
        player.release();
        playerView.clearDisappearingChildren();
    }

    private void onIconHidden(String s) {
        log("★hide ad chise icon="+s);
    }
    public final void logEntry() {
        log("");
    }
    public final void log(String msg) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        String m = "";
        String callerInfo = "";
        boolean found = false;

        // take the first frame outside this log method as the caller
        for (StackTraceElement element : stackTrace) {
            String currentMethod = element.getClassName() + "." + element.getMethodName();

            if (found && !currentMethod.equals(getClass().getName() + ".log")) {
                callerInfo = element.getMethodName();
                break;
            }
            if (currentMethod.equals(getClass().getName() + ".log")) {
                found = true;
            }
        }

        // When no frame follows the log frame, only "." is appended to the class name.
        if(callerInfo!=null)
            m += "." + callerInfo;
        Logger.debug2("FODPlayer",this.getClass().getSimpleName()+ m + " " + msg);
    }

    public void load(String url, String adId, int adBitrate, boolean play, int cmSkippable, int wifiEnabled, int cellularEnabled, String cellularQuality, VideoInfo videoInfo, UserInfoFactory.UserInfo userInfo) {

        logEntry();

        // Reset first so a LOADED event from this load can only reach READY through the READYING
        // set below.
        state = PlayerState.NONE;
        boolean optout;
        // An empty adId or the literal "optout" counts as opt-out. Then "@adid" becomes "optout"
        // and "@xadid" becomes empty; otherwise both become the adId.
        if(StringUtils.isEmpty(adId) || adId.equals("optout")) {
            adId = "optout";
            optout = true;
        } else {
            optout = false;
        }
        url = url.replace("@adid", adId).replace("@xadid", optout ? "" : adId);
        // Opt-out puts the device id in publisher_provided[id]. Otherwise both that id and the
        // type value are left empty.
        if(optout) {
            url = url.replace("publisher_provided[id]=@guid", "publisher_provided[id]=" + videoInfo.deviceId)
                    .replace("@idfv", videoInfo.deviceId)
                    .replace("@bandle", context.getPackageName());
        } else {
            url = url.replace("publisher_provided[id]=@guid", "publisher_provided[id]=")
                    .replace("publisher_provided[type]=29", "publisher_provided[type]=")
                    .replace("@idfv", videoInfo.deviceId)
                    .replace("@bandle", context.getPackageName());
        }

        String[] sv = videoInfo.contentUrl.split("/");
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

        // The two "...=@guid" patterns are replaced before the bare "@guid" here; otherwise this
        // chain would fill them with userInfo.guid. Longer tokens also come before their prefixes
        // ("@gendercd" before "@gender", "@agegrp" and "@agegp" before "@age") so a short token
        // never eats part of a long one. String.replace fills every occurrence. requireNonNull
        // makes load throw when the http.agent property is unset.
        url = url
                .replace("@domain", domain)
                .replace("token[luid]=@guid", "token[luid]=" + videoInfo.deviceId)
                .replace("@name", "FoDPlayer")
                .replace("@device", "android")
                .replace("@postcd", userInfo.postalCode)
                .replace("@prefcd", userInfo.prefectureCode)
                .replace("@citycd", userInfo.cityCode)
                .replace("@gendercd", userInfo.genderCode)
                .replace("@gender", userInfo.gender)
                .replace("@birth", userInfo.birth)
                .replace("@guid", userInfo.guid)
                .replace("@ua", Objects.requireNonNull(System.getProperty("http.agent")))
                .replace("@width", String.valueOf(cellularEnabled))
                .replace("@agegrp", userInfo.ageGroup)
                .replace("@agegp", userInfo.ageGroup)
                .replace("@age", userInfo.age)
                .replace("@taudience", userInfo.targetAudience)
                .replace("@pcode", userInfo.prefectureCode)
                .replace("@ccode", userInfo.cityCode)
        ;


        Logger.debug2("FODPlayer","url="+url+","+adBitrate+","+play+","+cmSkippable+","+wifiEnabled);
        a0_2.c_2 builder =
                new a0_2.c_2()
                        .l("android.resource://" + context.getPackageName() + "/" + PaginationItem.videoResource);
        builder.d(0L);

        builder.b(Uri.parse(url));

        player.r();
        player.F(builder.a());
        // Must be READYING before the player advances, or the LOADED branch in onAdEvent never
        // moves the state to READY or calls onReady.
        state = PlayerState.READYING;
        player.b();
        if(play) {
            player.K(true);
        }
    }

}
