// Stand-in for androidx.media3:media3-exoplayer-ima (androidx.media3.exoplayer.ima.ImaAdsLoader),
// which no registry serves here. Only the members the app calls. It does the work on the served
// IMA SDK: start() requests the ad tag, the SDK-owned ad player shows the ads in the ad view group
// while the content player is paused, and every IMA ad event and error goes to the listeners set
// on the builder. The content's AdPlaybackState carries no ad groups, so content plays around them.
package androidx.media3.exoplayer.ima;

import android.content.Context;
import android.view.ViewGroup;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {

    public static final class Builder {
        private final Context context;
        private AdEvent.AdEventListener adEventListener;
        private AdErrorEvent.AdErrorListener adErrorListener;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            this.adEventListener = adEventListener;
            return this;
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            this.adErrorListener = adErrorListener;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(context, adEventListener, adErrorListener);
        }
    }

    private final Context context;
    private final AdEvent.AdEventListener adEventListener;
    private final AdErrorEvent.AdErrorListener adErrorListener;
    private Player player;
    private com.google.ads.interactivemedia.v3.api.AdsLoader imaLoader;
    private AdsManager adsManager;

    private ImaAdsLoader(Context context, AdEvent.AdEventListener adEventListener,
            AdErrorEvent.AdErrorListener adErrorListener) {
        this.context = context;
        this.adEventListener = adEventListener;
        this.adErrorListener = adErrorListener;
    }

    @Override
    public void setPlayer(Player player) {
        // Stored without the looper checks that media3 makes here, on the calling thread and on
        // the player's application looper.
        this.player = player;
    }

    @Override
    public void release() {
        releaseAds();
        player = null;
    }

    /**
     * The content types are ignored here; media3 turns them into the MIME types that ads may use.
     */
    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
            AdViewProvider adViewProvider, EventListener eventListener) {
        // The content is released from waiting at once; the ads play over it in the ad view group.
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
        ViewGroup adViewGroup = adViewProvider.getAdViewGroup();
        ImaSdkFactory factory = ImaSdkFactory.getInstance();
        AdDisplayContainer container = ImaSdkFactory.createAdDisplayContainer(adViewGroup,
                ImaSdkFactory.createSdkOwnedPlayer(context, adViewGroup));
        imaLoader = factory.createAdsLoader(context, factory.createImaSdkSettings(), container);
        imaLoader.addAdErrorListener(this::onAdError);
        imaLoader.addAdsLoadedListener(loaded -> {
            adsManager = loaded.getAdsManager();
            adsManager.addAdErrorListener(this::onAdError);
            adsManager.addAdEventListener(this::onAdEvent);
            adsManager.init();
        });
        AdsRequest request = factory.createAdsRequest();
        request.setAdTagUrl(adTagDataSpec.uri.toString());
        request.setContentProgressProvider(() -> {
            Player p = player;
            if (p == null || p.getDuration() == C.TIME_UNSET) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }
            return new VideoProgressUpdate(p.getCurrentPosition(), p.getDuration());
        });
        imaLoader.requestAds(request);
    }

    /**
     * Releases the ads manager and IMA loader at once, so a later start requests the ad tag again;
     * media3 keeps the ad state for each ads id until release().
     */
    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
        releaseAds();
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    /**
     * A failed ad is not marked here; media3 marks it as failed in the AdPlaybackState so that
     * playback skips it.
     */
    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
            IOException exception) {
    }

    private void onAdEvent(AdEvent event) {
        switch (event.getType()) {
            case LOADED:
                adsManager.start();
                break;
            case CONTENT_PAUSE_REQUESTED:
                if (player != null) {
                    player.pause();
                }
                break;
            case CONTENT_RESUME_REQUESTED:
                if (player != null) {
                    player.play();
                }
                break;
            default:
                break;
        }
        if (adEventListener != null) {
            adEventListener.onAdEvent(event);
        }
    }

    private void onAdError(AdErrorEvent event) {
        if (player != null) {
            player.play();
        }
        if (adErrorListener != null) {
            adErrorListener.onAdError(event);
        }
    }

    private void releaseAds() {
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
        if (imaLoader != null) {
            imaLoader.release();
            imaLoader = null;
        }
    }
}
