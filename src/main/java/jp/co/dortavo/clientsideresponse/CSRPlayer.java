/*
 * Watches an ExoPlayer through a one-second daemon timer and turns its playback state into SSAI
 * checks and analytics beacons. restartProgressTimer schedules progressCheckTimerTask. Each tick
 * posts a runnable to the UI thread that copies duration, position, playWhenReady and the HLS
 * manifest into task fields and updates the shared time fields. Then, under the same CSRPlayer
 * lock, the timer thread uses those values to build the beacon maps once, send the start and
 * per-minute beacons, and feed whole-second positions to SSAIManager. sendBeacon picks each
 * beacon's target from the test and debug flags, and static accessors let the callback classes
 * reach private state.
 */
package jp.co.dortavo.clientsideresponse;

import android.app.Activity;
import android.net.Uri;

import com.newrelic.agent.android.instrumentation.Instrumented;

import androidx.media3.exoplayer.hls.HlsManifest;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.dortavo.clientsideresponse.config.BeaconParamConfig;
import jp.co.dortavo.clientsideresponse.config.BeaconUlrConfig;
import jp.co.dortavo.clientsideresponse.config.PlayerConfig;

import androidx.media3.common.Player;

import androidx.media3.exoplayer.ExoPlayer;

import app.player3.Logger;

@Instrumented
public class CSRPlayer {
    private static final String TAG = "CSRPlayer";

    /**
     * When the test flag is set, sendBeacon sends a second copy of each beacon here, carrying the
     * real URL in the realurl parameter.
     */
    private static final String c_testbeaconurl_co3 = "https://test01.beacon-test.example/CollectLog/beacontest.html";

    private CSRPlayerCallBack mCSRPlayerCallBack;

    private Activity mActivity;
    /**
     * The timer task reads the player through get() and skips its work for a tick once the player
     * has been collected.
     */
    private WeakReference<ExoPlayer> mExoPlayer;
    private PlayerConfig mPlayerConfig;
    private BeaconParamConfig mBeaconParamConfig;
    private BeaconUlrConfig mBeaconUlrConfig;

    private Uri mPrefixUrl;
    private Uri mManifestUrl;
    private Uri mTrackingUrl;

    /**
     * Wall-clock seconds since the epoch, truncated to int; a value of 0 or below means viewing
     * has not started yet.
     */
    private int mViewStartRealTime;
    private int mViewCheckRealTime;
    /**
     * Grows by 1000 on each tick where playWhenReady is true, so it counts played time in
     * milliseconds at one-second steps; it is then copied over mVideoCurrentTime.
     */
    private int mVideoPlayTime;

    private long mVideoDuration;
    /**
     * Holds mVideoCurrentTime as of the previous DVR tick, so the percent-played comparison can
     * tell when a new whole percent is reached.
     */
    private long mCheckCurrentTime;

    private long mVideoCurrentTime;
    /**
     * Playlist start time in ms plus the current position, taken from the HLS program date time;
     * it is sent in seconds as vr_opt16.
     */
    private long mVideoProgramDateTime;
    /**
     * The last whole-second DVR position that was processed; the next tick runs SSAI checks only
     * when the position is larger.
     */
    private int mDVRCheckCurrentTime;

    private int mDVRVideoCurrentTime;

    // 疑似ライブ系
    private int mSimalCheckCurrentTime;

    /**
     * Live-simulated playhead in seconds: mSSAICurrentTimeOffset in seconds plus the seconds
     * elapsed since the program date time captured on the first prepared tick.
     */
    private int mSimalVideoCurrentTime;
    private int mSimalVideoCurrentTimeNoOffset;
    /**
     * Both values are in milliseconds; the program date time offset is fixed once, on the first
     * tick with a positive duration.
     */
    private long mSSAICurrentTimeOffset;
    private long mSSAIProgramDateTimeOffset;

    /**
     * Each flag flips to true at most once per instance; mIsPrepared gates initBeaconParams and
     * mIsInitProcessing gates the start beacons.
     */
    private boolean mIsPrepared;
    private boolean mIsPrerollPlayed;
    private boolean mIsTrickPlayPlayed;
    private boolean mIsEndProcessing;
    private boolean mIsInitProcessing;
    private boolean mIsEnqueteAnswered;
    private boolean mIsPostrollPlayed;


    /**
     * A value of -1 means no seek is pending; on a playing tick with both values at 0 or above,
     * the end time becomes the current and check time, and both are reset to -1.
     */
    private int mSeekStartTime;
    private int mSeekEndTime;
    private int mPreviewViewedTime;

    //ビーコン系フラグ
    private boolean mTestSendBeaconFlg;
    /**
     * When true, sendBeacon only logs the URL and query string and sends nothing.
     */
    private boolean mDebugSendBeaconFlg;

    private ReplaceVRLiveVideoUrlParam mReplaceVRLiveVideoUrlParam;
    private ReplaceVRLiveAdUrlParam mReplaceVRLiveAdUrlParam;

    /**
     * Null when no timer is running; restartProgressTimer and cancelProgressTimer keep at most one
     * timer alive.
     */
    private Timer mProgressCheckTimer;

    private SSAIManager mSSAIManager;
    private SSAIManager.SSAIManagerTrackingEventCallBack ssaiTrackingEventCallBack;

    /*Beaconデータ*/
    private LinkedHashMap<String, String> mJstVideoBeaconParams;
    /**
     * LinkedHashMaps, so the beacon query parameters keep the order in which the keys were first
     * put.
     */
    private LinkedHashMap<String, String> mJstAdBeaconParams;
    private LinkedHashMap<String, String> mJstTraceBeaconParams;
    private LinkedHashMap<String, String> mVRLiveVideoBeaconParams;
    private LinkedHashMap<String, String> mVRLiveAdBeaconParams;

    /**
     * onPrefixInfo receives SSAIManager's raw prefix response, and onManifestUrl receives the
     * parsed manifest Uri after it has been stored.
     */
    public interface CSRPlayerCallBack {
        void onPrefixInfo(String strInfo);
        void onManifestUrl(Uri manifestUrl);
    }

    /**
     * Splits on '/', rejoins every segment but the last with '/', and uses the last segment as a
     * format string whose argument is an 8-digit zero-padded random number.
     */
    public final String randomizeUrlLastSegment(String strUrl) {
        String[] strUrlSelected = strUrl.split("/");
        // The random int lies between 0 and 99,999,999; a draw of 12345 gives "0000000012345", and
        // keeping the last 8 characters gives "00012345".
        String strTmpRandom = "00000000" + ((int) (Math.random() * 100000000));
        String strRandomPadding = strTmpRandom.substring(strTmpRandom.length() - 8);

        StringBuffer strUrlBuf = new StringBuffer();

        for (int intRtnCt = 0; intRtnCt < strUrlSelected.length; intRtnCt++) {
            if (intRtnCt < (strUrlSelected.length - 1)) {
                strUrlBuf.append(strUrlSelected[intRtnCt]);
                strUrlBuf.append("/");
            } else {
                // Only a format specifier in the last segment receives the random number; a last
                // segment without one is appended unchanged.
                strUrlBuf.append(String.format(strUrlSelected[intRtnCt], strRandomPadding));
            }
        }
        return String.format(strUrlBuf.toString());
    }

    /**
     * Nulling the field makes repeated calls no-ops and lets restartProgressTimer create a fresh
     * timer.
     */
    public final void cancelProgressTimer() {
        if (mProgressCheckTimer != null) {
            mProgressCheckTimer.cancel();
            mProgressCheckTimer = null;
        }
    }


    /**
     * Ends progress tracking: the timer stops first, so no later tick calls into the stopped
     * SSAIManager.
     */
    public void onPrefixReady() {
        cancelProgressTimer();
        mSSAIManager.stop();
        if (mExoPlayer.get() != null) {
            ExoPlayer player = mExoPlayer.get();
        }
    }

    /**
     * Runs every second on the timer's thread. Its in* fields carry the player snapshot from the
     * UI-thread runnable to the lock-guarded processing below, and they persist across ticks
     * because the task instance is reused.
     */
    public class progressCheckTimerTask extends TimerTask {
        /**
         * Starting at -1 keeps the processing block skipped until the UI runnable has stored a
         * positive duration.
         */
        long inExoDuration = -1L;
        long inExoCurrentPosition;
        long inExoProgramDateTime;
        boolean inExoPlayWhenReady;
        HlsManifest inExoHLSCurrentManifest;
        @Override
        public void run() {
            try {

                if (mExoPlayer == null) {
                    Logger.log(TAG, "ExoPlayer is null");
                    return;
                }

                // ExoPlayer is read on the UI thread; runOnUiThread posts the runnable and
                // returns, so the block below sees whatever values the runnable last wrote,
                // possibly from the previous tick.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            Player player = mExoPlayer.get();
                            // Locks the same monitor as the timer-thread block, so that block
                            // never reads a half-updated snapshot.
                            if (player != null) synchronized (CSRPlayer.this) {
                                inExoDuration = player.getDuration();
                                inExoCurrentPosition = player.getCurrentPosition();
                                inExoPlayWhenReady = player.getPlayWhenReady();
                                inExoHLSCurrentManifest = ((HlsManifest) player.getCurrentManifest());
                                // week check for duration
                                if (mVideoDuration <= 0 || mVideoDuration != inExoDuration) {
                                    mVideoDuration = inExoDuration;
                                }
                                long tmphlsManifestmediaPlayliststartTimeUs = -1;
                                // 後のチェック処理のためにインスタンスにコピー
                                if (mVideoDuration > 0) {
                                    mVideoCurrentTime = inExoCurrentPosition;
                                    // Counts only ticks while playback is requested, so paused
                                    // time is not added.
                                    if (inExoPlayWhenReady) {
                                        mVideoPlayTime = mVideoPlayTime + 1000;
                                    }
                                    mVideoCurrentTime = mVideoPlayTime;
                                    long tmphlsManifestmediaPlaylistprogramDateTimeMs;
                                    // When hasProgramDateTime is set, startTimeUs is divided by 1000 and added to the
                                    // position: startTimeUs 3_000_000 and position 2_500 give 5_500.
                                    // Otherwise inExoProgramDateTime keeps the previous tick's
                                    // value.
                                    if (inExoHLSCurrentManifest.mediaPlaylist.hasProgramDateTime) {
                                        tmphlsManifestmediaPlayliststartTimeUs = inExoHLSCurrentManifest.mediaPlaylist.startTimeUs;
                                        tmphlsManifestmediaPlaylistprogramDateTimeMs = tmphlsManifestmediaPlayliststartTimeUs / 1000;
                                        inExoProgramDateTime = tmphlsManifestmediaPlaylistprogramDateTimeMs + inExoCurrentPosition;
                                    }
                                    if (mVideoProgramDateTime <= 0 || mVideoProgramDateTime != inExoProgramDateTime) {
                                        mVideoProgramDateTime = inExoProgramDateTime;
                                    }
                                }
                                // 再生開始時刻取得するために、動画のtime情報とは別にする
                                int currentRealTime = -1;
                                // week start check for view
                                if (mViewStartRealTime <= 0) {
                                    // Set once, on the first tick; every later tick only moves
                                    // mViewCheckRealTime forward.
                                    mViewStartRealTime = (int) (System.currentTimeMillis() / 1000);
                                    mViewCheckRealTime = mViewStartRealTime;
                                }
                                if (mViewStartRealTime > 0) {
                                    currentRealTime = (int) (System.currentTimeMillis() / 1000);
                                    int intvalTime = currentRealTime - mViewStartRealTime;
                                    mViewCheckRealTime = currentRealTime;
                                }

                                // Builds one log line each tick with every timing field, in ms, s
                                // and m, from describeTimeField.
                                String tmplog = "";
                                tmplog = tmplog + describeTimeField("inExoDuration", inExoDuration);
                                tmplog = tmplog + describeTimeField("inExoCurrentPosition", inExoCurrentPosition);
                                tmplog = tmplog + describeTimeField("mVideoDuration", mVideoDuration);
                                tmplog = tmplog + describeTimeField("mVideoCurrentTime", mVideoCurrentTime);
                                tmplog = tmplog + describeTimeField("mVideoPlayTime", mVideoPlayTime);
                                tmplog = tmplog + describeTimeField("tmphlsManifestmediaPlayliststartTimeUs", tmphlsManifestmediaPlayliststartTimeUs/1000);
                                tmplog = tmplog + describeTimeField("inExoProgramDateTime", inExoProgramDateTime);
                                tmplog = tmplog + describeTimeField("mVideoProgramDateTime", mVideoProgramDateTime);
                                tmplog = tmplog + describeTimeField("mViewStartRealTime", mViewStartRealTime);
                                tmplog = tmplog + describeTimeField("currentRealTime", currentRealTime);
                                tmplog = tmplog + describeTimeField("mViewCheckRealTime", mViewCheckRealTime);
                                tmplog = tmplog + describeTimeField("mSSAICurrentTimeOffset", mSSAICurrentTimeOffset);
                                tmplog = tmplog + describeTimeField("mSSAIProgramDateTimeOffset", mSSAIProgramDateTimeOffset);
                                tmplog = tmplog + describeTimeField("mSimalVideoCurrentTime", mSimalVideoCurrentTime);
                                tmplog = tmplog + describeTimeField("mSimalVideoCurrentTimeNoOffset", mSimalVideoCurrentTimeNoOffset);
                                tmplog = tmplog + describeTimeField("mCheckCurrentTime", mCheckCurrentTime);
                                tmplog = tmplog + describeTimeField("mSimalCheckCurrentTime", mSimalCheckCurrentTime);
                                Logger.log(TAG, "ExoInfo" + tmplog);
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            new BeaconManager(mTestSendBeaconFlg).reportException(e);
                        }
                    }
                });

                // Runs on the timer thread after the runnable is posted and uses the in* values it
                // last stored.
                synchronized (CSRPlayer.this) {
                if (inExoDuration > 0) {
                    // week get ready
                    if (!mIsPrepared) {
                        // On the first tick with a known duration, the program date time is saved
                        // as the baseline for live-simulated time and the beacon maps are created.
                        mIsPrepared = true;
                        // 取得したprogramDateTimeの初期状態を保存
                        mSSAIProgramDateTimeOffset = inExoProgramDateTime;
                        initBeaconParams();
                    }
                    // week start check for playing
                    if (inExoPlayWhenReady) {
                        // week start check for preroll played
                        if (!mIsPrerollPlayed) {
                            // The first playing tick only marks the preroll; the second marks the
                            // trick action and logs a random number from 0 to 99.
                            mIsPrerollPlayed = true;
                        }
                        // week start check for trickaction
                        else if (!mIsTrickPlayPlayed) {
                            mIsTrickPlayPlayed = true;
                            double randomTrick = Math.random() * 100;
                            Logger.log(TAG, "Trick!!: " + ((int) randomTrick));
                        }
                        // week start check for initializing
                        if (!mIsInitProcessing) {
                            // Sent once, on the first playing tick: the JST video beacon with
                            // mJstVideoBeaconParams as is, plus the VR live start beacon stamped
                            // with the program date time in seconds.
                            mIsInitProcessing = true;
                            sendJstVideoBeacon(mJstVideoBeaconParams);
                            if (mVRLiveVideoBeaconParams != null) {
                                mVRLiveVideoBeaconParams.put("vr_opt7", "start");
                                mVRLiveVideoBeaconParams.put("vr_opt16", String.valueOf(mVideoProgramDateTime/1000));
                                sendVRLiveVideoBeacon(mVRLiveVideoBeaconParams);
                            }
                        }

                        // A recorded seek replaces this tick's SSAI processing: its end time
                        // becomes the current and check time, and the next tick resumes normal
                        // checks.
                        if (mSeekStartTime >= 0 && mSeekEndTime >= 0) {
                            if (mSeekEndTime > mSeekStartTime) {
                                mVideoCurrentTime = mSeekEndTime;
                                mCheckCurrentTime = mSeekEndTime;
                                mSeekStartTime = -1;
                                mSeekEndTime = -1;
                            } else {
                                mVideoCurrentTime = mSeekEndTime;
                                mCheckCurrentTime = mSeekEndTime;
                                mSeekStartTime = -1;
                                mSeekEndTime = -1;
                            }
                        } else {
                            // 1秒未満の端数を切り捨て
                            int intDVRVideoCurrentTime = (int) (mVideoCurrentTime / 1000);
                            // Whole seconds; for example 12,900 ms becomes 12.
                            int intDVRCheckCurrentTime = (int) (mCheckCurrentTime / 1000);
                            long intVideoDuration = mVideoDuration / 1000;
                            // 疑似ライブの場合
                            if (mPlayerConfig.liveFlg) {
                                // The long difference is cast to int before dividing. With a
                                // baseline of 5,000,000, a program date time of 5,125,000 and an
                                // SSAI offset of 30,000, this gives 125 and the line below gives
                                // 30 + 125 = 155.
                                mSimalVideoCurrentTimeNoOffset = (int) (inExoProgramDateTime - mSSAIProgramDateTimeOffset) / 1000;
                                mSimalVideoCurrentTime = (int) mSSAICurrentTimeOffset / 1000 + mSimalVideoCurrentTimeNoOffset;
                                // 現在の再生時間が比較前より大きい場合にのみ処理開始
                                if (mSimalVideoCurrentTime > mSimalCheckCurrentTime) {
                                    // 5秒ごとにチェック
                                    if (mSimalVideoCurrentTime % 5 == 0) {
                                        // Fires only when a tick lands exactly on a multiple of 5
                                        // seconds; at 155 it fires, but a jump from 154 to 156
                                        // skips it.
                                        mSSAIManager.checkLiveEvent(mSimalVideoCurrentTime);
                                    }
                                    // 毎秒単位で再生位置をチェック
                                    mSSAIManager.checkPlaybackPosition(mSimalVideoCurrentTime);
                                    // 一分ごとにチェック
                                    if ((mSimalVideoCurrentTime % 60) == 0) {
                                        if (mVRLiveVideoBeaconParams != null) {
                                            mVRLiveVideoBeaconParams.put("vr_opt7", "loop");
                                            mVRLiveVideoBeaconParams.put("vr_opt16", String.valueOf(mVideoProgramDateTime/1000));
                                            sendVRLiveVideoBeacon(mVRLiveVideoBeaconParams);
                                        }
                                    }
                                }
                                // Recorded even when the time went backwards, so after a rewind
                                // the checks resume only once the time passes the new, lower
                                // value.
                                mSimalCheckCurrentTime = mSimalVideoCurrentTime;
                            } else {
                                // The cast applies to the position before the division, so the
                                // position in ms is truncated to int and then turned into whole
                                // seconds.
                                mDVRVideoCurrentTime = (int) inExoCurrentPosition / 1000;
                                if (mDVRVideoCurrentTime > mDVRCheckCurrentTime) {
                                    // 5秒ごとにチェック
                                    if (mDVRVideoCurrentTime % 5 == 0) {
                                        mSSAIManager.checkLiveEvent(mDVRVideoCurrentTime);
                                    }
                                    // 毎秒単位で再生位置をチェック
                                    mSSAIManager.checkPlaybackPosition(mDVRVideoCurrentTime);
                                    if ((mDVRVideoCurrentTime % 60) == 0) {
                                    }
                                }
                                // Recorded unconditionally, like the live-simulated check time, so
                                // a backward move resets the comparison baseline.
                                mDVRCheckCurrentTime = mDVRVideoCurrentTime;
                                if (mVideoCurrentTime > 0) {
                                    if (intDVRCheckCurrentTime != intDVRVideoCurrentTime) {
                                        int intDVRVideoCappedCurrentTime = intDVRVideoCurrentTime % 60;
                                        // The percentages truncate. With a duration of 600,000, a
                                        // current time of 12,000 gives 2, and a previous value of
                                        // 11,000 gives 1, so "2%" is logged.
                                        if ((int) (((float) mVideoCurrentTime / (float) mVideoDuration) * 100) >
                                            (int) (((float) mCheckCurrentTime / (float) mVideoDuration) * 100)) {
                                                // %区切りが変化
                                                Logger.log("CSRPlayer", "parcent:" + (int) (((float) mVideoCurrentTime / (float) mVideoDuration) * 100) + "%");
                                        }
                                    }
                                }
                                mCheckCurrentTime = mVideoCurrentTime;
                            }
                            // Any seek recorded during a tick without a pending pair is cleared
                            // here, so a half-recorded seek does not carry into later ticks.
                            mSeekStartTime = -1;
                            mSeekEndTime = -1;
                        }
                    }
                }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                new BeaconManager(mTestSendBeaconFlg).reportException(e);
            }
        }
    }

    /**
     * Integer divisions: ms 125,000 gives " key:[125000ms(125s)(2m)]".
     */
    public final String describeTimeField(String key, long ms) {
        final long t = ms/1000L;
        return ( " "+key+":["+ms+"ms("+t+"s)"+"("+t/60+"m)]" );
    }

    /**
     * Recreates every beacon map from mBeaconParamConfig, dropping values set earlier; until the
     * first call the maps are null.
     */
    public final void initBeaconParams() {
        try {
            mJstVideoBeaconParams = new LinkedHashMap<String, String>();
            mJstAdBeaconParams = new LinkedHashMap<String, String>();
            mJstTraceBeaconParams = new LinkedHashMap<String, String>();
            // ADの情報を空で保存
            mJstAdBeaconParams.put("cmid", "");
            // TRACKINGイベント
            mJstTraceBeaconParams.put("adId", "");
            mJstTraceBeaconParams.put("vastAdId", "");
            mJstTraceBeaconParams.put("eventType", "");
            mVRLiveVideoBeaconParams = new LinkedHashMap<String, String>();
            // Keys put here keep their positions, so later puts of vr_opt7 and vr_opt16 change
            // only the values.
            mVRLiveVideoBeaconParams.put("vr_tagid1", mBeaconParamConfig.vr_tagid1);
            mVRLiveVideoBeaconParams.put("vr_tagid2", mBeaconParamConfig.vr_tagid2);
            mVRLiveVideoBeaconParams.put("id1", mBeaconParamConfig.id1);
            mVRLiveVideoBeaconParams.put("url", mBeaconParamConfig.url);
            mVRLiveVideoBeaconParams.put("vr_opt1", "live-movie");
            mVRLiveVideoBeaconParams.put("vr_opt2", mBeaconParamConfig.vr_opt2);
            mVRLiveVideoBeaconParams.put("vr_opt5", mBeaconParamConfig.vr_opt5);
            mVRLiveVideoBeaconParams.put("vr_opt6", mBeaconParamConfig.vr_opt6);
            mVRLiveVideoBeaconParams.put("vr_opt7", "");
            mVRLiveVideoBeaconParams.put("vr_opt8", mBeaconParamConfig.vr_opt8);
            mVRLiveVideoBeaconParams.put("vr_opt10", mBeaconParamConfig.vr_opt10);
            mVRLiveVideoBeaconParams.put("vr_opt16", "");
            mVRLiveAdBeaconParams = new LinkedHashMap<String, String>();
            mVRLiveAdBeaconParams.put("vr_tagid1", mBeaconParamConfig.vr_tagid1);
            mVRLiveAdBeaconParams.put("vr_tagid2", mBeaconParamConfig.vr_tagid2);
            mVRLiveAdBeaconParams.put("id1", mBeaconParamConfig.id1);
            mVRLiveAdBeaconParams.put("url", mBeaconParamConfig.url);
            mVRLiveAdBeaconParams.put("vr_opt1", mBeaconParamConfig.vr_opt1);
            mVRLiveAdBeaconParams.put("vr_opt2", mBeaconParamConfig.vr_opt2);
            mVRLiveAdBeaconParams.put("vr_opt3", "");
            mVRLiveAdBeaconParams.put("vr_opt4", mBeaconParamConfig.vr_opt4);
            mVRLiveAdBeaconParams.put("vr_opt5", mBeaconParamConfig.vr_opt5);
            mVRLiveAdBeaconParams.put("vr_opt6", mBeaconParamConfig.vr_opt6);
            mVRLiveAdBeaconParams.put("vr_opt8", mBeaconParamConfig.vr_opt8);
            mVRLiveAdBeaconParams.put("vr_opt10", mBeaconParamConfig.vr_opt10);
            mVRLiveAdBeaconParams.put("vr_opt15", mBeaconParamConfig.vr_opt15);
            mVRLiveAdBeaconParams.put("vr_opt16", mBeaconParamConfig.vr_opt16);
        }
        catch (Exception e) {
            e.printStackTrace();
            new BeaconManager(mTestSendBeaconFlg).reportException(e);
        }
    }

    /**
     * Every entry is prefixed with '&', so a non-empty result starts with '&' and a null or empty
     * map gives "". A failure returns what was built so far.
     */
    public final String buildQueryString(Map<String, String> stringMap) {
        StringBuilder queryString = new StringBuilder();
        try {
            if (stringMap == null) {
                return queryString.toString();
            }
            for (String key : stringMap.keySet()) {
                queryString.append("&");
                queryString.append(key);
                queryString.append("=");
                queryString.append(MyUtils.urlEncode(stringMap.get(key)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queryString.toString();
    }

    /**
     * With the debug flag set, the beacon is only logged. Otherwise it goes to beacon_url with the
     * configured timeout and retry, and with the test flag set a copy also goes to the test URL.
     */
    public final void sendBeacon(String beacon_url, Map<String, String> stringMap) {
        try {
            if (!mDebugSendBeaconFlg) {
                BeaconManager beaconManager = new BeaconManager();
                beaconManager.sendBeacon(beacon_url, stringMap, mPlayerConfig.beaconTimeout, mPlayerConfig.beaconRetry);
                if (mTestSendBeaconFlg) {
                    String strBeaconUrlTest = c_testbeaconurl_co3 + "?realurl=" + beacon_url.replace("?", "&");
                    beaconManager.sendBeacon(strBeaconUrlTest, stringMap, mPlayerConfig.beaconTimeout, mPlayerConfig.beaconRetry);
                }
            } else {
                Logger.log(TAG,
                        "BeaconDebug CSRPlayer sendBeaconFromResources beaconManager.sendBeacon( url:[" + beacon_url + "] param:[" + buildQueryString(stringMap) + "])");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            new BeaconManager(mTestSendBeaconFlg).reportException(e);
        }
    }

    /**
     * With the test flag set, this goes to the _test URL, and sendBeacon then also sends the
     * test-URL copy. The same routing applies to the ad and trace senders below.
     */
    public final void sendJstVideoBeacon(Map<String, String> stringMap) {
        try {
            if (!mTestSendBeaconFlg) {
                sendBeacon(mBeaconUlrConfig.beacon_jst_video, stringMap);
            } else {
                sendJstVideoTestBeacon(stringMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendJstVideoTestBeacon(Map<String, String> stringMap) {
        try {
            sendBeacon(mBeaconUlrConfig.beacon_jst_video_test, stringMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendJstAdBeacon(Map<String, String> stringMap) {
        try {
            if (!mTestSendBeaconFlg) {
                sendBeacon(mBeaconUlrConfig.beacon_jst_ad, stringMap);
            } else {
                sendJstAdTestBeacon(stringMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendJstAdTestBeacon(Map<String, String> stringMap) {
        try {
            sendBeacon(mBeaconUlrConfig.beacon_jst_ad_test, stringMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendJstTraceBeacon(Map<String, String> stringMap) {
        try {
            if (!mTestSendBeaconFlg) {
                sendBeacon(mBeaconUlrConfig.beacon_jst_trace, stringMap);
            } else {
                sendJstTraceTestBeacon(stringMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendJstTraceTestBeacon(Map<String, String> stringMap) {
        try {
            sendBeacon(mBeaconUlrConfig.beacon_jst_trace_test, stringMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendVRLiveVideoBeacon(Map<String, String> stringMap) {
        try {
        if (!mTestSendBeaconFlg) {
            String strBeaconUrlLive = mBeaconUlrConfig.beacon_vr_live_video;
            // A caller-supplied ReplaceVRLiveVideoUrlParam rewrites the URL; without one, the last
            // path segment receives a fresh random number on every send.
            if (mReplaceVRLiveVideoUrlParam != null) {
                sendBeacon(mReplaceVRLiveVideoUrlParam.replaceUrl(strBeaconUrlLive), stringMap);
            } else {
                sendBeacon(randomizeUrlLastSegment(strBeaconUrlLive), stringMap);
            }
        } else {
            sendVRLiveVideoTestBeacon(stringMap);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendVRLiveVideoTestBeacon(Map<String, String> stringMap) {
        try {
            String strBeaconUrlLive = mBeaconUlrConfig.beacon_vr_live_video_test;
            if (mReplaceVRLiveVideoUrlParam != null) {
                sendBeacon(mReplaceVRLiveVideoUrlParam.replaceUrl(strBeaconUrlLive), stringMap);
            } else {
                sendBeacon(randomizeUrlLastSegment(strBeaconUrlLive), stringMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any running timer first, so only one task instance ticks at a time.
     */
    public final void restartProgressTimer() {
        cancelProgressTimer();
        // A daemon timer does not keep the process alive; the first tick comes after 100 ms, then
        // ticks follow at a fixed delay of 1000 ms after each run.
        mProgressCheckTimer = new Timer(true);
        mProgressCheckTimer.schedule(new progressCheckTimerTask(), 100, 1000);
    }

    // コールバッククラスからのアクセス用
    public static CSRPlayerCallBack getCSRPlayerCallBack(CSRPlayer player) {
        return player.mCSRPlayerCallBack;
    }

    /**
     * These static accessors let CSRPlayer$1 and CSRPlayer$3, which hold a player reference, read
     * and write its private fields.
     */
    public static boolean isTestSendBeaconFlg(CSRPlayer player) {
        return player.mTestSendBeaconFlg;
    }

    public static Uri getManifestUrl(CSRPlayer player) {
        return player.mManifestUrl;
    }

    public static void setManifestUrl(CSRPlayer player, Uri manifestUrl) {
        player.mManifestUrl = manifestUrl;
    }

    public static void setTrackingUrl(CSRPlayer player, Uri trackingUrl) {
        player.mTrackingUrl = trackingUrl;
    }

    public static LinkedHashMap<String, String> getJstAdBeaconParams(CSRPlayer player) {
        return player.mJstAdBeaconParams;
    }

    public static LinkedHashMap<String, String> getJstTraceBeaconParams(CSRPlayer player) {
        return player.mJstTraceBeaconParams;
    }

    /**
     * Routed through the instance senders, so the test-flag choice of URL still applies.
     */
    public static void sendJstAd(CSRPlayer player, Map<String, String> stringMap) {
        player.sendJstAdBeacon(stringMap);
    }

    public static void sendJstTrace(CSRPlayer player, Map<String, String> stringMap) {
        player.sendJstTraceBeacon(stringMap);
    }

    /**
     * Lets the caller supply the final VR live video beacon URL built from the configured one.
     */
    public interface ReplaceVRLiveVideoUrlParam {
        String replaceUrl(String url);
    }

    public interface ReplaceVRLiveAdUrlParam {
    }

}
