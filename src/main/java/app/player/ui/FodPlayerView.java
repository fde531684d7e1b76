/*
 * Builds and drives a remote-control video controller overlay. initViews creates every row, button
 * and the seek bar in code and wires their key and focus listeners, so it must run before any
 * other method touches those fields. The player feeds position in through updateVodProgress,
 * updateLiveStatus or updateAdProgress, and user actions flow back out through PlaybackCallbacks.
 * Seeking is a small state machine around mSeekTime: beginSeek starts a preview, setSeekPosition
 * moves it on a thumbnail-interval grid (repeated by Timers while a key is held), and commitSeek
 * hands the result to seekTo. Timer work that changes views is posted through runOnUiThread, and
 * most key listeners restart a 5 s auto-hide.
 */
package app.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.player.DebugLogger;
import app.ids.DrawableIds;
import app.player3.Logger;
import app.player3.PlayerUtil;
import app.player3.VideoInfo;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Its public fields are read and written directly by CountdownTask, SeekRepeatTask and
 * SeekRepeatUpdater in this package, so renaming or narrowing them affects those classes too.
 */
public class FodPlayerView extends RelativeLayout {

    private static final String TAG = "FODPlayer";

    /**
     * Receiver of user actions. It may be null, and most call sites check for null before using
     * it.
     */
    public PlaybackCallbacks mCallbacks;

    public Context mContext;
    /**
     * Containers built by initViews. topButtonRow and bottomButtonRow occupy the same bottom slot,
     * and setVisible shows at most one of them, bottomButtonRow only in ad mode.
     */
    public RelativeLayout contentLayout;
    public RelativeLayout topRow;
    public RelativeLayout subtitleRow;
    public LinearLayout topButtonRow;
    public LinearLayout bottomButtonRow;
    public RelativeLayout timeRow;
    public RelativeLayout seekBarRow;
    public RelativeLayout liveRow;
    public RelativeLayout nextEpisodeContainer;
    public RelativeLayout rewindArrowContainer;
    public RelativeLayout forwardArrowContainer;

    public TextView titleText;
    public TextView subtitleText;

    public SeekBarView mSeekBarView;
    public TextView currentTimeText;
    public TextView durationText;

    public FocusableButton restartButton;
    public FocusableButton myListButton;
    public FocusableButton playPauseButton;
    public FocusableButton settingsButton;
    public FocusableButton nextEpisodeButton;
    /**
     * Panel whose label CountdownTask rewrites each second; selecting it with the centre key
     * reports onEnded.
     */
    public EpisodePanel nextEpisodeView;
    public Button skipAdButton;
    /**
     * Transparent 100x100 px button centred in this view. While the controller is hidden it stays
     * visible and focusable, so remote keys reach its listener and can start a seek without the
     * full controls.
     */
    public Button showConsoleButton;
    public ImageView rewindArrow;
    public ImageView forwardArrow;
    /**
     * Image switched between on, off and hover drawables by mIsLive and focus; the button rows'
     * key listeners move focus to it with explicit DPAD routes.
     */
    public ImageView liveButton;
    public Button detailButton;

    // runtime status
    public long mCurrentTime;
    /**
     * Times here are milliseconds. The progress updaters clamp mCurrentTime into [0, mDuration],
     * and setSeekPosition keeps the preview target mSeekTime in the same range.
     */
    public long mDuration;
    public long mSeekTime;
    /**
     * Step counter used on the DVR live path. setSeekPosition keeps it in [0, 99], while beginSeek
     * sets it to 100 and startPlayback to 0.0001.
     */
    public float mSeekProgress;
    /**
     * Chooses which rows setVisible shows. It is assigned only in setAdMode, which also hides the
     * controller.
     */
    public boolean mAdMode;
    /**
     * Set false by updateVodProgress and true by updateLiveStatus. Together with mIsLive it picks
     * the seek arithmetic, the focus routes and the live button images.
     */
    public boolean mIsDVR;
    public boolean mIsLive;
    public boolean mIsVisible;
    /**
     * Set on the key-down that starts auto-repeat and cleared on key-up. While it is set, further
     * key-downs on the seek bar and console button are absorbed, so the remote's own key repeat
     * cannot start extra timers.
     */
    public boolean mIsPressingSeekButton;
    /**
     * Counts 50 ms repeat ticks since the key went down. At 30 the step grows from 1 to 3, and on
     * key-up a count of zero means the key was only tapped.
     */
    public int mPussingSeekButtonTimeCount;
    /**
     * Daemon timer for a held seek key: the first tick comes after 300 ms, then one every 50 ms.
     * It is replaced on each new hold and cancelled on key-up, or by the progress updaters when no
     * preview is running.
     */
    public Timer mSeekButtonTimer;
    /**
     * Countdown timer with one tick per second. CountdownTask cancels it when the count runs out,
     * and the key handlers that leave the next-episode panel cancel it early.
     */
    public Timer mCountdownTimer;
    /**
     * Hides the centre skip arrow 500 ms after the last seek press.
     */
    public Timer skipArrowTimer;
    /**
     * While true, each key listener consumes the event without acting on it; all but the console
     * button in ad mode restart the hide timer first.
     */
    public boolean mKeyLock;
    /**
     * Set once in the constructor from PlayerUtil.dpToPx(context, 100). The seek bar is resized to
     * a third of it, so 200 px gives 66 px by integer division.
     */
    public int halfHeight;

    /**
     * Next view id. Ids start at 1 and grow by one per view. RelativeLayout rules such as BELOW
     * and ABOVE name another view by its id, so that view must receive its id before the rule is
     * added.
     */
    public int generatedId = 1;

    /**
     * Pending auto-hide timer, or null when none is pending; startControlsHideTimer compares
     * against it to drop stale hides.
     */
    public Timer mHideTimer;

    /**
     * Stores only the context and sizes; no child view exists until initViews runs. The context
     * must be an Activity, because timer callbacks cast getContext() to Activity to reach
     * runOnUiThread.
     */
    public FodPlayerView(Context context) {
        super(context);
        mContext = context;
        halfHeight = PlayerUtil.dpToPx(context, 100);
        mKeyLock = false;
    }

    // interface

    /**
     * シーク状況や操作に対するコールバック
     */
    public interface PlaybackCallbacks {
        /**
         * Receives a target position in milliseconds from commitSeek.
         */
        public void seekTo(long time);

        /**
         * The boolean result is used only by the seek bar's centre key, where true hides the
         * controller and false shows it.
         */
        public boolean togglePlayback();

        public void onPlay();

        public void onPause();

        /**
         * Raised when the next-episode countdown runs out, and also when the next-episode panel is
         * selected.
         */
        public void onEnded();

        public void onSeekCancelled();

        public void onSeekDismissed();

        public void onRestart();

        public void onNextEpisode();

        public void onAdSkipped();

        /**
         * This and onSeekPreview pass the seek bar's progress values through unchanged.
         */
        public void onSeekDragged(double progress);

        public void onSeekPreview(double progress);

        public void onSettingsClick();

        /**
         * Raised when a fast-forward key is tapped and released with no repeat ticks during a
         * preview.
         */
        public void onControllerHidden();

        /**
         * Raised when a rewind key is tapped and released with no repeat ticks during a preview.
         */
        public void onRewindTapped();

        /**
         * Raised by hideControllerOrExit when back or stop arrives while the controller is already
         * hidden.
         */
        public void onBack();
    }

    // intializer

    public void initViews() {
        // 自分自身の座標設定
        this.setBackgroundColor(Color.TRANSPARENT);
        // Sizes and padding in this method are raw pixels, not dp. Clipping is disabled on this
        // view and on most containers, so children may draw outside their bounds.
        this.setPadding(100, 50, 100, 50);
        this.setClipChildren(false);
        this.setClipToPadding(false);

        // Height in pixels of both bottom button rows.
        int capsuleHeight = 50;

        contentLayout = new RelativeLayout(mContext);
        contentLayout.setId(generateId());
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        contentLayout.setClipChildren(false);
        contentLayout.setClipToPadding(false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Every row below is a child of contentLayout, so this view's padding insets them all.
        this.addView(contentLayout, lp);

        // 上部行
        topRow = new RelativeLayout(mContext);
        topRow.setId(generateId());
        topRow.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50 + 25);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.addView(topRow, lp2);

        // 2行目
        subtitleRow = new RelativeLayout(mContext);
        subtitleRow.setId(generateId());
        subtitleRow.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50);
        // subtitleRow sits below topRow, and both seekBarRow and nextEpisodeContainer are later
        // anchored below its id.
        lp4.addRule(RelativeLayout.BELOW, topRow.getId());
        contentLayout.addView(subtitleRow, lp4);

        // ボタン行
        topButtonRow = new LinearLayout(mContext);
        topButtonRow.setId(generateId());
        topButtonRow.setOrientation(LinearLayout.HORIZONTAL);
        topButtonRow.setBackgroundColor(Color.TRANSPARENT);
        topButtonRow.setClipChildren(false);
        topButtonRow.setClipToPadding(false);
        topButtonRow.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, capsuleHeight);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(topButtonRow, lp3);

        // 広告時のボタン行
        bottomButtonRow = new LinearLayout(mContext);
        bottomButtonRow.setId(generateId());
        bottomButtonRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomButtonRow.setBackgroundColor(Color.TRANSPARENT);
        bottomButtonRow.setClipChildren(false);
        bottomButtonRow.setClipToPadding(false);
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, capsuleHeight);
        lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Placed in exactly the same slot as topButtonRow; it holds only the ad-mode play/pause
        // button.
        contentLayout.addView(bottomButtonRow, lp5);

        // 時間表示行
        timeRow = new RelativeLayout(mContext);
        timeRow.setId(generateId());
        timeRow.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50);
        // timeRow sits directly above the button row, and the seek bar row and the next-episode
        // area are anchored above timeRow.
        lp6.addRule(RelativeLayout.ABOVE, topButtonRow.getId());
        contentLayout.addView(timeRow, lp6);

        // バー表示行 & 領域
        seekBarRow = new RelativeLayout(mContext);
        seekBarRow.setId(generateId());
        seekBarRow.setBackgroundColor(Color.TRANSPARENT);
        seekBarRow.setClipChildren(false);
        seekBarRow.setClipToPadding(false);
        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // A MATCH_PARENT height combined with ABOVE timeRow and BELOW subtitleRow makes the seek
        // bar row fill the band between those two rows.
        lp7.addRule(RelativeLayout.ABOVE, timeRow.getId());
        lp7.addRule(RelativeLayout.BELOW, subtitleRow.getId());
        contentLayout.addView(seekBarRow, lp7);

        // LIVE行
        int liveHeight = 40;
        liveRow = new RelativeLayout(mContext);
        liveRow.setId(generateId());
        liveRow.setBackgroundColor(Color.TRANSPARENT);
        liveRow.setPadding(0, 0, 0, 10);
        liveRow.setClipChildren(false);
        liveRow.setClipToPadding(false);
        RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // liveRow fills everything above the button rows, with 10 px of bottom padding; the live
        // button is pinned to its bottom right.
        lp8.addRule(RelativeLayout.ABOVE, topButtonRow.getId());
        contentLayout.addView(liveRow, lp8);

        // 次へ動画領域
        nextEpisodeContainer = new RelativeLayout(mContext);
        nextEpisodeContainer.setId(generateId());
        nextEpisodeContainer.setBackgroundColor(Color.TRANSPARENT);
        nextEpisodeContainer.setClipChildren(false);
        nextEpisodeContainer.setClipToPadding(false);
        RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp10.addRule(RelativeLayout.ABOVE, timeRow.getId());
        lp10.addRule(RelativeLayout.BELOW, subtitleRow.getId());
        // Covers the same band as seekBarRow, less a 50 px bottom margin.
        lp10.bottomMargin = 50;
        contentLayout.addView(nextEpisodeContainer, lp10);
        // Raised after the overlapping container was added, so the seek bar draws above it;
        // startCountdown later raises the container instead.
        seekBarRow.bringToFront();

        titleText = new TextView(mContext);
        titleText.setId(generateId());
        titleText.setSingleLine(true);
        titleText.setBackgroundColor(Color.TRANSPARENT);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
        titleText.setText("");
        titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp9.addRule(RelativeLayout.CENTER_VERTICAL);
        lp9.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topRow.addView(titleText, lp9);

        // サブタイトル
        subtitleText = new TextView(mContext);
        subtitleText.setId(generateId());
        subtitleText.setSingleLine(true);
        subtitleText.setBackgroundColor(Color.TRANSPARENT);
        subtitleText.setTextColor(Color.WHITE);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        subtitleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams lp12 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp12.addRule(RelativeLayout.CENTER_VERTICAL);
        lp12.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        subtitleRow.addView(subtitleText, lp12);

        // シークバー表示
        mSeekBarView = new SeekBarView(mContext);
        mSeekBarView.setId(generateId());
        mSeekBarView.setFocusable(true);
        mSeekBarView.setPadding(0, 0, 0, 0);
        mSeekBarView.setBackgroundColor(Color.TRANSPARENT);
        mSeekBarView.setClipChildren(false);
        mSeekBarView.setClipToPadding(false);

        // SeekBarからコールバック経由でコントローラに通知するメソッドを登録しておく。
        mSeekBarView.setCallbacks(new SeekBarView.SeekBarCallbacks() {

            @Override
            public void onSeekEnded() {
                // Ending a seek on the bar stops the auto-hide, so the controller stays up until a
                // key or drag restarts the timer.
                cancelControlsHideTimer();
                if (mCallbacks != null) {
                    mCallbacks.onSeekCancelled();
                }
            }

            @Override
            public void onSeekRequested(long seekTime) {
                if (mCallbacks != null) {
                    mCallbacks.onPlay();
                }
                // mSeekTime must be set before seekToCurrentPosition, which commits whatever value
                // it holds. hideControllerOrExit then hides the controller, or reports onBack if
                // it was already hidden.
                mSeekTime = seekTime;
                seekToCurrentPosition();
                hideControllerOrExit();
            }

            @Override
            public void onSeekCanceled() {
                mCallbacks.onPlay();
                hideControllerOrExit();
            }

            @Override
            public void onStepClicked(boolean forward) {
                // A step of +1 or -1 moves the preview one thumbnail interval; the hide timer
                // restarts so the controller stays up while stepping.
                setSeekPosition(forward ? 1 : -1);
                startControlsHideTimer();
            }

            @Override
            public void onSeekBarClicked(long seekTime) {
                // Only records the target and does not commit it. Focus moves to the restart
                // button, and translucent black (alpha 0x33) is applied as the dim background.
                mSeekTime = seekTime;
                restartButton.requestFocus();
                setBackgroundColor(0x33000000);
            }

            @Override
            public void onProgressChanged(float progress) {
                // Each progress change during a drag restarts the 5 s hide timer.
                startControlsHideTimer();

                if (mCallbacks != null) {
                    mCallbacks.onSeekDragged(progress);
                }
            }

            @Override
            public void onProgressPreview(float progress) {
                if (mCallbacks != null) {
                    mCallbacks.onSeekPreview(progress);
                }
            }

        });

        RelativeLayout.LayoutParams lpSeekBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        seekBarRow.addView(mSeekBarView, lpSeekBar);

        // 現在時間
        currentTimeText = new TextView(mContext);
        currentTimeText.setId(generateId());
        currentTimeText.setSingleLine(true);
        currentTimeText.setBackgroundColor(Color.TRANSPARENT);
        currentTimeText.setTextColor(Color.WHITE);
        currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
        currentTimeText.setText("00:00:00");
        currentTimeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams lp15 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp15.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp15.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp15.setMarginStart(60);
        timeRow.addView(currentTimeText, lp15);

        // 合計時間
        durationText = new TextView(mContext);
        durationText.setId(generateId());
        durationText.setSingleLine(true);
        durationText.setBackgroundColor(Color.TRANSPARENT);
        durationText.setTextColor(Color.WHITE);
        durationText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
        durationText.setText("00:00:00");
        durationText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams lp16 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp16.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp16.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        timeRow.addView(durationText, lp16);

        // 最初から見る
        restartButton = new FocusableButton(mContext);
        restartButton.setId(generateId());

        ImageView view = new ImageView(mContext);
        // Drawables are looked up by name at run time; getIdentifier returns 0 when no resource
        // has that name.
        view.setImageResource(this.getResources().getIdentifier("btn_skip", "drawable", mContext.getPackageName()));

        restartButton.setup(260, 50, "最初から見る", 20, view, 0x994A4A4A, 0x00000000, 0xCC49515E, 0x00000000);

        LinearLayout.LayoutParams lp32 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp32.rightMargin = 30;
        topButtonRow.addView(restartButton, lp32);

        // マイリスト
        myListButton = new FocusableButton(mContext);
        myListButton.setId(generateId());
        // Stays GONE until setMyList is called, and the focus routes check for VISIBLE before
        // moving here.
        myListButton.setVisibility(View.GONE);

        ImageView view3 = new ImageView(mContext);
        view3.setImageResource(this.getResources().getIdentifier("mylist_off_w", "drawable", mContext.getPackageName()));
        myListButton.setup(260, 50, "マイリストに追加", 20, view3, 0x994A4A4A, 0x00000000, 0xCC49515E, 0x00000000);

        LinearLayout.LayoutParams lp33 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp33.rightMargin = 30;
        topButtonRow.addView(myListButton, lp33);

        // 設定
        settingsButton = new FocusableButton(mContext);
        settingsButton.setId(generateId());
        // Made visible only by showSettingsButton.
        settingsButton.setVisibility(View.GONE);

        ImageView view2 = new ImageView(mContext);
        view2.setImageResource(this.getResources().getIdentifier("btn_settings", "drawable", mContext.getPackageName()));
        settingsButton.setup(260, 50, "設定", 20, view2, 0x994A4A4A, 0x00000000, 0xCC49515E, 0x00000000);

        LinearLayout.LayoutParams lp35 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp35.rightMargin = 30;
        topButtonRow.addView(settingsButton, lp35);

        // 次のエピソード
        nextEpisodeButton = new FocusableButton(mContext);
        nextEpisodeButton.setId(generateId());
        // Shown by showNextEpisode and hidden by hideNextEpisodeButton.
        nextEpisodeButton.setVisibility(View.GONE);

        ImageView view5 = new ImageView(mContext);
        view5.setImageResource(this.getResources().getIdentifier("btn_next", "drawable", mContext.getPackageName()));

        nextEpisodeButton.setup(260, 50, "次のエピソード", 20, view5, 0x994A4A4A, 0x00000000, 0xCC49515E, 0x00000000);

        LinearLayout.LayoutParams lp36 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp36.rightMargin = 30;
        topButtonRow.addView(nextEpisodeButton, lp36);

        // LIVEボタン
        int liveWidth = 108;
        // Lives in liveRow rather than a button row; the key listeners' DPAD routes move focus
        // here.
        liveButton = new ImageView(mContext);
        liveButton.setId(generateId());
        liveButton.setFocusable(true);

        liveButton.setImageResource(this.getResources().getIdentifier("ic_live_on", "drawable", mContext.getPackageName()));

        liveButton.setBackgroundColor(Color.TRANSPARENT);

        liveButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        liveButton.setAdjustViewBounds(true);

        // 108x40 px box at the bottom right of liveRow.
        RelativeLayout.LayoutParams lp43 = new RelativeLayout.LayoutParams(liveWidth, liveHeight);
        lp43.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp43.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        liveRow.addView(liveButton, lp43);

        // 再生/一時停止ボタン
        playPauseButton = new FocusableButton(mContext);
        playPauseButton.setId(generateId());

        ImageView view4 = new ImageView(mContext);
        view4.setImageResource(this.getResources().getIdentifier("btn_pause", "drawable", mContext.getPackageName()));
        playPauseButton.setup(260, 50, "一時停止", 20, view4, 0x994A4A4A, 0x00000000, 0xCC49515E, 0x00000000);

        LinearLayout.LayoutParams lp34 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp34.rightMargin = 30;
        // The only child of bottomButtonRow, so in ad mode it is the only button shown.
        bottomButtonRow.addView(playPauseButton, lp34);

        // CMスキップボタン
        skipAdButton = new Button(mContext);
        skipAdButton.setId(generateId());
        // Invisible until setAdSkipButton is called. It is added to this view directly, outside
        // contentLayout, at the top right.
        skipAdButton.setVisibility(View.INVISIBLE);
        skipAdButton.setAllCaps(false);
        skipAdButton.setPadding(0, 0, 0, 0);
        skipAdButton.setBackgroundColor(0xCC888888);
        skipAdButton.setTextColor(Color.WHITE);
        skipAdButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        skipAdButton.setText("CMをスキップ");
        skipAdButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp17 = new RelativeLayout.LayoutParams(260, 50);
        lp17.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp17.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addView(skipAdButton, lp17);

        nextEpisodeView = new EpisodePanel(mContext);
        // Built here, but it stays INVISIBLE until startCountdown shows it.
        nextEpisodeView.setVisibility(View.INVISIBLE);
        nextEpisodeView.buildLayout();
        RelativeLayout.LayoutParams lp19 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp19.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp19.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nextEpisodeContainer.addView(nextEpisodeView, lp19);

        // コンソールを開くボタン
        showConsoleButton = new Button(mContext);
        showConsoleButton.setId(generateId());
        showConsoleButton.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(100, 100);
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Its id anchors the two arrow containers: the forward container fills the area to its
        // right and the rewind container the area to its left.
        this.addView(showConsoleButton, lp1);

        // 中央表示の右矢印
        forwardArrowContainer = new RelativeLayout(mContext);
        forwardArrowContainer.setId(generateId());
        forwardArrowContainer.setFocusable(false);
        forwardArrowContainer.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams lpForwardContainer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lpForwardContainer.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        lpForwardContainer.addRule(RelativeLayout.RIGHT_OF, showConsoleButton.getId());
        addView(forwardArrowContainer, lpForwardContainer);

        forwardArrow = new ImageView(mContext);
        forwardArrow.setId(generateId());
        forwardArrow.setVisibility(View.INVISIBLE);
        forwardArrow.setFocusable(false);
        // Arrows are decoded with alpha capped at 102 of 255, about 40% opacity.
        forwardArrow.setImageBitmap(createDimmedBitmap(DrawableIds.arrowForward, 102));
        RelativeLayout.LayoutParams lpForwardArrow = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpForwardArrow.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpForwardArrow.addRule(RelativeLayout.CENTER_VERTICAL);
        forwardArrowContainer.addView(forwardArrow, lpForwardArrow);

        // 中央表示の左矢印
        rewindArrowContainer = new RelativeLayout(mContext);
        rewindArrowContainer.setId(generateId());
        rewindArrowContainer.setFocusable(false);
        rewindArrowContainer.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams lpRewindContainer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lpRewindContainer.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        lpRewindContainer.addRule(RelativeLayout.LEFT_OF, showConsoleButton.getId());
        addView(rewindArrowContainer, lpRewindContainer);

        rewindArrow = new ImageView(mContext);
        rewindArrow.setId(generateId());
        rewindArrow.setVisibility(View.INVISIBLE);
        rewindArrow.setFocusable(false);
        rewindArrow.setImageBitmap(createDimmedBitmap(DrawableIds.arrowRewind, 102));
        RelativeLayout.LayoutParams lpRewindArrow = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpRewindArrow.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpRewindArrow.addRule(RelativeLayout.CENTER_VERTICAL);
        rewindArrowContainer.addView(rewindArrow, lpRewindArrow);

        // 広告状態時の詳細ボタン
        detailButton = new Button(mContext);
        detailButton.setId(generateId());
        detailButton.setVisibility(View.INVISIBLE);
        detailButton.setAllCaps(false);
        detailButton.setPadding(0, 0, 0, 0);
        // The focus listener in setupKeyListeners raises this background's alpha from 0xAA to 0xFF
        // while the button has focus.
        detailButton.setBackgroundColor(0xAAFF0066);
        detailButton.setTextColor(Color.WHITE);
        detailButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        detailButton.setText("詳    細");
        detailButton.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));
        detailButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp200 = new RelativeLayout.LayoutParams(260, 50);
        lp200.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp200.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // キーリスナー設定
        setupKeyListeners();

        // Listeners are attached only after every view they reference exists. setPlaying(false)
        // then shows the play icon and passes the stopped state to the seek bar.
        setPlaying(false);

        // Initial focus goes to the transparent console button, which handles remote keys while
        // the controller is hidden.
        showConsoleButton.requestFocus();

        showConsoleButton.requestFocus();
    }

    /**
     * 次のエピソードボタンを非表示にする。
     */
    public void hideNextEpisodeButton() {
        nextEpisodeButton.setVisibility(View.GONE);
    }

    /**
     * 指定時間に対応するイメージの表示を行う。
     */
    public void updateThumbnailFrame(int time) {
        setThumbnailImage(time);
    }

    /**
     * Decodes the drawable, copies its raw pixels, lowers any alpha above maxAlpha (0 to 255) to
     * maxAlpha, and returns a new bitmap of the same size and config; lower alpha values are left
     * unchanged.
     */
    public final Bitmap createDimmedBitmap(int id, int maxAlpha) {
        Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(getResources(), id);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Sized to rowBytes times height, which covers the full rows that copyPixelsToBuffer
        // writes.
        ByteBuffer buf = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buf);

        byte[] ary = buf.array();

        // アルファ値を上限に収める
        for (int i = 0; i < ary.length; i++) {
            // Treats each byte at offset 3 of every 4 as alpha, which assumes four bytes per pixel
            // with alpha last.
            if (i % 4 == 3) {
                int a = ary[i];
                // Java bytes are signed, so 0xFF reads as -1; adding 256 gives 255 before the
                // comparison, which is then capped to maxAlpha, e.g. 102.
                a = ary[i] < 0 ? (256 + ary[i]) : ary[i];
                if (a > maxAlpha) {
                    ary[i] = (byte) maxAlpha;
                }
            }
        }

        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.valueOf(bitmap.getConfig().name()));
        // Wrapping the edited array gives a buffer positioned at 0 for the copy back.
        resultBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(ary));

        return resultBitmap;
    }

    /**
     * Formats whole seconds as zero-padded HH:MM:SS, e.g. 3725 gives 01:02:05; hours do not wrap,
     * so 360000 gives 100:00:00.
     */
    public final String toHourMinSec(int sec) {
        String result = String.format("%02d", sec / (60 * 60)) + ":";
        int remain = sec % (60 * 60);
        result += String.format("%02d", remain / 60) + ":";
        remain = remain % 60;
        result += String.format("%02d", remain);
        return result;
    }

    /**
     * Formats seconds as M:SS with unpadded minutes that can pass 59, e.g. 125 gives 2:05 and 3725
     * gives 62:05.
     */
    public final String toMinSec(int sec) {
        String result = sec / 60 + ":";
        int remain = sec % (60);
        result += String.format("%02d", remain);
        return result;
    }

    /**
     * Shows the controller, raises and focuses the next-episode panel, ends any seek preview, then
     * starts a CountdownTask that ticks at once and every second. About 5 s later it reports
     * onEnded, unless a key handler cancels mCountdownTimer first.
     */
    public void startCountdown() {
        setVisible(true);

        // Both calls are needed because initViews raised seekBarRow above this container.
        nextEpisodeContainer.bringToFront();
        nextEpisodeView.bringToFront();

        nextEpisodeView.setVisibility(View.VISIBLE);
        nextEpisodeView.requestFocus();

        cancelSeekPreview();

        CountdownTask task = new CountdownTask(this);
        mCountdownTimer = new Timer();
        mCountdownTimer.schedule(task, 0, 1000);
    }

    /**
     * Two-stage back handling. A call while the controller is visible ends any seek preview, hides
     * the controller and returns true. A call while it is hidden forwards onBack and returns
     * false. Key listeners return that value, so the key is then not consumed.
     */
    public final boolean hideControllerOrExit() {
        if (getVisible()) {
            if (mSeekBarView.isSeeking()) {
                cancelSeekPreview();
            }

            setVisible(false);
            return true;
        }

        if (mCallbacks != null) {
            mCallbacks.onBack();
        }
        return false;
    }

    public final void focusSeekBar() {
        if (mSeekBarView != null) {
            mSeekBarView.requestFocus();
        }
    }

    /**
     * Moves focus to the seek bar only when the seek bar reports isSeekable.
     */
    public final void focusSeekBarIfSeeking() {
        if (mSeekBarView.isSeekable()) {
            focusSeekBar();
        }
    }

    /**
     * Discards the callback's boolean; only the seek bar's centre key uses that value.
     */
    public final void togglePlayback() {
        if (mCallbacks != null) {
            mCallbacks.togglePlayback();
        }
    }

    /**
     * Reports onPause and then parks the seek bar at mSeekTime, so mSeekTime should already hold
     * the preview target; beginSeek sets it before the seek key handlers call this.
     */
    public final void pausePlayback() {
        if (mCallbacks != null) {
            mCallbacks.onPause();
        }

        mSeekBarView.pauseAt(mSeekTime);
    }

    /**
     * 表示要素の状態を示す文字列を返却する。
     */
    public String getStatusValue() {
        // Seek-bar fields print as null when initViews has not yet created the bar; the whole dump
        // sits on one line after a leading newline.
        StringBuffer status = new StringBuffer();
        status.append('\n');
        status.append(String.format("mCurrentTime=%d ", mCurrentTime));
        status.append(String.format("mDuration=%d ", mDuration));
        status.append(String.format("mSeekTime=%d ", mSeekTime));
        if (mSeekBarView != null) {
            status.append(String.format("mProgress=%f ", mSeekBarView.getProgress()));
        } else {
            status.append(String.format("mProgress=null "));
        }
        status.append(String.format("mIsPressingSeekButton=%b ", mIsPressingSeekButton));
        status.append(String.format("mPussingSeekButtonTimeCount=%d ", mPussingSeekButtonTimeCount));
        if (mSeekBarView != null) {
            status.append(String.format("isSeeking=%b ", mSeekBarView.isSeeking()));
        } else {
            status.append(String.format("isSeeking=null "));
        }
        status.append(String.format("mIsVisible=%b ", mIsVisible));

        return new String(status);
    }

    /**
     * Seek key handling for the console button while the controller is hidden. Presses move
     * through three stages: the first starts a preview and flashes the arrow, the next one (while
     * the bar is not paused) shows the controls and pauses, and later presses start the
     * auto-repeat timer. Every path returns true, so the key is always consumed.
     */
    public final boolean handleSeekKey(boolean isForward) {
        if (!mSeekBarView.isSeekable() || mIsLive) {
            // Live and non-seekable content never enter the sequence.
            return true; // 黙ってイベントを吸う
        }

        // If not seeking, then start animation.
        if (!mSeekBarView.isSeeking()) {
            setSkipArrowHideTimer(isForward);
            beginSeek();
            return true;
        }
        if (!mSeekBarView.isPaused()) {
            // The flag is set directly because showControls, unlike setVisible, changes neither
            // mIsVisible nor the hide timer.
            mIsVisible = true;
            showControls();
            pausePlayback();
            return true;
        }

        // キー押下状態でなければ、押下状態とするとともにタイマーをセットする。
        if (!mIsPressingSeekButton) {

            mIsPressingSeekButton = true;
            // Any earlier repeat timer is cancelled so that only one repeats at a time.
            if (mSeekButtonTimer != null) {
                mSeekButtonTimer.cancel();
                mSeekButtonTimer = null;
            }

            mSeekButtonTimer = new Timer(true);
            TimerTask repeat1 = new SeekRepeatTask(this, isForward);
            // The first repeat comes after 300 ms, then one every 50 ms; each tick runs
            // SeekRepeatUpdater on the UI thread until a key-up or progress update cancels the
            // timer.
            mSeekButtonTimer.schedule(repeat1, 300, 50);
        }

        return true;
    }

    /**
     * 広告時の表示更新を行う。<br>
     * 経過時間と広告時間の位置付け、連続する広告時間の連番を示す。
     *
     * @param currentTime
     *            本編を含む広告時間も含めた現在時間
     * @param duration
     *            広告時間の合計
     * @param pos
     *            現在再生中の広告の連番
     * @param size
     *            連続する広告の数
     */
    public void updateAdProgress(long currentTime, long duration, int pos, int size) {
        // setAdMode also hides the controller, so the switch happens only on the first ad update
        // after non-ad content.
        if (!mAdMode) {
            setAdMode(true);
        }

        // テキストの表示を更新
        currentTimeText.setText(toMinSec((int) (currentTime / 1000)));
        // Both times are shown as M:SS; e.g. a duration of 30000 ms with pos 2 and size 3 shows CM
        // 0:30 2/3.
        durationText.setText("CM " + toMinSec((int) (duration / 1000)) + " " + pos + "/" + size);

        if (duration >= 0) {
            // Primary progress is a 0 to 100 percentage, e.g. 15000 of 30000 ms gives 50; the
            // secondary value is always 0 during ads.
            mSeekBarView.updateProgress((float) currentTime / duration * 100, 0.0f,
                    mIsDVR);
        } else {
            mSeekBarView.updateProgress(0.0f, 0.0f, mIsDVR);
        }
    }

    @Override
    public void onAttachedToWindow() {
        Logger.log("FODPlayer", "onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Logger.log("FODPlayer", "onConfigurationChanged");
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onDetachedFromWindow() {
        Logger.log("FODPlayer", "onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // On a change in size or position, resizes the seek bar to its current width and a third
        // of halfHeight. The null checks skip layout passes that occur before initViews.
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            if (mSeekBarView != null && currentTimeText != null) {
                mSeekBarView.resize(mSeekBarView.getWidth(), halfHeight / 3);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Any size change hides the controller and cancels its auto-hide.
        super.onSizeChanged(w, h, oldw, oldh);
        setVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch down cancels the pending hide and toggles the controller. The matching up
        // restarts the 5 s hide only if the controller is now visible. Returning true for every
        // action keeps the rest of each gesture coming to this view.
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP && mIsVisible) {
                startControlsHideTimer();
            }
        } else {
            cancelControlsHideTimer();
            setVisible(!mIsVisible);
        }
        return true;
    }

    /**
     * Per-tick update for on-demand content: leaves ad mode, clears mIsDVR, takes platoFlag as
     * mIsLive, stores the position clamped into [0, duration], and refreshes the labels and seek
     * bar. With platoFlag true the labels are blanked and the bar is held at zero.
     */
    public void updateVodProgress(long currentTime, long duration, long secondaryTime, boolean platoFlag) {

        if (mAdMode) {
            setAdMode(false);
        }

        mIsDVR = false;
        mIsLive = platoFlag;

        mCurrentTime = currentTime;
        mDuration = duration;

        // The lower check tests the argument and the upper check the stored value, e.g. -500
        // becomes 0, and 3,700,000 with a 3,600,000 duration becomes 3,600,000.
        if (currentTime < 0) {
            mCurrentTime = 0;
        }
        if (mCurrentTime > duration) {
            mCurrentTime = duration;
        }

        if (!platoFlag) {
            // Non-live content resets the live button to its on image.
            liveButton.setImageResource(this.getResources().getIdentifier("ic_live_on", "drawable", mContext.getPackageName()));

            // 現在時間
            currentTimeText.setText(toHourMinSec((int) (mCurrentTime / 1000)));

            // 合計時間
            durationText.setText(toHourMinSec((int) (mDuration / 1000)));

            mSeekBarView.setVisibility(View.VISIBLE);

            // A duration of zero or less would divide by zero below, so the bar is set to 0
            // instead.
            if (mDuration > 0) {

                // When no preview is running, a leftover repeat timer is stopped, and if the
                // controller is also hidden the key-repeat state is reset.
                if (mSeekBarView.isSeeking() == false) {
                    if (mSeekButtonTimer != null) {
                        mSeekButtonTimer.cancel();
                        mSeekButtonTimer = null;
                        if (!mIsVisible) {
                            setVisible(false);
                            mPussingSeekButtonTimeCount = 0;
                            mIsPressingSeekButton = false;
                        }
                    }
                }

                // Both values are percentages of duration, e.g. 900,000 of 3,600,000 ms gives 25,
                // and a secondary time of 1,800,000 gives 50.
                mSeekBarView.updateProgress((float) mCurrentTime / mDuration * 100, (float) secondaryTime / mDuration * 100,
                        mIsDVR);
            } else {
                mSeekBarView.updateProgress(0.0f, 0.0f, mIsDVR);
            }
        } else {
            // テキストの表示をしない
            currentTimeText.setText("");
            durationText.setText("");

            // スライダーの表示更新をしない
            mSeekBarView.updateProgress(0.0f, 0.0f, mIsDVR);
        }
    }

    /**
     * Per-tick update for DVR content: sets mIsDVR, takes platoFlag as mIsLive, clamps and stores
     * the position, blanks both time labels and positions the bar; buttonOffFlag switches the live
     * button off.
     */
    public void updateLiveStatus(long currentTime, long duration, long secondaryTime, boolean platoFlag, boolean buttonOffFlag) {
        mIsDVR = true;
        mIsLive = platoFlag;

        if (buttonOffFlag) {
            // Once disabled here, the live button is not re-enabled anywhere in this class.
            liveButton.setEnabled(false);
            liveButton.setImageResource(this.getResources().getIdentifier("ic_live_off", "drawable", mContext.getPackageName()));
        }

        mCurrentTime = currentTime;
        mDuration = duration;

        if (mCurrentTime < 0) {
            mCurrentTime = 0;
        }
        if (mCurrentTime > duration) {
            mCurrentTime = duration;
        }

        // 現在時間を非表示とする。
        currentTimeText.setText("");
        durationText.setText("");

        if (mDuration >= 0) {
            // Same repeat-timer cleanup as in updateVodProgress when no preview is running.
            if (mSeekBarView.isSeeking() == false) {
                if (mSeekButtonTimer != null) {
                    mSeekButtonTimer.cancel();
                    mSeekButtonTimer = null;
                    if (!mIsVisible) {
                        setVisible(false);
                        mPussingSeekButtonTimeCount = 0;
                        mIsPressingSeekButton = false;
                    }
                }
            }

            // At the live edge with the button active, the primary bar is pinned at 100; otherwise
            // it is current over duration, e.g. 1,200,000 of 2,400,000 ms gives 50.
            if (mIsLive && buttonOffFlag == false) {
                mSeekBarView.updateProgress(100.0f, (float) secondaryTime / mDuration * 100,
                        mIsDVR);

            } else {
                mSeekBarView.updateProgress(mCurrentTime / (float) mDuration * 100,
                        (float) secondaryTime / mDuration * 100, mIsDVR);
            }

        } else {
            mSeekBarView.updateProgress(0.0f, 0.0f, mIsDVR);
        }

    }

    /**
     * 一時停止、再生ボタンの表示を変更する。
     * @param playing trueの場合一時停止ボタン、falseの場合再生ボタン
     */
    public void setPlaying(boolean playing) {
        // Builds a fresh icon on every call: btn_pause with the title 一時停止 while playing, triangle
        // with 再生 otherwise.
        mSeekBarView.setPlayingState(playing);
        String resName = (playing) ? "btn_pause" : "triangle";
        String title = (playing) ? "一時停止" : "再生";
        ImageView icon = new ImageView(mContext);
        icon.setImageResource(this.getResources().getIdentifier(resName, "drawable", mContext.getPackageName()));
        playPauseButton.setButtonIcon(icon);
        playPauseButton.setTitle(title);
    }

    // マイリストに登録されているときはisOnを渡す。
    public void setMyList(boolean isOn) {
        // Every call also reveals the button; isOn selects the mylist_on_w icon with the remove
        // title, and otherwise the mylist_off_w icon with the add title.
        myListButton.setVisibility(View.VISIBLE);
        if (isOn) {
            ImageView icon = new ImageView(mContext);
            icon.setImageResource(this.getResources().getIdentifier("mylist_on_w", "drawable", mContext.getPackageName()));
            myListButton.setButtonIcon(icon);
            myListButton.setTitle("マイリスト削除");
        } else {
            ImageView icon = new ImageView(mContext);
            icon.setImageResource(this.getResources().getIdentifier("mylist_off_w", "drawable", mContext.getPackageName()));
            myListButton.setButtonIcon(icon);
            myListButton.setTitle("マイリストに追加");
        }
    }

    /**
     * Set whether forward/reverse button is enabled or not.
     */
    public void setSeekable(boolean isSeekable) {
        Logger.log("FODPlayer", "setSeekable: " + isSeekable);

        mSeekBarView.setSeekable(isSeekable);

        // Re-applies the current visibility so the rows and focus reflect the new seekable state;
        // this also restarts or cancels the hide timer.
        setVisible(mIsVisible);
    }

    /**
     * CMを示すコントローラ表示
     */
    public void setAdMode(boolean isAdMode) {
        mAdMode = isAdMode;

        // Always hides the controller, so the next setVisible(true) lays out the rows for the new
        // mode.
        setVisible(false);
    }

    public void setAdPoint(Float... points) {
        mSeekBarView.setAdPoint(points);
    }

    public void setAdPointVisible(boolean isVisible) {
        mSeekBarView.setAdPointVisible(isVisible);
    }

    public void setAdSkipButton(String text) {
        // hideSkipAdButton makes the button invisible again.
        skipAdButton.setVisibility(View.VISIBLE);
        skipAdButton.setText(text);
    }

    public void showSettingsButton() {
        settingsButton.setVisibility(View.VISIBLE);
    }

    public void hideSkipAdButton() {
        skipAdButton.setVisibility(View.INVISIBLE);
    }

    public boolean getVisible() {
        return mIsVisible;
    }

    /**
     * Sets controller visibility. The flag and the hide timer change on the calling thread, and
     * the row changes are posted to the UI thread. The views are only touched inside
     * runOnUiThread, so callers need not be on the UI thread.
     */
    public void setVisible(final boolean visible) {
        Logger.log(TAG, "controllerVisibility: " + visible + ", admode: " + mAdMode);
        mIsVisible = visible;

        if (visible) {
            // Showing restarts the 5 s auto-hide, and hiding drops any pending hide.
            startControlsHideTimer();
        } else {
            cancelControlsHideTimer();
        }

        ((Activity) getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // In ad mode a shown controller has only the time row, the seek bar row and the
                // play/pause row. In both modes hiding clears the dim background and leaves the
                // console button visible, so keys keep arriving.
                if (mAdMode) {
                    if (visible) {
                        topRow.setVisibility(View.INVISIBLE);
                        subtitleRow.setVisibility(View.INVISIBLE);
                        topButtonRow.setVisibility(View.INVISIBLE);
                        bottomButtonRow.setVisibility(View.VISIBLE);
                        timeRow.setVisibility(View.VISIBLE);
                        seekBarRow.setVisibility(View.VISIBLE);
                        liveRow.setVisibility(View.INVISIBLE);
                        nextEpisodeContainer.setVisibility(View.INVISIBLE);
                        detailButton.setVisibility(View.INVISIBLE);
                        setBackgroundColor(0x33000000);

                        // Any seek preview is dropped whenever the controller appears.
                        cancelSeekPreview();
                    } else {
                        topRow.setVisibility(View.INVISIBLE);
                        subtitleRow.setVisibility(View.INVISIBLE);
                        topButtonRow.setVisibility(View.INVISIBLE);
                        bottomButtonRow.setVisibility(View.INVISIBLE);
                        timeRow.setVisibility(View.INVISIBLE);
                        seekBarRow.setVisibility(View.INVISIBLE);
                        liveRow.setVisibility(View.INVISIBLE);
                        nextEpisodeContainer.setVisibility(View.INVISIBLE);
                        detailButton.setVisibility(View.VISIBLE);
                        showConsoleButton.setVisibility(View.VISIBLE);

                        setBackgroundColor(0x00000000);
                    }
                } else {

                    bottomButtonRow.setVisibility(View.INVISIBLE);
                    if (visible) {
                        // showControls picks the rows from the live and DVR state.
                        showControls();

                        cancelSeekPreview();

                    } else {
                        topRow.setVisibility(View.INVISIBLE);
                        subtitleRow.setVisibility(View.INVISIBLE);
                        topButtonRow.setVisibility(View.INVISIBLE);
                        bottomButtonRow.setVisibility(View.INVISIBLE);
                        timeRow.setVisibility(View.INVISIBLE);
                        seekBarRow.setVisibility(View.INVISIBLE);
                        liveRow.setVisibility(View.INVISIBLE);
                        nextEpisodeContainer.setVisibility(View.INVISIBLE);
                        detailButton.setVisibility(View.VISIBLE);
                        showConsoleButton.setVisibility(View.VISIBLE);

                        setBackgroundColor(0x00000000);
                        cancelSeekPreview();
                    }
                }
                // Focus is reassigned only when this view or a descendant holds it, so a
                // visibility change does not pull focus from views outside the controller.
                if (hasFocus()) {
                    restoreFocus();
                }
            }

        });
    }

    /**
     * Visible in ad mode: play/pause. Visible otherwise: the seek bar, when seekable. Hidden: the
     * console button, if it is visible.
     */
    public void restoreFocus() {
        Logger.log("FODPlayer", "resetFocus");
        if (getVisible()) {
            if (mAdMode) {
                playPauseButton.requestFocus();
            } else {
                focusSeekBarIfSeeking();
            }
        } else if (showConsoleButton.getVisibility() == View.VISIBLE) {
            showConsoleButton.requestFocus();
        }
    }

    /**
     * プログラム情報を設定する。
     */
    public void setProgramInfo(long duration, VideoInfo programInfo) {
        // The seek bar receives durations in whole seconds, e.g. 5,400,000 ms becomes 5400, and
        // its thumbnails start hidden.
        mSeekBarView.setThumbnailSource(programInfo.mediaId, duration / 1000, programInfo.frameRate);
        mSeekBarView.setThumbnailVisible(false);

        mSeekBarView.setProgramInfo(duration / 1000, programInfo);
    }

    public void setTitles(String title, String bigTitle) {
        // title goes to the 50 px top line and bigTitle to the 30 px line below it.
        titleText.setText(title);
        subtitleText.setText(bigTitle);
    }

    public void layoutVideoArea(int width, int height) {
        // Centres a width by height area in this view and caps its height at the top of the button
        // row; e.g. a 1280x720 area in 1920x1080 starts at 320,180 and keeps 720 unless the row
        // starts above y 900.
        int left = getWidth() / 2 - width / 2;
        int top = getHeight() / 2 - height / 2;
        int areaHeight = topButtonRow.getY() < top + height ? (int) topButtonRow.getY() - top : height;
        new RelativeLayout.LayoutParams(width, areaHeight).setMargins(left, top, 0, 0);
        mSeekBarView.resize(mSeekBarView.getWidth(), halfHeight / 3);
    }

    /**
     * Moves the preview target by step thumbnail intervals and snaps it to that interval's grid:
     * forward rounds down and backward rounds up. The result is then clamped to [0, mDuration] and
     * passed to the seek bar as a fraction. The DVR live path also moves mSeekProgress and shows
     * an offset from the end instead of a thumbnail.
     */
    public void setSeekPosition(int step) {
        // A zero step returns before any snapping, so it never realigns an off-grid time.
        if (step == 0) {
            return;
        }

        if (mIsDVR && mIsLive) {

            // Progress moves one unit per step and stays within [0, 99], e.g. 98 + 3 gives 99 and
            // 1 - 3 gives 0.
            mSeekProgress = mSeekProgress + step;

            // スライダの範囲をはみ出さないようにする
            if (mSeekProgress < 0) {
                mSeekProgress = 0;
            } else if (mSeekProgress >= 100) {
                mSeekProgress = 100 - 1;
            }

            int thumbnailInterval = mSeekBarView.getThumbnailInterval();
            if (thumbnailInterval <= 0) {
                // DVRのインターバル特定不可の場合のフェイルセーフ
                thumbnailInterval = 10;
            }

            // The remainder computed next is in milliseconds. A negative sum gives a negative
            // remainder under Java's %, so the backward correction skips it and the clamp below
            // sets 0, e.g. 5,000 - 10,000 = -5,000.
            mSeekTime = mSeekTime + thumbnailInterval * 1000 * step;

            // DVR用処理
            long extraSec = mSeekTime % (thumbnailInterval * 1000);

            // 進める場合は超過秒数を切り捨てる
            if (step > 0) {
                mSeekTime = mSeekTime - extraSec;
            }

            // 戻す場合は超過秒数分プラスする
            if (step < 0) {
                if (extraSec > 0) {
                    mSeekTime = mSeekTime + (thumbnailInterval * 1000 - extraSec);
                }
            }

            // オーバーしていたら補正する。
            if (mSeekTime > mDuration) {
                mSeekTime = mDuration;
            }

            // マイナスにはしない
            if (mSeekTime < 0) {
                mSeekTime = 0;
            }

            // The offset label is set first, then the bar position as a fraction, e.g. 3,540,000
            // of 3,600,000 ms gives about 0.983.
            mSeekBarView.setDvrSeekTimeLabel(getDvrOffsetSeconds());
            mSeekBarView.setSeekPosition(mSeekTime / (float) mDuration);
        } else {
            int thumbnailInterval = mSeekBarView.getThumbnailInterval();
            if (thumbnailInterval <= 0) {
                // 特定不可の場合のフェイルセーフ
                thumbnailInterval = 10;
            }

            // Example with a 10 s interval: 63,000 stepped +1 gives 73,000, and its 3,000
            // remainder is dropped to give 70,000; 63,000 stepped -1 gives 53,000, and the 7,000
            // shortfall is added to give 60,000.
            mSeekTime = mSeekTime + thumbnailInterval * 1000 * step;

            long extraSec = mSeekTime % (thumbnailInterval * 1000);

            // 進める場合は超過秒数を切り捨てる
            if (step > 0) {
                mSeekTime = mSeekTime - extraSec;
            }

            // 戻す場合は超過秒数分プラスする
            if (step < 0) {
                if (extraSec > 0) {
                    mSeekTime = mSeekTime + (thumbnailInterval * 1000 - extraSec);
                }
            }

            // オーバーしていたら補正する。
            if (mSeekTime > mDuration) {
                mSeekTime = mDuration;
            }

            // マイナスにはしない
            if (mSeekTime < 0) {
                mSeekTime = 0;
            }

            // The label or thumbnail is refreshed only during an active preview; mIsDVR is true in
            // this branch only for DVR content that is not live.
            if (mSeekBarView.isSeeking()) {
                if (mIsDVR) {
                    mSeekBarView.setDvrSeekTimeLabel(getDvrOffsetSeconds());
                } else {
                    mSeekBarView.setThumbnailImage((int) (mSeekTime / 1000));
                }
            }
            mSeekBarView.setSeekPosition(mSeekTime / (float) mDuration);
        }

    }

    public final int generateId() {
        return generatedId++;
    }

    public void setCallbacks(PlaybackCallbacks mCallbacks) {
        this.mCallbacks = mCallbacks;
    }

    public void setKeyLock(boolean locked) {
        mKeyLock = locked;
    }

    /**
     * Installs key and focus listeners on every control. Key listeners follow one pattern: restart
     * the hide timer, swallow everything under mKeyLock, act on ACTION_DOWN, and return false for
     * unhandled keys so default handling can run. Directional cases with no target still return
     * true, which blocks the default focus move.
     */
    public final void setupKeyListeners() {
        mSeekBarView.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                DebugLogger.logKeyEvent(this, event, " --- mSeekBarView.setOnKeyListener ");
                startControlsHideTimer();
                if (mKeyLock) {
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // While auto-repeat is running, the remote's own repeated key-downs are
                    // absorbed, so no second timer starts.
                    if (mIsPressingSeekButton) {
                        return true;
                    }
                    keyCode = event.getKeyCode();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:

                            // Up goes to the next-episode panel only while it is shown; the key is
                            // consumed either way.
                            if (nextEpisodeView.getVisibility() == View.VISIBLE) {
                                nextEpisodeView.requestFocus();
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:

                            if (restartButton.getVisibility() == View.VISIBLE) {
                                // Down moves from the bar to the restart button, resetting the bar
                                // and hiding the thumbnail first.
                                invokeResetSeekBar();
                                restartButton.requestFocus();
                                mSeekBarView.setThumbnailVisible(false);
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            boolean handled4 = false;
                            if (mCallbacks != null) {
                                // True from the callback hides the controller and false shows it;
                                // an active preview is committed in between.
                                handled4 = mCallbacks.togglePlayback();
                            }

                            if (mSeekBarView.isSeeking()) {
                                seekToCurrentPosition();
                            }

                            setVisible(!handled4);

                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                            // The first press enters a preview at the current position and pauses.
                            if (!mSeekBarView.isSeeking()) {
                                beginSeek();
                                pausePlayback();
                                return true;
                            }

                            // For on-demand content, a press while the bar is unpaused pauses
                            // again instead of stepping; live and DVR content step straight away.
                            if (!mIsLive && !mIsDVR && !mSeekBarView.isPaused()) {
                                pausePlayback();
                                return true;
                            }

                            if (!mIsPressingSeekButton) {
                                mSeekBarView.setThumbnailVisible(true);

                                mIsPressingSeekButton = true;
                                // The first step happens at once on key-down; the timer adds steps
                                // only if the key is held past 300 ms.
                                setSeekPosition(1);
                                if (mSeekButtonTimer != null) {
                                    mSeekButtonTimer.cancel();
                                    mSeekButtonTimer = null;
                                }

                                mSeekButtonTimer = new Timer(true);
                                TimerTask repeat1 = new TimerTask() {
                                    @Override
                                    public void run() {

                                        // UIスレッドでタイマーの処理を実行する。
                                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // リピート間隔は毎回 50ms だけど、スキップは300ms以降30回(1.5sec)以降は3スキップ
                                                mPussingSeekButtonTimeCount++;
                                                int l = 1;
                                                if (mPussingSeekButtonTimeCount >= 30) {
                                                    l = 3;
                                                }

                                                setSeekPosition(l);
                                                updateThumbnailFrame((int) mSeekTime);
                                            }
                                        });

                                    }

                                };
                                // Same 300 ms and 50 ms schedule as handleSeekKey; the timer runs
                                // until the matching key-up.
                                mSeekButtonTimer.schedule(repeat1, 300, 50);
                            }
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_MEDIA_REWIND:
                            if (!mSeekBarView.isSeeking()) {
                                beginSeek();
                                pausePlayback();
                                return true;
                            }

                            if (!mIsLive && !mIsDVR && !mSeekBarView.isPaused()) {
                                pausePlayback();
                                return true;
                            }

                            if (!mIsPressingSeekButton) {
                                mSeekBarView.setThumbnailVisible(true);

                                mIsPressingSeekButton = true;
                                setSeekPosition(-1);
                                if (mSeekButtonTimer != null) {
                                    mSeekButtonTimer.cancel();
                                    mSeekButtonTimer = null;
                                }

                                mSeekButtonTimer = new Timer(true);
                                TimerTask repeat1 = new TimerTask() {
                                    @Override
                                    public void run() {

                                        // UIスレッドでタイマーの処理を実行する。
                                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // リピート間隔は毎回 50ms だけど、スキップは300ms以降30回(1.5sec)以降は3スキップ
                                                mPussingSeekButtonTimeCount++;
                                                int l = -1;
                                                if (mPussingSeekButtonTimeCount >= 30) {
                                                    l = -3;
                                                }

                                                setSeekPosition(l);
                                                // The rewind repeat refreshes the thumbnail only for
                                                // DVR content that is not live.
                                                if (mIsDVR) {
                                                    if (mIsLive == false) {
                                                        updateThumbnailFrame((int) mSeekTime);
                                                    }
                                                }
                                            }
                                        });

                                    }

                                };
                                mSeekButtonTimer.schedule(repeat1, 300, 50);
                            }
                            return true;
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            togglePlayback();
                            return true;
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            // Returns false when the controller was already hidden, so back is not
                            // consumed here.
                            return hideControllerOrExit();
                        default:
                            return false;
                    }
                }

                if (event.getAction() == KeyEvent.ACTION_UP) {
                    keyCode = event.getKeyCode();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                        case KeyEvent.KEYCODE_MEDIA_REWIND:
                            // Key-up ends the repeat and resets the counter and pressing flag, so
                            // the next press starts again with single steps; a non-live DVR
                            // preview refreshes its thumbnail once more first.
                            if (mSeekBarView.isSeeking() && mIsDVR && mIsLive == false) {
                                updateThumbnailFrame((int) mSeekTime);
                            }

                            if (mSeekButtonTimer != null) {
                                mSeekButtonTimer.cancel();
                                mSeekButtonTimer = null;
                            }

                            mPussingSeekButtonTimeCount = 0;
                            mIsPressingSeekButton = false;
                            break;

                        default:
                            return false;
                    }

                    return true;
                }

                return false;
            }

        });

        nextEpisodeButton.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                DebugLogger.logKeyEvent(this, event, " --- next epi ");
                startControlsHideTimer();
                if (mKeyLock) {
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyCode = event.getKeyCode();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (mCallbacks != null) {
                                // Asks for the next episode and stops the countdown, so
                                // CountdownTask cannot also report onEnded.
                                mCallbacks.onNextEpisode();
                            }
                            if (mCountdownTimer != null) {
                                mCountdownTimer.cancel();
                                mCountdownTimer.purge();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            focusSeekBarIfSeeking();
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (settingsButton.getVisibility() == View.VISIBLE) {
                                settingsButton.requestFocus();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right reaches the live button only when mIsDVR is set and mIsLive is
                            // not.
                            if (mIsDVR && !mIsLive) {
                                liveButton.requestFocus();
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            togglePlayback();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        case KeyEvent.KEYCODE_MEDIA_REWIND:
                            focusSeekBarIfSeeking();
                            break;
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            return hideControllerOrExit();
                        default:
                            return false;
                    }
                    return true;
                }
                return false;
            }

        });

        myListButton.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                DebugLogger.logKeyEvent(this, event, "mMyListButton");
                startControlsHideTimer();
                if (mKeyLock) {
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyCode = event.getKeyCode();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (mCallbacks != null) {
                                // Centre only reports onSeekDismissed; the button's icon and title
                                // change only through setMyList.
                                mCallbacks.onSeekDismissed();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            focusSeekBarIfSeeking();
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:

                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right prefers settings, then the live button when seeking is
                            // allowed.
                            if (settingsButton.getVisibility() == View.VISIBLE) {
                                settingsButton.requestFocus();
                            } else if (liveButton.getVisibility() == View.VISIBLE && mSeekBarView.isSeekable()) {
                                liveButton.requestFocus();
                            }

                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:

                            if (restartButton.getVisibility() == View.VISIBLE) {
                                restartButton.requestFocus();
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            togglePlayback();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        case KeyEvent.KEYCODE_MEDIA_REWIND:
                            focusSeekBarIfSeeking();
                            break;
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            return hideControllerOrExit();
                        default:
                            return false;
                    }
                    return true;
                }
                return false;
            }

        });

        restartButton.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                DebugLogger.logKeyEvent(this, event, " mRestartButton");
                DebugLogger.log(this, " mIsLive=" + mIsLive + ", !mIsDVR=" + !mIsDVR);
                startControlsHideTimer();
                if (mKeyLock) {
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyCode = event.getKeyCode();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // 次のエピソード表示の非表示
                            nextEpisodeView.setVisibility(View.INVISIBLE);

                            // The countdown is cancelled before the seekable check, so pressing
                            // restart always ends it, even when no restart follows.
                            if (mCountdownTimer != null) {
                                mCountdownTimer.cancel();
                                mCountdownTimer.purge();
                            }

                            if (!mSeekBarView.isSeekable()) {
                                break;
                            }

                            // startPlayback seeks to 0 and shows the pause icon before onRestart
                            // is reported.
                            startPlayback();
                            if (mCallbacks != null) {
                                mCallbacks.onRestart();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            focusSeekBarIfSeeking();
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (myListButton.getVisibility() == View.VISIBLE) {
                                myListButton.requestFocus();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            togglePlayback();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        case KeyEvent.KEYCODE_MEDIA_REWIND:
                            focusSeekBarIfSeeking();
                            break;
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            return hideControllerOrExit();
                        default:
                            return false;
                    }
                    return true;
                }
                return false;
            }

        });

        settingsButton.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                DebugLogger.logKeyEvent(this, event, " mSettingButton");
                startControlsHideTimer();
                if (mKeyLock) {
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyCode = event.getKeyCode();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (mCallbacks != null) {
                                mCallbacks.onSettingsClick();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            focusSeekBarIfSeeking();
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Right prefers next episode, then the live button for non-live DVR
                            // content.
                            if (nextEpisodeButton.getVisibility() == View.VISIBLE) {
                                nextEpisodeButton.requestFocus();
                            } else if (!mIsLive && mIsDVR) {
                                liveButton.requestFocus();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (myListButton.getVisibility() == View.VISIBLE) {
                                myListButton.requestFocus();
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            togglePlayback();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        case KeyEvent.KEYCODE_MEDIA_REWIND:
                            focusSeekBarIfSeeking();
                            break;
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            return hideControllerOrExit();
                        default:
                            return false;
                    }
                    return true;
                }
                return false;
            }

        });

        nextEpisodeView.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                DebugLogger.logKeyEvent(this, event, " mNextEpispdeView");
                startControlsHideTimer();
                if (mKeyLock) {
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyCode = event.getKeyCode();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (mCallbacks != null) {
                                // Selecting the panel reports onEnded at once, as the countdown
                                // would, and stops the countdown so it cannot report it again.
                                mCallbacks.onEnded();
                            }

                            if (mCountdownTimer != null) {
                                mCountdownTimer.cancel();
                                mCountdownTimer.purge();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            focusSeekBarIfSeeking();
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            togglePlayback();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        case KeyEvent.KEYCODE_MEDIA_REWIND:
                            focusSeekBarIfSeeking();
                            break;
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            return hideControllerOrExit();
                        default:
                            return false;
                    }
                    return true;
                }
                return false;
            }

        });

        liveButton.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                DebugLogger.logKeyEvent(this, event, " mLiveButton");
                startControlsHideTimer();
                if (mKeyLock) {
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyCode = event.getKeyCode();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:

                            if (mCallbacks != null) {
                                // Centre on the live button is reported through onAdSkipped.
                                mCallbacks.onAdSkipped();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            focusSeekBarIfSeeking();
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Left moves back to the nearest visible button: next episode, then
                            // settings, then my list.
                            if (nextEpisodeButton.getVisibility() == View.VISIBLE) {
                                nextEpisodeButton.requestFocus();
                            } else if (settingsButton.getVisibility() == View.VISIBLE) {
                                settingsButton.requestFocus();
                            } else if (myListButton.getVisibility() == View.VISIBLE) {
                                myListButton.requestFocus();
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            togglePlayback();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        case KeyEvent.KEYCODE_MEDIA_REWIND:
                            focusSeekBarIfSeeking();
                            break;
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            // Back and stop do not exit here: they close the next-episode panel,
                            // stop its countdown and, when seekable, return focus to the seek bar.
                            nextEpisodeView.setVisibility(View.INVISIBLE);
                            if (mCountdownTimer != null) {
                                mCountdownTimer.cancel();
                                mCountdownTimer.purge();
                            }
                            focusSeekBarIfSeeking();
                            break;
                        default:
                            return false;
                    }
                    return true;
                }
                return false;
            }

        });

        // キーリスナー登録(再生停止ボタン)

        playPauseButton.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                DebugLogger.logKeyEvent(this, event, " mAdPlayPauseButton");
                startControlsHideTimer();
                if (mKeyLock) {
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyCode = event.getKeyCode();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (mCallbacks != null) {
                                // The ad-mode button toggles playback and consumes directional and
                                // seek keys, so focus stays on it.
                                mCallbacks.togglePlayback();
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            togglePlayback();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        case KeyEvent.KEYCODE_MEDIA_REWIND:
                            break;
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            return hideControllerOrExit();
                        default:
                            return false;
                    }
                    return true;
                }
                return false;
            }

        });

        showConsoleButton.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                DebugLogger.logKeyEvent(this, event, " mShowConsoleButton");

                // In ad mode this button consumes every key, back included, before the hide timer
                // or key lock are checked.
                if (mAdMode == true) {
                    return true;
                }

                startControlsHideTimer();
                if (mKeyLock) {
                    return true;
                }
                if (mAdMode == true && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return hideControllerOrExit();
                }
                // キーダウン処理
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Key-downs are absorbed during auto-repeat, as on the seek bar.
                    if (mIsPressingSeekButton) {
                        return true;
                    }
                    keyCode = event.getKeyCode();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            return hideControllerOrExit();
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            togglePlayback();
                            return true;
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            return hideControllerOrExit();
                        case KeyEvent.KEYCODE_MEDIA_REWIND:
                            return handleSeekKey(false);
                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                            return handleSeekKey(true);
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Up or down clears the skip arrows, shows the controller when a
                            // duration is known, logs the state string, and resets the bar and any
                            // preview.
                            forwardArrow.setVisibility(View.INVISIBLE);
                            rewindArrow.setVisibility(View.INVISIBLE);
                            if (!getVisible() && mDuration > 0) {
                                setVisible(true);
                            }
                            Logger.log("FODPlayer##", getStatusValue());
                            invokeResetSeekBar();

                            cancelSeekPreview();
                            return true;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return handleSeekKey(false);
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            return handleSeekKey(true);
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (mCallbacks != null) {
                                // Centre toggles playback and then, like up and down, reveals the
                                // controller and drops any preview.
                                mCallbacks.togglePlayback();
                            }

                            if (!getVisible() && mDuration > 0) {
                                setVisible(true);
                            }

                            invokeResetSeekBar();

                            cancelSeekPreview();
                            return true;

                        default:
                            // Other key-downs fall past the key-up check and reach the final
                            // return false.
                            break;
                    }
                }

                // キーリリース時処理
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    keyCode = event.getKeyCode();
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        case KeyEvent.KEYCODE_DPAD_UP:
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            break;
                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            // Key-up ends the repeat. A tap with no repeat ticks reports
                            // onControllerHidden and hides the seek row at once; after a hold, the
                            // row stays for 1 s on a one-shot timer before it is hidden and the
                            // repeat state reset. In both cases the preview is committed right
                            // away.
                            if (mSeekButtonTimer != null) {
                                mSeekButtonTimer.cancel();
                                mSeekButtonTimer = null;
                            }

                            if (mSeekBarView.isSeeking()) {
                                if (mPussingSeekButtonTimeCount <= 0) {
                                    if (mCallbacks != null) {
                                        mCallbacks.onControllerHidden();

                                        seekBarRow.setVisibility(View.INVISIBLE);
                                        mPussingSeekButtonTimeCount = 0;
                                        mIsPressingSeekButton = false;
                                    }
                                } else {
                                    // コントローラ非表示まで間を開ける
                                    final Timer t = new Timer(true);
                                    TimerTask tt = new TimerTask() {
                                        @Override
                                        public void run() {
                                            // Cancelling inside its only task lets the one-shot
                                            // timer's thread end after this run.
                                            t.cancel();

                                            // UIスレッドでタイマーの処理を実行する。
                                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    seekBarRow.setVisibility(View.INVISIBLE);
                                                    mPussingSeekButtonTimeCount = 0;
                                                    mIsPressingSeekButton = false;
                                                }
                                            });

                                        }

                                    };
                                    t.schedule(tt, 1000);
                                }

                                seekToCurrentPosition();
                            }
                            break;
                        // Case order does not affect matching, so the rewind cases below are still
                        // reached.
                        default:
                            return false;

                        case KeyEvent.KEYCODE_MEDIA_REWIND:
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (mSeekButtonTimer != null) {
                                mSeekButtonTimer.cancel();
                                mSeekButtonTimer = null;
                            }

                            if (mSeekBarView.isSeeking()) {
                                if (mPussingSeekButtonTimeCount <= 0) {
                                    if (mCallbacks != null) {
                                        // Rewind taps are reported through onRewindTapped;
                                        // otherwise this branch mirrors the forward one.
                                        mCallbacks.onRewindTapped();

                                        seekBarRow.setVisibility(View.INVISIBLE);
                                        mPussingSeekButtonTimeCount = 0;
                                        mIsPressingSeekButton = false;
                                    }
                                } else {
                                    // コントローラ非表示まで間を開ける
                                    final Timer t = new Timer(true);
                                    TimerTask tt = new TimerTask() {
                                        @Override
                                        public void run() {
                                            t.cancel();

                                            // UIスレッドでタイマーの処理を実行する。
                                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    seekBarRow.setVisibility(View.INVISIBLE);
                                                    mPussingSeekButtonTimeCount = 0;
                                                    mIsPressingSeekButton = false;
                                                }
                                            });

                                        }

                                    };
                                    t.schedule(tt, 1000);
                                }

                                seekToCurrentPosition();
                            }
                            break;
                    }
                    return true;
                }

                return false;
            }

        });

        mSeekBarView.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    mSeekBarView.setFocusColor(true);

                } else {
                    mSeekBarView.setFocusColor(false);

                }

            }

        });

        detailButton.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focus raises the background alpha from 0xAA to 0xFF.
                    detailButton.setBackgroundColor(0xFFFF0066);
                } else {
                    detailButton.setBackgroundColor(0xAAFF0066);
                }

            }

        });

        nextEpisodeView.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    nextEpisodeView.setZoom(true);
                } else {
                    nextEpisodeView.setZoom(false);
                }

            }

        });

        liveButton.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hover and plain images are chosen by mIsLive at the moment focus changes.
                if (hasFocus) {
                    if (mIsLive) {
                        liveButton.setImageResource(FodPlayerView.this.getResources().getIdentifier("ic_live_on_hover", "drawable", mContext.getPackageName()));
                    } else {
                        liveButton.setImageResource(FodPlayerView.this.getResources().getIdentifier("ic_live_off_hover", "drawable", mContext.getPackageName()));
                    }

                } else {
                    if (mIsLive) {
                        liveButton.setImageResource(FodPlayerView.this.getResources().getIdentifier("ic_live_on", "drawable", mContext.getPackageName()));
                    } else {
                        liveButton.setImageResource(FodPlayerView.this.getResources().getIdentifier("ic_live_off", "drawable", mContext.getPackageName()));
                    }

                }
            }

        });

    }

    /**
     * Sets row visibility directly on the calling thread without touching mIsVisible or the hide
     * timer; setVisible posts a call to it on the UI thread, and handleSeekKey calls it after
     * setting the flag itself.
     */
    public final void showControls() {
        topRow.setVisibility(View.VISIBLE);
        subtitleRow.setVisibility(View.VISIBLE);
        topButtonRow.setVisibility(View.VISIBLE);
        restartButton.setVisibility(View.VISIBLE);
        bottomButtonRow.setVisibility(View.INVISIBLE);
        timeRow.setVisibility(View.VISIBLE);
        seekBarRow.setVisibility(View.VISIBLE);
        mSeekBarView.setVisibility(View.VISIBLE);
        nextEpisodeContainer.setVisibility(View.VISIBLE);
        // The console button is hidden while the controls are up, so remote keys go to the focused
        // control instead.
        showConsoleButton.setVisibility(View.INVISIBLE);

        setBackgroundColor(0x33000000);

        // Live or DVR content shows the live row; live content without DVR also hides restart and
        // removes the seek bar from the layout with GONE.
        if (mIsLive || mIsDVR) {
            liveRow.setVisibility(View.VISIBLE);
            if (mIsLive) {
                liveButton.setImageResource(this.getResources().getIdentifier("ic_live_on", "drawable", mContext.getPackageName()));
                if (!mIsDVR) {
                    restartButton.setVisibility(View.INVISIBLE);
                    mSeekBarView.setVisibility(View.GONE);
                }
            } else {
                liveButton.setImageResource(this.getResources().getIdentifier("ic_live_off", "drawable", mContext.getPackageName()));
            }
        } else {
            liveRow.setVisibility(View.INVISIBLE);
        }
    }

    public final void cancelControlsHideTimer() {
        if (mHideTimer != null) {
            mHideTimer.cancel();
            // Nulling the field also makes a hide already posted by the old timer fail the
            // identity check in startControlsHideTimer.
            mHideTimer = null;
        }
    }

    /**
     * Keeps a single pending 5 s auto-hide by cancelling the previous one first. The task posts
     * the hide to the UI thread, where it is skipped if a newer timer has replaced this one.
     */
    public final void startControlsHideTimer() {
        cancelControlsHideTimer();
        mHideTimer = new Timer(true);
        // A local copy is captured because the field may be replaced or nulled before the posted
        // runnable runs.
        final Timer timer = mHideTimer;
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mHideTimer == timer) {
                            setVisible(false);
                        }
                    }
                });
            }
        };
        mHideTimer.schedule(task, 5000);
    }

    // 終端からのオフセット秒数
    public final int getDvrOffsetSeconds() {
        // Seconds from the preview target back to the end, e.g. mSeekTime 3,540,000 with mDuration
        // 3,600,000 gives 60; at the end it gives 0.
        return ((int) (mSeekTime - mDuration) * -1) / 1000;
    }

    public void setThumbnailImage(int frameIndex) {
        // Makes the thumbnail visible only while the seek bar view is INVISIBLE.
        if (mSeekBarView.getVisibility() == View.INVISIBLE) {
            mSeekBarView.setThumbnailVisible(true);
        }
    }

    /**
     * シーク中のオフセット表示をリセットする。
     */
    public void resetSeekBar() {
        if (mSeekBarView != null) {
            mSeekBarView.reset();
        }
    }

    public void invokeResetSeekBar() {
        resetSeekBar();
    }

    /**
     * シークバーを停止する。
     */
    public void stopSeekBar() {
        mSeekBarView.stop();
    }

    /**
     * エピソードリストを非表示にする。
     */
    public void hideNextEpisodeView() {
        View view = nextEpisodeView;
        // Hides only the panel; a running countdown keeps ticking and can still report onEnded.
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 先頭から再生を行う。
     */
    public void startPlayback() {
        // Reports onPlay, then seeks to 0 through commitSeek and shows the pause icon. For DVR
        // live content it first sets a near-zero progress and calls setSeekStart(true), because
        // commitSeek branches on isSeeking.
        if (mCallbacks != null) {
            mCallbacks.onPlay();
        }

        if (mIsDVR && mIsLive) {
            mSeekProgress = 0.0001f;
            mSeekBarView.setSeekStart(true);
        }

        commitSeek(0);

        setPlaying(true);
    }

    public boolean cancelSeekPreview() {
        // Returns whether a preview was active. Only then is the preview stopped, its thumbnail
        // hidden and mSeekTime reset to 0, so a target must be committed before this runs.
        boolean val = mSeekBarView.isSeeking();
        if (val) {
            mSeekBarView.setSeekStart(false);
            mSeekBarView.setThumbnailVisible(false);
            mSeekTime = 0;
        }

        return val;
    }

    /**
     * 現在の位置へシークを行う。 シーク操作中でなければコントローラを閉じてシークする。
     */
    public boolean seekToCurrentPosition() {
        return commitSeek(mSeekTime);
    }

    /**
     * With a preview active: stops it, calls seekTo and returns true without hiding the
     * controller, also showing the live-off image for DVR live. Without a preview: hides the
     * controller, then seeks, and returns false only when no callbacks are set.
     */
    public final boolean commitSeek(long seekTime) {
        if (mSeekBarView.isSeeking()) {
            mSeekBarView.setSeekStart(false);
            mSeekBarView.setThumbnailVisible(false);
            if (mIsDVR && mIsLive) {

                if (mCallbacks != null) {
                    mCallbacks.seekTo(seekTime);
                    liveButton.setImageResource(this.getResources().getIdentifier("ic_live_off", "drawable", mContext.getPackageName()));

                }
            } else {
                if (mCallbacks != null) {
                    mCallbacks.seekTo(seekTime);
                }
            }

            return true;
        }

        // The controller is hidden before seeking, whether or not callbacks are set.
        setVisible(false);

        if (mCallbacks != null) {
            mCallbacks.seekTo(seekTime);
            return true;
        }

        return false;
    }

    /**
     * Starts a preview only when none is active, and returns whether it did. DVR live content
     * starts at the end of the window, with progress 100 and offset 0. Other content starts at the
     * current position, shows the thumbnail only for DVR, and otherwise passes the position in
     * whole seconds as the thumbnail index.
     */
    public boolean beginSeek() {
        boolean val = !mSeekBarView.isSeeking();
        if (val) {

            if (mIsDVR && mIsLive) {
                mSeekProgress = 100;

                mSeekBarView.setSeekStart(true);
                mSeekTime = mDuration;
                mSeekBarView.setDvrSeekTimeLabel(getDvrOffsetSeconds());
            } else {
                mSeekTime = mCurrentTime;

                mSeekBarView.setSeekStart(true);
                mSeekBarView.setThumbnailVisible(mIsDVR);

                if (mIsDVR) {
                    mSeekBarView.setDvrSeekTimeLabel(getDvrOffsetSeconds());
                } else {
                    mSeekBarView.setThumbnailImage((int) ((mSeekTime / 1000)));
                }
                mSeekBarView.setSeekPosition(mSeekTime / (float) mDuration);
            }
        }
        return val;
    }

    public void showNextEpisode(String imageTmpID, String bigTitle, String title) {
        // Reveals the button and hands the episode data to the panel; the countdown itself is
        // started separately by startCountdown.
        nextEpisodeButton.setVisibility(View.VISIBLE);

        nextEpisodeView.showEpisode(imageTmpID, bigTitle, title);
    }

    /**
     * Flashes one centre arrow for 500 ms. Each call cancels the previous timer, so repeated
     * presses keep the arrow up until 500 ms after the last one.
     */
    private void setSkipArrowHideTimer(boolean isForward) {
        if (isForward) {
            forwardArrow.setVisibility(View.VISIBLE);
            rewindArrow.setVisibility(View.INVISIBLE);

        } else {
            forwardArrow.setVisibility(View.INVISIBLE);
            rewindArrow.setVisibility(View.VISIBLE);

        }

        if (skipArrowTimer != null) {
            skipArrowTimer.cancel();
        }

        skipArrowTimer = new Timer(true);
        TimerTask repeat2 = new TimerTask() {
            @Override
            public void run() {

                // UIスレッドでタイマーの処理を実行する。
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        forwardArrow.setVisibility(View.INVISIBLE);
                        rewindArrow.setVisibility(View.INVISIBLE);
                    }
                });
            }

        };
        skipArrowTimer.schedule(repeat2, 500);

    }

}
