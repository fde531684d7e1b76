/*
 * Static helper that turns raw strings from the player into typed analytics events and passes them
 * to one shared AnalyticsTracker. Screen, button, dialog and thumbnail events go through
 * trackEvent. Play, play-settings and my-list events go through sendEvent, together with the
 * membership number parsed from fodId. onDisplayPlayer stores the latest Player screen in shared
 * static state, and most tap events attach that screen, so they carry null until onDisplayPlayer
 * has run and the most recent player screen afterwards. onStartPlay also calls
 * onChangePlaySettings, so each started play reports its settings as well.
 */
package jp.co.dorneren.fodviewer.tv.interactor;

import androidx.annotation.Keep;

import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsAreaName;
import jp.co.dorneren.fodviewer.tv.model.analytics.AnalyticsEvent;
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId;
import jp.co.dorneren.fodviewer.tv.model.episode.SalesType;
import jp.co.dorneren.fodviewer.tv.model.fod.FodMembershipNumber;
import jp.co.dorneren.fodviewer.tv.model.player.MovieType;
import jp.co.dorneren.fodviewer.tv.model.player.PlaybackQuality;
import jp.co.dorneren.fodviewer.tv.model.player.PlaybackRate;
import jp.co.dorneren.fodviewer.tv.model.program.ProgramId;

import app.core.AnalyticsTracker;

@Keep
public class PlayerAnalyticsHelper {
    /**
     * One tracker instance, shared by every method in the class.
     */
    private static final AnalyticsTracker interactor = new AnalyticsTracker();
    /**
     * Latest Player screen event, written only by onDisplayPlayer and read by the tap handlers; it
     * stays null until the first player display.
     */
    private static AnalyticsEvent.DisplayScreen screenEvent = null;


    /**
     * Maps a null or empty id to null, so the event is sent with no membership number instead of
     * one wrapping "", e.g. "" gives null and "123" gives a FodMembershipNumber.
     */
    private static FodMembershipNumber createFodIdFromRaw(String fodId) {
        FodMembershipNumber fodIdValue;
        fodIdValue = (fodId == null || fodId.isEmpty()) ? null : new FodMembershipNumber(fodId);
        return fodIdValue;
    }


    public static void onAddMyList(String contentId, String programId, String fodId) {
        onToggleMyList(true, contentId, programId, fodId);
    }

    /**
     * Converts each raw string to its typed value, then sends one PlaySettings event; the Boolean
     * flags are passed through unchanged.
     */
    public static void onChangePlaySettings(String episodeId, String fodId, String rateType, String qualityType, Boolean autoplay, Boolean dubbing, Boolean caption, String movieType) {
        EpisodeId episodeIdValue = new EpisodeId(episodeId);
        PlaybackRate rate = PlaybackRate.byValue(rateType);
        PlaybackQuality quality = PlaybackQuality.byValue(qualityType);

        MovieType movieTypeObj = MovieType.byValues(movieType);

        interactor.sendEvent(new AnalyticsEvent.PlaySettings(episodeIdValue, rate, quality, autoplay, dubbing, caption, movieTypeObj), createFodIdFromRaw(fodId));
    }

    public static void onClickPause() {
        interactor.trackEvent(new AnalyticsEvent.TapButton.PlaybackPause(screenEvent));
    }

    public static void onClickPauseTimeLimitOK() {
        // Attaches a newly built PauseLongTimeLimit screen instead of the stored player screen, as
        // do the other time-limit handlers with LongTimeLimit.
        interactor.trackEvent(new AnalyticsEvent.TapButton.PauseTimeLimitOK(new AnalyticsEvent.DisplayScreen.PauseLongTimeLimit()));
    }

    public static void onClickPlayNext() {
        interactor.trackEvent(new AnalyticsEvent.TapButton.PlayNext(screenEvent));
    }

    public static void onClickPlayNextThumbnail(String contentId, String episodeId) {
        // Only the content id is known here, so the second ProgramId argument is null.
        ProgramId programId = new ProgramId(contentId, null);
        EpisodeId episodeIdValue = new EpisodeId(episodeId);
        interactor.trackEvent(new AnalyticsEvent.TapThumbnail.Episode(AnalyticsAreaName.PlayNext.INSTANCE, screenEvent, programId, episodeIdValue, null));
    }

    public static void onClickProgramThumbnail(String contentId) {
        ProgramId programId = new ProgramId(contentId, null);
        interactor.trackEvent(new AnalyticsEvent.TapThumbnail.Program(AnalyticsAreaName.PostPlayRecommend.INSTANCE, screenEvent, programId, null, null));
    }

    public static void onClickRestart() {
        interactor.trackEvent(new AnalyticsEvent.TapButton.Restart(screenEvent));
    }

    public static void onClickResume() {
        interactor.trackEvent(new AnalyticsEvent.TapButton.PlaybackResume(screenEvent));
    }

    public static void onClickSettings() {
        interactor.trackEvent(new AnalyticsEvent.TapButton.PlaybackSettings(screenEvent));
    }

    public static void onClickTimeLimitCancel() {
        interactor.trackEvent(new AnalyticsEvent.TapButton.TimeLimitCancel(new AnalyticsEvent.DisplayScreen.LongTimeLimit()));
    }

    public static void onClickTimeLimitOK() {
        interactor.trackEvent(new AnalyticsEvent.TapButton.TimeLimitOK(new AnalyticsEvent.DisplayScreen.LongTimeLimit()));
    }

    public static void onDisplayDialogPauseTimeLimit() {
        interactor.trackEvent(new AnalyticsEvent.DisplayDialog.PauseLongTimeLimit());
    }

    public static void onDisplayDialogTimeLimit() {
        interactor.trackEvent(new AnalyticsEvent.DisplayDialog.LongTimeLimit());
    }

    /**
     * The screen is stored before it is tracked, so that later tap events reference this episode's
     * player screen.
     */
    public static void onDisplayPlayer(String episodeId) {
        AnalyticsEvent.DisplayScreen.Player player = new AnalyticsEvent.DisplayScreen.Player(new EpisodeId(episodeId));
        screenEvent = player;
        interactor.trackEvent(player);
    }

    public static void onRemoveMyList(String contentId, String programId, String fodId) {
        onToggleMyList(false, contentId, programId, fodId);
    }

    /**
     * Enum valueOf needs the exact constant name, e.g. "PLUS7" maps to a MissedTransmissions play;
     * any other string throws IllegalArgumentException and null throws NullPointerException.
     */
    public static void onStartPlay(String episodeId, String episodeName, String fodId, String salesType, String rateType, String qualityType, Boolean autoplay, Boolean dubbing, Boolean caption, String movieType) {
        EpisodeId episodeIdValue = new EpisodeId(episodeId);
        SalesType salesTypeValue = SalesType.valueOf(salesType);
        AnalyticsEvent.Play playEvent = null;
        switch (salesTypeValue) {
            case FREE:
                playEvent = new AnalyticsEvent.Play.Free(episodeIdValue, episodeName);
                break;
            case PREMIUM:
                playEvent = new AnalyticsEvent.Play.Premium(episodeIdValue, episodeName);
                break;
            case PLUS7:
                playEvent = new AnalyticsEvent.Play.MissedTransmissions(episodeIdValue, episodeName);
                break;
            case RENTAL:
                playEvent = new AnalyticsEvent.Play.Rental(episodeIdValue, episodeName);
                break;
            case PV:
                playEvent = new AnalyticsEvent.Play.Pv(episodeIdValue, episodeName);
                break;
            default:
                // A sales type with no case sends nothing, and the settings event is skipped too.
                return;
        }
        interactor.sendEvent(playEvent, createFodIdFromRaw(fodId));
        // Settings are sent after the play event, with the same episode and fodId.
        onChangePlaySettings(episodeId, fodId, rateType, qualityType, autoplay, dubbing, caption, movieType);
    }

    /**
     * Called with true by onAddMyList and false by onRemoveMyList; the flag is unboxed, so a null
     * Boolean would throw. The ProgramId is built from contentId, and the raw programId string is
     * passed alongside it.
     */
    private static void onToggleMyList(Boolean isRegistering, String contentId, String programId, String fodId) {
        ProgramId programIdValue = new ProgramId(contentId, null);
        interactor.sendEvent(new AnalyticsEvent.MyList(isRegistering.booleanValue(), programIdValue, programId, null, null), createFodIdFromRaw(fodId));
    }
}
