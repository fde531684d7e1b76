/*
 * Builds and drives a remote-control settings menu for a video player: a scrollable left pane of
 * option rows (subtitle, sub-voice, closed captioning, playback rate, quality, auto-continue) and
 * a right pane holding a close button. buildViews creates the views and wires key handlers, and
 * scaleLayout recomputes sizes from a screen width. The set* methods store the current choice,
 * reveal its row and mark the active button. D-pad keys move focus by explicit rules that skip
 * hidden rows. A center press on a button whose value differs from the stored one notifies the
 * PlayerMenuListener, so callers run buildViews, then a setter for each option offered.
 */
package app.player.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import playback.PlaybackQuality2;
import playback.PlaybackRate2;
import app.player3.Logger;

/**
 * Holds the menu's views in public fields, so other classes can reach every row and button
 * directly. The six state fields mirror what the setters last applied, and the key handlers read
 * them to decide whether a press is a change. Nothing exists to draw until buildViews runs, and
 * calling a setter, scaleLayout or resetFocus before then dereferences null fields.
 */
public class PlayerMenuView extends RelativeLayout {

    /**
     * Callbacks for user choices. Each change method fires only from a center press on a button
     * whose value differs from the stored one, and always before the view updates its own state,
     * so an implementation reading the view's fields during the call still sees the old value.
     * onCloseRequested comes from back, stop or a center press on the close button; this class
     * does not hide itself in response.
     */
    public interface PlayerMenuListener {
        void onAutoContinueChanged(boolean isAutoContinue);
        void onClosedCaptioningChanged(boolean isClosedCaptioning);
        /**
         * Receives one of the three PlaybackQuality2 constants the quality buttons offer, just as
         * the rate callback below receives one of three PlaybackRate2 constants.
         */
        void onPlaybackQualityChanged(PlaybackQuality2 quality);
        void onPlaybackRateChanged(PlaybackRate2 rate);
        void onSubVoiceChanged(boolean isSubVoice);
        void onSubtitleChanged(boolean isSubtitle);
        /**
         * Raised by back or media-stop on any button and by a center press on the close button;
         * closing is left entirely to the implementation.
         */
        void onCloseRequested();
    }

    /**
     * Kept from the constructor and passed to every view created in buildViews.
     */
    public Context context;
    /**
     * Source of view ids for the RelativeLayout rules. It starts at 60001 and is never reset, so a
     * second buildViews call continues counting where the first stopped and ids stay unique within
     * this instance.
     */
    public int nextViewId = 60001;
    /**
     * Returns the current value and then increments the counter: the first call yields 60001 and
     * leaves 60002 for the next.
     */
    public final int allocateViewId() { return nextViewId++; }

    /**
     * Left pane; scrolls vertically when the option rows are taller than the screen. The first and
     * last rows' key handlers scroll it to the top or bottom explicitly.
     */
    public ScrollView scrollView;
    /**
     * Right pane that takes the width left over beside the scroll pane and centers the close
     * button in it.
     */
    public RelativeLayout closeContainer;
    public FocusableButton closeButton;

    /**
     * The scroll pane's only child; the header and every option row are stacked inside it with
     * BELOW rules.
     */
    public RelativeLayout contentLayout;
    /**
     * Header row holding the title, followed by six option rows in fixed vertical order. Each
     * option row is a RelativeLayout with a label on top and one line of buttons beneath it.
     */
    public RelativeLayout headerRow;
    public RelativeLayout subtitleRow;
    public RelativeLayout subVoiceRow;
    public RelativeLayout closedCaptionRow;
    public RelativeLayout playbackRateRow;
    public RelativeLayout qualityRow;
    public RelativeLayout autoContinueRow;

    /**
     * Each option row has a label and two or three buttons. The key handlers treat the buttons as
     * columns: moving up or down from a row's first button lands on another row's first button,
     * and second buttons map to second buttons.
     */
    public TextView titleLabel;
    public TextView subtitleLabel;
    public FocusableButton subtitleOnButton;
    public FocusableButton subtitleOffButton;
    public TextView subVoiceLabel;
    public FocusableButton subVoiceOnButton;
    public FocusableButton subVoiceOffButton;
    public TextView closedCaptionLabel;
    public FocusableButton closedCaptionOnButton;
    public FocusableButton closedCaptionOffButton;
    public TextView playbackRateLabel;
    /**
     * Rate choices from left to right; each maps to one PlaybackRate2 constant in its center-press
     * handler and in setPlaybackRate.
     */
    public FocusableButton rate10Button;
    public FocusableButton rate13Button;
    public FocusableButton rate15Button;
    public TextView qualityLabel;
    /**
     * Quality choices from left to right: PLAYBACK_QUALITY_AUTO, PLAYBACK_QUALITY_HIGH and
     * PLAYBACK_QUALITY_ROW, matched in the same order by setPlaybackQuality.
     */
    public FocusableButton qualityAutoButton;
    public FocusableButton qualityHighButton;
    public FocusableButton qualityRowButton;
    public TextView autoContinueLabel;
    public FocusableButton autoContinueOnButton;
    public FocusableButton autoContinueOffButton;

    /**
     * Last values applied through the setters. The booleans start false and the two enums start
     * null, and the center-press handlers compare against them to skip a press that would change
     * nothing.
     */
    public boolean subtitleEnabled;
    public boolean subVoiceEnabled;
    public boolean closedCaptioningEnabled;
    /**
     * Null until setPlaybackRate or setPlaybackQuality runs; null differs from every constant, so
     * the first center press on any rate or quality button notifies the listener.
     */
    public PlaybackRate2 playbackRate;
    public PlaybackQuality2 playbackQuality;
    public boolean autoContinueEnabled;

    /**
     * May stay null; every call site checks before notifying, and the view still updates its own
     * state when no listener is set.
     */
    public PlayerMenuListener listener;

    /**
     * Replaces any previous listener; passing null silences callbacks without affecting focus
     * movement or button marking.
     */
    public void setCallbacks(PlayerMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the context; no child views exist until buildViews is called.
     */
    public PlayerMenuView(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * Creates the whole view tree at fixed pixel sizes, then attaches key handlers. It may be run
     * again: old children are removed and every view field is replaced by a fresh view, but the
     * state fields keep their values while the new buttons carry default strokes and the rows
     * start hidden, so the setters must be called again to restore marking and visibility.
     */
    public void buildViews(int w, int h) {

        // Drops any views from a previous build so a repeated call does not leave a second tree
        // under the new one.
        removeAllViews();
        setBackgroundColor(0xff000000);

        // 左要素
        scrollView = new ScrollView(context);
        // Each view gets its id before any rule refers to it, because RelativeLayout rules point
        // at ids and a view without one reports View.NO_ID, which matches nothing.
        scrollView.setId(allocateViewId());
        scrollView.setBackgroundColor(0xff1a1c22);
        // Fixed width of 1220 px; scaleLayout later replaces it with a fraction of the screen
        // width that comes to about the same value at a width of 1920.
        LayoutParams params = new LayoutParams(1220, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(scrollView, params);

        // 右要素
        closeContainer = new RelativeLayout(context);
        closeContainer.setId(allocateViewId());
        closeContainer.setBackgroundColor(0xff0a0b0d);
        // MATCH_PARENT width combined with RIGHT_OF makes this pane take whatever remains to the
        // right of the scroll pane, e.g. 1920 - 1220 = 700 px on a parent 1920 px wide.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.RIGHT_OF, scrollView.getId());
        addView(closeContainer, params);

        // 右要素 閉じるボタン
        closeButton = new FocusableButton(context);
        closeButton.setId(allocateViewId());
        // The leading 450 and 30 match the width and text size scaleLayout later passes to
        // updateSize for this button at a width of 1920; the trailing colors repeat on every
        // button in this menu.
        closeButton.setup(450, 80, "閉じる", 30, null, 0xFF000000, 0xFF373C46, 0xFF373C46, 0xFF373C46);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeContainer.addView(closeButton, params);

        contentLayout = new RelativeLayout(context);
        contentLayout.setId(allocateViewId());
        contentLayout.setBackgroundColor(0xff1a1c22);
        // Left, top and bottom padding inset the rows from the pane edges; right padding is zero.
        contentLayout.setPadding(100, 90, 0, 90);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // A ScrollView holds a single direct child, so all rows go into this one layout rather
        // than into the scroll pane itself.
        scrollView.addView(contentLayout, params);

        headerRow = new RelativeLayout(context);
        headerRow.setId(allocateViewId());
        headerRow.setBackgroundColor(Color.TRANSPARENT);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The header gets a 70 px gap below it, larger than the 40 px used between option rows.
        params.bottomMargin = 70;
        contentLayout.addView(headerRow, params);

        subtitleRow = new RelativeLayout(context);
        subtitleRow.setId(allocateViewId());
        subtitleRow.setBackgroundColor(Color.TRANSPARENT);
        // Hidden until setSubtitle makes it visible; the next four rows start hidden the same way
        // and are revealed by their own setters.
        subtitleRow.setVisibility(GONE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Each row sits BELOW the one before it. When an anchor row is GONE, RelativeLayout
        // follows that row's own BELOW rule upward, so hidden rows collapse and the visible ones
        // stay stacked without empty gaps.
        params.addRule(RelativeLayout.BELOW, headerRow.getId());
        params.bottomMargin = 40;
        contentLayout.addView(subtitleRow, params);

        subVoiceRow = new RelativeLayout(context);
        subVoiceRow.setId(allocateViewId());
        subVoiceRow.setBackgroundColor(Color.TRANSPARENT);
        subVoiceRow.setVisibility(GONE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, subtitleRow.getId());
        params.bottomMargin = 40;
        contentLayout.addView(subVoiceRow, params);

        closedCaptionRow = new RelativeLayout(context);
        closedCaptionRow.setId(allocateViewId());
        closedCaptionRow.setBackgroundColor(Color.TRANSPARENT);
        closedCaptionRow.setVisibility(GONE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, subVoiceRow.getId());
        params.bottomMargin = 40;
        contentLayout.addView(closedCaptionRow, params);

        // Rate and quality rows continue the same BELOW chain; their visibility and button marking
        // come from setPlaybackRate and setPlaybackQuality.
        playbackRateRow = new RelativeLayout(context);
        playbackRateRow.setId(allocateViewId());
        playbackRateRow.setBackgroundColor(Color.TRANSPARENT);
        playbackRateRow.setVisibility(GONE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, closedCaptionRow.getId());
        params.bottomMargin = 40;
        contentLayout.addView(playbackRateRow, params);

        qualityRow = new RelativeLayout(context);
        qualityRow.setId(allocateViewId());
        qualityRow.setBackgroundColor(Color.TRANSPARENT);
        qualityRow.setVisibility(GONE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, playbackRateRow.getId());
        params.bottomMargin = 40;
        contentLayout.addView(qualityRow, params);

        // 連続再生は表示させておく
        autoContinueRow = new RelativeLayout(context);
        autoContinueRow.setId(allocateViewId());
        autoContinueRow.setBackgroundColor(Color.TRANSPARENT);
        autoContinueRow.setVisibility(VISIBLE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Anchored to the quality row, so with every other option row hidden it ends up directly
        // under the header.
        params.addRule(RelativeLayout.BELOW, qualityRow.getId());
        params.bottomMargin = 40;
        contentLayout.addView(autoContinueRow, params);

        // Single-line title, vertically centered and left-aligned in the header row.
        titleLabel = new TextView(context);
        titleLabel.setId(allocateViewId());
        titleLabel.setSingleLine(true);
        titleLabel.setBackgroundColor(Color.TRANSPARENT);
        titleLabel.setTextColor(0xFFFFFFFF);
        // COMPLEX_UNIT_PX gives raw pixels with no density scaling, matching the pixel margins
        // used here and the pixel values scaleLayout computes.
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50f);
        titleLabel.setText("視聴設定");
        titleLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        headerRow.addView(titleLabel, params);

        // 字幕/吹替
        subtitleLabel = new TextView(context);
        subtitleLabel.setId(allocateViewId());
        subtitleLabel.setSingleLine(true);
        subtitleLabel.setBackgroundColor(Color.TRANSPARENT);
        subtitleLabel.setTextColor(0xFFFFFFFF);
        subtitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f);
        subtitleLabel.setText("字幕/吹替");
        subtitleLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Full-width label with a 15 px bottom margin; the buttons below use BELOW on this label's
        // id to sit under it.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.bottomMargin = 15;
        subtitleRow.addView(subtitleLabel, params);

        // First subtitle button, the one whose center press turns subtitleEnabled on.
        subtitleOnButton = new FocusableButton(context);
        subtitleOnButton.setId(allocateViewId());
        subtitleOnButton.setup(300, 60, "字幕", 28, null, 0xFF000000, 0xFF373C46, 0xFF373C46, 0xFF373C46);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // First button of the row, flush left under the label; every row's first button is placed
        // the same way, which keeps the left column aligned across rows.
        params.addRule(RelativeLayout.BELOW, subtitleLabel.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The right margin spaces this button from the one placed RIGHT_OF it; on a row's last
        // button it only pads the right side.
        params.rightMargin = 30;
        subtitleRow.addView(subtitleOnButton, params);

        subtitleOffButton = new FocusableButton(context);
        subtitleOffButton.setId(allocateViewId());
        subtitleOffButton.setup(300, 60, "吹替", 28, null, 0xFF000000, 0xFF373C46, 0xFF373C46, 0xFF373C46);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, subtitleLabel.getId());
        // Chained RIGHT_OF the previous button, so each row's buttons form a single horizontal
        // line.
        params.addRule(RelativeLayout.RIGHT_OF, subtitleOnButton.getId());
        params.rightMargin = 30;
        subtitleRow.addView(subtitleOffButton, params);

        // 副音声
        subVoiceLabel = new TextView(context);
        subVoiceLabel.setId(allocateViewId());
        subVoiceLabel.setSingleLine(true);
        subVoiceLabel.setBackgroundColor(Color.TRANSPARENT);
        subVoiceLabel.setTextColor(0xFFFFFFFF);
        subVoiceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f);
        subVoiceLabel.setText("副音声");
        subVoiceLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.bottomMargin = 15;
        subVoiceRow.addView(subVoiceLabel, params);

        subVoiceOnButton = new FocusableButton(context);
        subVoiceOnButton.setId(allocateViewId());
        subVoiceOnButton.setup(300, 60, "ON", 28, null, 0xFF000000, 0xFF373C46, 0xFF373C46, 0xFF373C46);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, subVoiceLabel.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.rightMargin = 30;
        subVoiceRow.addView(subVoiceOnButton, params);

        subVoiceOffButton = new FocusableButton(context);
        subVoiceOffButton.setId(allocateViewId());
        subVoiceOffButton.setup(300, 60, "OFF", 28, null, 0xFF000000, 0xFF373C46, 0xFF373C46, 0xFF373C46);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, subVoiceLabel.getId());
        params.addRule(RelativeLayout.RIGHT_OF, subVoiceOnButton.getId());
        params.rightMargin = 30;
        subVoiceRow.addView(subVoiceOffButton, params);

        // 字幕ガイド(CC)
        closedCaptionLabel = new TextView(context);
        closedCaptionLabel.setId(allocateViewId());
        closedCaptionLabel.setSingleLine(true);
        closedCaptionLabel.setBackgroundColor(Color.TRANSPARENT);
        closedCaptionLabel.setTextColor(0xFFFFFFFF);
        closedCaptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f);
        closedCaptionLabel.setText("字幕ガイド(CC)");
        closedCaptionLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.bottomMargin = 15;
        closedCaptionRow.addView(closedCaptionLabel, params);

        closedCaptionOnButton = new FocusableButton(context);
        closedCaptionOnButton.setId(allocateViewId());
        closedCaptionOnButton.setup(300, 60, "ON", 28, null, 0xFF000000, 0xFF373C46, 0xFF373C46, 0xFF373C46);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, closedCaptionLabel.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.rightMargin = 30;
        closedCaptionRow.addView(closedCaptionOnButton, params);

        closedCaptionOffButton = new FocusableButton(context);
        closedCaptionOffButton.setId(allocateViewId());
        closedCaptionOffButton.setup(300, 60, "OFF", 28, null, 0xFF000000, 0xFF373C46, 0xFF373C46, 0xFF373C46);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, closedCaptionLabel.getId());
        params.addRule(RelativeLayout.RIGHT_OF, closedCaptionOnButton.getId());
        params.rightMargin = 30;
        closedCaptionRow.addView(closedCaptionOffButton, params);

        // 再生速度
        playbackRateLabel = new TextView(context);
        playbackRateLabel.setId(allocateViewId());
        playbackRateLabel.setSingleLine(true);
        playbackRateLabel.setBackgroundColor(Color.TRANSPARENT);
        playbackRateLabel.setTextColor(0xFFFFFFFF);
        playbackRateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f);
        playbackRateLabel.setText("再生速度");
        playbackRateLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.bottomMargin = 15;
        playbackRateRow.addView(playbackRateLabel, params);

        rate10Button = new FocusableButton(context);
        rate10Button.setId(allocateViewId());
        // The rate row has three buttons where most rows have two, which is why the key handlers
        // map its third button to the quality row's third button and to a second button in the
        // two-button rows.
        rate10Button.setup(300, 60, "x 1.0", 28, null, 0xFF000000, 0xFF373C46, 0xFF373C46, 0xFF373C46);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, playbackRateLabel.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.rightMargin = 30;
        playbackRateRow.addView(rate10Button, params);

        rate13Button = new FocusableButton(context);
        rate13Button.setId(allocateViewId());
        rate13Button.setup(300, 60, "x 1.3", 28, null, 0xFF000000, 0xFF373C46, 0xFF373C46, 0xFF373C46);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, playbackRateLabel.getId());
        params.addRule(RelativeLayout.RIGHT_OF, rate10Button.getId());
        params.rightMargin = 30;
        playbackRateRow.addView(rate13Button, params);

        rate15Button = new FocusableButton(context);
        rate15Button.setId(allocateViewId());
        rate15Button.setup(300, 60, "x 1.5", 28, null, 0xFF000000, 0xFF373C46, 0xFF373C46, 0xFF373C46);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, playbackRateLabel.getId());
        params.addRule(RelativeLayout.RIGHT_OF, rate13Button.getId());
        params.rightMargin = 30;
        playbackRateRow.addView(rate15Button, params);

        // 画質
        qualityLabel = new TextView(context);
        qualityLabel.setId(allocateViewId());
        qualityLabel.setSingleLine(true);
        qualityLabel.setBackgroundColor(Color.TRANSPARENT);
        qualityLabel.setTextColor(0xFFFFFFFF);
        qualityLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f);
        qualityLabel.setText("画質");
        qualityLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.bottomMargin = 15;
        qualityRow.addView(qualityLabel, params);

        qualityAutoButton = new FocusableButton(context);
        qualityAutoButton.setId(allocateViewId());
        qualityAutoButton.setup(300, 60, "自動", 28, null, 0xFF000000, 0xFF373C46, 0xFF373C46, 0xFF373C46);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, qualityLabel.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.rightMargin = 30;
        qualityRow.addView(qualityAutoButton, params);

        qualityHighButton = new FocusableButton(context);
        qualityHighButton.setId(allocateViewId());
        qualityHighButton.setup(300, 60, "高画質", 28, null, 0xFF000000, 0xFF373C46, 0xFF373C46, 0xFF373C46);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, qualityLabel.getId());
        params.addRule(RelativeLayout.RIGHT_OF, qualityAutoButton.getId());
        params.rightMargin = 30;
        qualityRow.addView(qualityHighButton, params);

        qualityRowButton = new FocusableButton(context);
        qualityRowButton.setId(allocateViewId());
        // Third quality button; set up like the others, and the one setPlaybackQuality marks for
        // PLAYBACK_QUALITY_ROW.
        qualityRowButton.setup(300, 60, "低画質", 28, null, 0xFF000000, 0xFF373C46, 0xFF373C46, 0xFF373C46);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, qualityLabel.getId());
        params.addRule(RelativeLayout.RIGHT_OF, qualityHighButton.getId());
        params.rightMargin = 30;
        qualityRow.addView(qualityRowButton, params);

        // 連続再生
        autoContinueLabel = new TextView(context);
        autoContinueLabel.setId(allocateViewId());
        autoContinueLabel.setSingleLine(true);
        autoContinueLabel.setBackgroundColor(Color.TRANSPARENT);
        autoContinueLabel.setTextColor(0xFFFFFFFF);
        autoContinueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30f);
        autoContinueLabel.setText("連続再生");
        autoContinueLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.bottomMargin = 15;
        autoContinueRow.addView(autoContinueLabel, params);

        autoContinueOnButton = new FocusableButton(context);
        autoContinueOnButton.setId(allocateViewId());
        autoContinueOnButton.setup(300, 60, "ON", 28, null, 0xFF000000, 0xFF373C46, 0xFF373C46, 0xFF373C46);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, autoContinueLabel.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.rightMargin = 30;
        autoContinueRow.addView(autoContinueOnButton, params);

        autoContinueOffButton = new FocusableButton(context);
        autoContinueOffButton.setId(allocateViewId());
        autoContinueOffButton.setup(300, 60, "OFF", 28, null, 0xFF000000, 0xFF373C46, 0xFF373C46, 0xFF373C46);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, autoContinueLabel.getId());
        params.addRule(RelativeLayout.RIGHT_OF, autoContinueOnButton.getId());
        params.rightMargin = 30;
        autoContinueRow.addView(autoContinueOffButton, params);

        // Must run after every button exists, since it attaches a handler to each one through its
        // field; a rebuild therefore rebinds handlers to the new buttons.
        bindKeyListeners();
    }

    /**
     * Recomputes every size from the width w, replacing the fixed pixel values of buildViews; at w
     * = 1920 the factors give about the same numbers. It assumes buildViews has run. Every view
     * receives a brand-new LayoutParams, and setLayoutParams replaces the whole object, so each
     * rule from buildViews is restated here; leaving one out would lose that rule.
     */
    public void scaleLayout(int w, int h) {
        // all sizes are derived from the given width
        final float screenWidth = w;

        // Worked at w = 1920: horizontal padding about 100, vertical padding exactly 90 (0.046875
        // is 3/64), header gap about 70 and row gap about 40. The int cast truncates, so a product
        // falling just under a whole number loses one pixel.
        final int CONTENT_PADDING_X = (int) (screenWidth * 0.052083332f);
        final int CONTENT_PADDING_Y = (int) (screenWidth * 0.046875f);
        final int HEADER_BOTTOM_MARGIN = (int) (screenWidth * 0.036458332f);
        final int INTER_ROW_MARGIN = (int) (screenWidth * 0.020833334f);
        // 0.15625 is exactly 5/32, so w = 1920 gives 300 and w = 1280 gives 200.
        final int BUTTON_WIDTH = (int) (screenWidth * 0.15625f);
        // Height, margin and label gap follow from the button width by integer division, which
        // truncates: 300 gives 60, 30 and 15, while w = 1366 gives a width of 213, then 42, 21 and
        // 10.
        final int BUTTON_HEIGHT = BUTTON_WIDTH / 5;
        final int BUTTON_MARGIN = BUTTON_WIDTH / 10;
        final int LABEL_BOTTOM_MARGIN = BUTTON_MARGIN / 2;
        // Text sizes at w = 1920 come to about 50 for the title, exactly 30 for labels (0.015625
        // is 1/64) and about 28 for button text.
        final int TITLE_TEXT_SIZE = (int) (screenWidth * 0.026041666f);
        final int LABEL_TEXT_SIZE = (int) (screenWidth * 0.015625f);
        final int BUTTON_TEXT_SIZE = (int) (screenWidth * 0.014583333f);

        // Left pane width, about 1220 at w = 1920; the close pane again takes the remainder
        // through its RIGHT_OF rule.
        LayoutParams params = new LayoutParams(
                (int) (screenWidth * 0.6354167f), LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scrollView.setLayoutParams(params);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.RIGHT_OF, scrollView.getId());
        closeContainer.setLayoutParams(params);

        // The close button is 1.5 times an option button: 450 by 90 at w = 1920, with label-sized
        // text. Each product is computed in double and then truncated by the int cast.
        closeButton.updateSize(
                (int) (BUTTON_WIDTH * 1.5),
                (int) (BUTTON_HEIGHT * 1.5),
                LABEL_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeButton.setLayoutParams(params);

        // Same padding pattern as buildViews, with the right side left at zero.
        contentLayout.setPadding(CONTENT_PADDING_X, CONTENT_PADDING_Y, 0, CONTENT_PADDING_Y);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The header keeps a larger gap below it than the rows use between each other.
        params.bottomMargin = HEADER_BOTTOM_MARGIN;
        headerRow.setLayoutParams(params);

        // Each row gets new params with the BELOW chain restated in the same order as buildViews,
        // so hidden rows still collapse out of the stack.
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, headerRow.getId());
        params.bottomMargin = INTER_ROW_MARGIN;
        subtitleRow.setLayoutParams(params);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, subtitleRow.getId());
        params.bottomMargin = INTER_ROW_MARGIN;
        subVoiceRow.setLayoutParams(params);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, subVoiceRow.getId());
        params.bottomMargin = INTER_ROW_MARGIN;
        closedCaptionRow.setLayoutParams(params);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, closedCaptionRow.getId());
        params.bottomMargin = INTER_ROW_MARGIN;
        playbackRateRow.setLayoutParams(params);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, playbackRateRow.getId());
        params.bottomMargin = INTER_ROW_MARGIN;
        qualityRow.setLayoutParams(params);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, qualityRow.getId());
        params.bottomMargin = INTER_ROW_MARGIN;
        autoContinueRow.setLayoutParams(params);

        // Pixel unit again, so text sizes agree with the pixel margins computed above.
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, TITLE_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLabel.setLayoutParams(params);

        // Every option label gets the same text size and the same bottom gap above its buttons.
        subtitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, LABEL_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.bottomMargin = LABEL_BOTTOM_MARGIN;
        subtitleLabel.setLayoutParams(params);

        // Resizes the button itself through updateSize; the WRAP_CONTENT params that follow let
        // that new size decide how much room the button takes.
        subtitleOnButton.updateSize(BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, subtitleLabel.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.rightMargin = BUTTON_MARGIN;
        subtitleOnButton.setLayoutParams(params);

        subtitleOffButton.updateSize(BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, subtitleLabel.getId());
        params.addRule(RelativeLayout.RIGHT_OF, subtitleOnButton.getId());
        params.rightMargin = BUTTON_MARGIN;
        subtitleOffButton.setLayoutParams(params);

        subVoiceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, LABEL_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.bottomMargin = LABEL_BOTTOM_MARGIN;
        subVoiceLabel.setLayoutParams(params);

        subVoiceOnButton.updateSize(BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, subVoiceLabel.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.rightMargin = BUTTON_MARGIN;
        subVoiceOnButton.setLayoutParams(params);

        subVoiceOffButton.updateSize(BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, subVoiceLabel.getId());
        params.addRule(RelativeLayout.RIGHT_OF, subVoiceOnButton.getId());
        params.rightMargin = BUTTON_MARGIN;
        subVoiceOffButton.setLayoutParams(params);

        closedCaptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, LABEL_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.bottomMargin = LABEL_BOTTOM_MARGIN;
        closedCaptionLabel.setLayoutParams(params);

        closedCaptionOnButton.updateSize(BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, closedCaptionLabel.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.rightMargin = BUTTON_MARGIN;
        closedCaptionOnButton.setLayoutParams(params);

        closedCaptionOffButton.updateSize(BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, closedCaptionLabel.getId());
        params.addRule(RelativeLayout.RIGHT_OF, closedCaptionOnButton.getId());
        params.rightMargin = BUTTON_MARGIN;
        closedCaptionOffButton.setLayoutParams(params);

        playbackRateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, LABEL_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.bottomMargin = LABEL_BOTTOM_MARGIN;
        playbackRateLabel.setLayoutParams(params);

        rate10Button.updateSize(BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, playbackRateLabel.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.rightMargin = BUTTON_MARGIN;
        rate10Button.setLayoutParams(params);

        rate13Button.updateSize(BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, playbackRateLabel.getId());
        params.addRule(RelativeLayout.RIGHT_OF, rate10Button.getId());
        params.rightMargin = BUTTON_MARGIN;
        rate13Button.setLayoutParams(params);

        rate15Button.updateSize(BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, playbackRateLabel.getId());
        params.addRule(RelativeLayout.RIGHT_OF, rate13Button.getId());
        params.rightMargin = BUTTON_MARGIN;
        rate15Button.setLayoutParams(params);

        qualityLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, LABEL_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.bottomMargin = LABEL_BOTTOM_MARGIN;
        qualityLabel.setLayoutParams(params);

        qualityAutoButton.updateSize(BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, qualityLabel.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.rightMargin = BUTTON_MARGIN;
        qualityAutoButton.setLayoutParams(params);

        qualityHighButton.updateSize(BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, qualityLabel.getId());
        params.addRule(RelativeLayout.RIGHT_OF, qualityAutoButton.getId());
        params.rightMargin = BUTTON_MARGIN;
        qualityHighButton.setLayoutParams(params);

        qualityRowButton.updateSize(BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, qualityLabel.getId());
        params.addRule(RelativeLayout.RIGHT_OF, qualityHighButton.getId());
        params.rightMargin = BUTTON_MARGIN;
        qualityRowButton.setLayoutParams(params);

        autoContinueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, LABEL_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.bottomMargin = LABEL_BOTTOM_MARGIN;
        autoContinueLabel.setLayoutParams(params);

        autoContinueOnButton.updateSize(BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, autoContinueLabel.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.rightMargin = BUTTON_MARGIN;
        autoContinueOnButton.setLayoutParams(params);

        autoContinueOffButton.updateSize(BUTTON_WIDTH, BUTTON_HEIGHT, BUTTON_TEXT_SIZE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, autoContinueLabel.getId());
        params.addRule(RelativeLayout.RIGHT_OF, autoContinueOnButton.getId());
        params.rightMargin = BUTTON_MARGIN;
        autoContinueOffButton.setLayoutParams(params);
    }

    /**
     * Scrolls the pane to the top and focuses the first button of the first visible row, checking
     * rows in layout order. If every row is hidden no request is made and focus stays wherever it
     * was. Needs buildViews to have run.
     */
    public void resetFocus() {
        Logger.debug("FODPlayer", "resetFocus");
        // Jumps without animation so the row about to receive focus is in view.
        scrollView.scrollTo(0, 0);
        if (subtitleRow.getVisibility() == VISIBLE) {
            subtitleOnButton.requestFocus();
        } else if (subVoiceRow.getVisibility() == VISIBLE) {
            subVoiceOnButton.requestFocus();
        } else if (closedCaptionRow.getVisibility() == VISIBLE) {
            closedCaptionOnButton.requestFocus();
        } else if (playbackRateRow.getVisibility() == VISIBLE) {
            rate10Button.requestFocus();
        } else if (qualityRow.getVisibility() == VISIBLE) {
            qualityAutoButton.requestFocus();
        } else if (autoContinueRow.getVisibility() == VISIBLE) {
            autoContinueOnButton.requestFocus();
        }
    }

    /**
     * Attaches one key handler per button, building the focus map by hand. All handlers act only
     * on key-down; key-up returns false. Media play/pause, rewind and fast-forward are consumed so
     * they do nothing while a menu button has focus. Back and stop ask the listener to close.
     * Unlisted keys return false and get default handling. Up and down target the nearest visible
     * row in that direction while keeping the column, and right from a row's last button jumps to
     * the close button.
     */
    public final void bindKeyListeners() {
        subtitleOnButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is acted on, so each handled key takes effect once per press
                // rather than again on release.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    // Returning true consumes the key, so the view system passes it no further
                    // while this button is focused.
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        return true;
                    // Selects the option only when it is not already active, so a repeated press
                    // neither notifies the listener nor redraws the strokes.
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (!subtitleEnabled) {
                            // The listener hears the change before setSubtitle updates
                            // subtitleEnabled and the strokes.
                            if (listener != null) {
                                listener.onSubtitleChanged(true);
                            }
                            setSubtitle(true);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        subtitleOffButton.requestFocus();
                        return true;
                    // Leftmost column: the key is consumed so focus stays here instead of moving
                    // by default focus search.
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return true;
                    // With no listener set these keys are simply consumed and the menu stays open.
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    // Top row, so up only scrolls the pane back to its top.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        scrollView.smoothScrollTo(0, 0);
                        return true;
                    // Looks for the nearest visible row below, in layout order, and focuses its
                    // first button: with sub-voice and captions hidden it lands on rate10Button.
                    // If no row below is visible, focus stays put and the key is still consumed.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (subVoiceRow.getVisibility() == VISIBLE) {
                            subVoiceOnButton.requestFocus();
                        } else if (closedCaptionRow.getVisibility() == VISIBLE) {
                            closedCaptionOnButton.requestFocus();
                        } else if (playbackRateRow.getVisibility() == VISIBLE) {
                            rate10Button.requestFocus();
                        } else if (qualityRow.getVisibility() == VISIBLE) {
                            qualityAutoButton.requestFocus();
                        } else if (autoContinueRow.getVisibility() == VISIBLE) {
                            autoContinueOnButton.requestFocus();
                        }
                        return true;
                    default:
                        return false;
                    }
                }
                return false;
            }
        });

        // Second subtitle button; mirrors the first, deselecting through onSubtitleChanged(false)
        // and mapping vertical moves to second-column buttons.
        subtitleOffButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (subtitleEnabled) {
                            if (listener != null) {
                                listener.onSubtitleChanged(false);
                            }
                            setSubtitle(false);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        subtitleOnButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Last button of the row, so right crosses to the close button in the
                        // other pane.
                        closeButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        scrollView.smoothScrollTo(0, 0);
                        return true;
                    // Down keeps to the second column: sub-voice OFF, caption OFF, rate13Button,
                    // qualityHighButton or autoContinueOffButton, whichever row is visible first.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (subVoiceRow.getVisibility() == VISIBLE) {
                            subVoiceOffButton.requestFocus();
                        } else if (closedCaptionRow.getVisibility() == VISIBLE) {
                            closedCaptionOffButton.requestFocus();
                        } else if (playbackRateRow.getVisibility() == VISIBLE) {
                            rate13Button.requestFocus();
                        } else if (qualityRow.getVisibility() == VISIBLE) {
                            qualityHighButton.requestFocus();
                        } else if (autoContinueRow.getVisibility() == VISIBLE) {
                            autoContinueOffButton.requestFocus();
                        }
                        return true;
                    default:
                        return false;
                    }
                }
                return false;
            }
        });

        // Sub-voice ON button; same pattern as the subtitle buttons, with up returning to the
        // subtitle row when it is visible.
        subVoiceOnButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (!subVoiceEnabled) {
                            if (listener != null) {
                                listener.onSubVoiceChanged(true);
                            }
                            setSubVoice(true);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        subVoiceOffButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Only one row lies above; if it is hidden the key is consumed and focus
                        // stays on this button.
                        if (subtitleRow.getVisibility() == VISIBLE) {
                            subtitleOnButton.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (closedCaptionRow.getVisibility() == VISIBLE) {
                            closedCaptionOnButton.requestFocus();
                        } else if (playbackRateRow.getVisibility() == VISIBLE) {
                            rate10Button.requestFocus();
                        } else if (qualityRow.getVisibility() == VISIBLE) {
                            qualityAutoButton.requestFocus();
                        } else if (autoContinueRow.getVisibility() == VISIBLE) {
                            autoContinueOnButton.requestFocus();
                        }
                        return true;
                    default:
                        return false;
                    }
                }
                return false;
            }
        });

        // Sub-voice OFF button; right leads to the close button and vertical moves keep to the
        // second column.
        subVoiceOffButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (subVoiceEnabled) {
                            if (listener != null) {
                                listener.onSubVoiceChanged(false);
                            }
                            setSubVoice(false);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        subVoiceOnButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        closeButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (subtitleRow.getVisibility() == VISIBLE) {
                            subtitleOffButton.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (closedCaptionRow.getVisibility() == VISIBLE) {
                            closedCaptionOffButton.requestFocus();
                        } else if (playbackRateRow.getVisibility() == VISIBLE) {
                            rate13Button.requestFocus();
                        } else if (qualityRow.getVisibility() == VISIBLE) {
                            qualityHighButton.requestFocus();
                        } else if (autoContinueRow.getVisibility() == VISIBLE) {
                            autoContinueOffButton.requestFocus();
                        }
                        return true;
                    default:
                        return false;
                    }
                }
                return false;
            }
        });

        // Caption ON button; up checks sub-voice before subtitle, the rows above in nearest-first
        // order.
        closedCaptionOnButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (!closedCaptioningEnabled) {
                            if (listener != null) {
                                listener.onClosedCaptioningChanged(true);
                            }
                            setClosedCaptioning(true);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        closedCaptionOffButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (subVoiceRow.getVisibility() == VISIBLE) {
                            subVoiceOnButton.requestFocus();
                        } else if (subtitleRow.getVisibility() == VISIBLE) {
                            subtitleOnButton.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (playbackRateRow.getVisibility() == VISIBLE) {
                            rate10Button.requestFocus();
                        } else if (qualityRow.getVisibility() == VISIBLE) {
                            qualityAutoButton.requestFocus();
                        } else if (autoContinueRow.getVisibility() == VISIBLE) {
                            autoContinueOnButton.requestFocus();
                        }
                        return true;
                    default:
                        return false;
                    }
                }
                return false;
            }
        });

        // Caption OFF button, mirroring the ON handler in the second column.
        closedCaptionOffButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (closedCaptioningEnabled) {
                            if (listener != null) {
                                listener.onClosedCaptioningChanged(false);
                            }
                            setClosedCaptioning(false);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        closedCaptionOnButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        closeButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (subVoiceRow.getVisibility() == VISIBLE) {
                            subVoiceOffButton.requestFocus();
                        } else if (subtitleRow.getVisibility() == VISIBLE) {
                            subtitleOffButton.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (playbackRateRow.getVisibility() == VISIBLE) {
                            rate13Button.requestFocus();
                        } else if (qualityRow.getVisibility() == VISIBLE) {
                            qualityHighButton.requestFocus();
                        } else if (autoContinueRow.getVisibility() == VISIBLE) {
                            autoContinueOffButton.requestFocus();
                        }
                        return true;
                    default:
                        return false;
                    }
                }
                return false;
            }
        });

        // 1.0x button, first of the three in the rate row.
        rate10Button.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Compares enum references; a null playbackRate differs from every
                        // constant, so the first press on this button notifies the listener.
                        if (playbackRate != PlaybackRate2.PLAYBACK_RATE_1_0) {
                            if (listener != null) {
                                listener.onPlaybackRateChanged(PlaybackRate2.PLAYBACK_RATE_1_0);
                            }
                            setPlaybackRate(PlaybackRate2.PLAYBACK_RATE_1_0);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        rate13Button.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (closedCaptionRow.getVisibility() == VISIBLE) {
                            closedCaptionOnButton.requestFocus();
                        } else if (subVoiceRow.getVisibility() == VISIBLE) {
                            subVoiceOnButton.requestFocus();
                        } else if (subtitleRow.getVisibility() == VISIBLE) {
                            subtitleOnButton.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (qualityRow.getVisibility() == VISIBLE) {
                            qualityAutoButton.requestFocus();
                        } else if (autoContinueRow.getVisibility() == VISIBLE) {
                            autoContinueOnButton.requestFocus();
                        }
                        return true;
                    default:
                        return false;
                    }
                }
                return false;
            }
        });

        // 1.3x button, the middle of three, so left and right both stay within the row.
        rate13Button.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (playbackRate != PlaybackRate2.PLAYBACK_RATE_1_3) {
                            if (listener != null) {
                                listener.onPlaybackRateChanged(PlaybackRate2.PLAYBACK_RATE_1_3);
                            }
                            setPlaybackRate(PlaybackRate2.PLAYBACK_RATE_1_3);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        rate10Button.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        rate15Button.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Up goes to the second-column button of the nearest visible row above.
                        if (closedCaptionRow.getVisibility() == VISIBLE) {
                            closedCaptionOffButton.requestFocus();
                        } else if (subVoiceRow.getVisibility() == VISIBLE) {
                            subVoiceOffButton.requestFocus();
                        } else if (subtitleRow.getVisibility() == VISIBLE) {
                            subtitleOffButton.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (qualityRow.getVisibility() == VISIBLE) {
                            qualityHighButton.requestFocus();
                        } else if (autoContinueRow.getVisibility() == VISIBLE) {
                            autoContinueOffButton.requestFocus();
                        }
                        return true;
                    default:
                        return false;
                    }
                }
                return false;
            }
        });

        // 1.5x button, the row's third and last button.
        rate15Button.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (playbackRate != PlaybackRate2.PLAYBACK_RATE_1_5) {
                            if (listener != null) {
                                listener.onPlaybackRateChanged(PlaybackRate2.PLAYBACK_RATE_1_5);
                            }
                            setPlaybackRate(PlaybackRate2.PLAYBACK_RATE_1_5);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        rate13Button.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        closeButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (closedCaptionRow.getVisibility() == VISIBLE) {
                            closedCaptionOffButton.requestFocus();
                        } else if (subVoiceRow.getVisibility() == VISIBLE) {
                            subVoiceOffButton.requestFocus();
                        } else if (subtitleRow.getVisibility() == VISIBLE) {
                            subtitleOffButton.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // The third column continues into the quality row's third button; the
                        // auto-continue row has only two, so its second button is used instead.
                        if (qualityRow.getVisibility() == VISIBLE) {
                            qualityRowButton.requestFocus();
                        } else if (autoContinueRow.getVisibility() == VISIBLE) {
                            autoContinueOffButton.requestFocus();
                        }
                        return true;
                    default:
                        return false;
                    }
                }
                return false;
            }
        });

        // Auto-quality button, first in the quality row.
        qualityAutoButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Same change guard as the other rows, here checked against
                        // playbackQuality.
                        if (playbackQuality != PlaybackQuality2.PLAYBACK_QUALITY_AUTO) {
                            if (listener != null) {
                                listener.onPlaybackQualityChanged(PlaybackQuality2.PLAYBACK_QUALITY_AUTO);
                            }
                            setPlaybackQuality(PlaybackQuality2.PLAYBACK_QUALITY_AUTO);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        qualityHighButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Up searches all four rows above, nearest first, landing on each row's
                        // first button.
                        if (playbackRateRow.getVisibility() == VISIBLE) {
                            rate10Button.requestFocus();
                        } else if (closedCaptionRow.getVisibility() == VISIBLE) {
                            closedCaptionOnButton.requestFocus();
                        } else if (subVoiceRow.getVisibility() == VISIBLE) {
                            subVoiceOnButton.requestFocus();
                        } else if (subtitleRow.getVisibility() == VISIBLE) {
                            subtitleOnButton.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Only the auto-continue row lies below; if it is hidden, focus stays
                        // here.
                        if (autoContinueRow.getVisibility() == VISIBLE) {
                            autoContinueOnButton.requestFocus();
                        }
                        return true;
                    default:
                        return false;
                    }
                }
                return false;
            }
        });

        // High-quality button, the middle of three.
        qualityHighButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (playbackQuality != PlaybackQuality2.PLAYBACK_QUALITY_HIGH) {
                            if (listener != null) {
                                listener.onPlaybackQualityChanged(PlaybackQuality2.PLAYBACK_QUALITY_HIGH);
                            }
                            setPlaybackQuality(PlaybackQuality2.PLAYBACK_QUALITY_HIGH);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        qualityAutoButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        qualityRowButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (playbackRateRow.getVisibility() == VISIBLE) {
                            rate13Button.requestFocus();
                        } else if (closedCaptionRow.getVisibility() == VISIBLE) {
                            closedCaptionOffButton.requestFocus();
                        } else if (subVoiceRow.getVisibility() == VISIBLE) {
                            subVoiceOffButton.requestFocus();
                        } else if (subtitleRow.getVisibility() == VISIBLE) {
                            subtitleOffButton.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (autoContinueRow.getVisibility() == VISIBLE) {
                            autoContinueOffButton.requestFocus();
                        }
                        return true;
                    default:
                        return false;
                    }
                }
                return false;
            }
        });

        // Third quality button, selecting PLAYBACK_QUALITY_ROW.
        qualityRowButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (playbackQuality != PlaybackQuality2.PLAYBACK_QUALITY_ROW) {
                            if (listener != null) {
                                listener.onPlaybackQualityChanged(PlaybackQuality2.PLAYBACK_QUALITY_ROW);
                            }
                            setPlaybackQuality(PlaybackQuality2.PLAYBACK_QUALITY_ROW);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        qualityHighButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        closeButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    // Up keeps the third column into rate15Button when the rate row shows;
                    // otherwise the two-button rows above take their second button.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (playbackRateRow.getVisibility() == VISIBLE) {
                            rate15Button.requestFocus();
                        } else if (closedCaptionRow.getVisibility() == VISIBLE) {
                            closedCaptionOffButton.requestFocus();
                        } else if (subVoiceRow.getVisibility() == VISIBLE) {
                            subVoiceOffButton.requestFocus();
                        } else if (subtitleRow.getVisibility() == VISIBLE) {
                            subtitleOffButton.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (autoContinueRow.getVisibility() == VISIBLE) {
                            autoContinueOffButton.requestFocus();
                        }
                        return true;
                    default:
                        return false;
                    }
                }
                return false;
            }
        });

        // Auto-continue ON button in the last row.
        autoContinueOnButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (!autoContinueEnabled) {
                            if (listener != null) {
                                listener.onAutoContinueChanged(true);
                            }
                            setAutoContinuous(true);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        autoContinueOffButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    // Up searches all five rows above, nearest first.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (qualityRow.getVisibility() == VISIBLE) {
                            qualityAutoButton.requestFocus();
                        } else if (playbackRateRow.getVisibility() == VISIBLE) {
                            rate10Button.requestFocus();
                        } else if (closedCaptionRow.getVisibility() == VISIBLE) {
                            closedCaptionOnButton.requestFocus();
                        } else if (subVoiceRow.getVisibility() == VISIBLE) {
                            subVoiceOnButton.requestFocus();
                        } else if (subtitleRow.getVisibility() == VISIBLE) {
                            subtitleOnButton.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Last row, so down only scrolls the pane to its bottom; ScrollView clamps
                        // the large y to its furthest scroll position, so any value at least that
                        // large has the same effect.
                        scrollView.smoothScrollTo(0, 10000);
                        return true;
                    default:
                        return false;
                    }
                }
                return false;
            }
        });

        // Auto-continue OFF button, the last button of the last row.
        autoContinueOffButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (autoContinueEnabled) {
                            if (listener != null) {
                                listener.onAutoContinueChanged(false);
                            }
                            setAutoContinuous(false);
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        autoContinueOnButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        closeButton.requestFocus();
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (qualityRow.getVisibility() == VISIBLE) {
                            qualityHighButton.requestFocus();
                        } else if (playbackRateRow.getVisibility() == VISIBLE) {
                            rate13Button.requestFocus();
                        } else if (closedCaptionRow.getVisibility() == VISIBLE) {
                            closedCaptionOffButton.requestFocus();
                        } else if (subVoiceRow.getVisibility() == VISIBLE) {
                            subVoiceOffButton.requestFocus();
                        } else if (subtitleRow.getVisibility() == VISIBLE) {
                            subtitleOffButton.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        scrollView.smoothScrollTo(0, 10000);
                        return true;
                    default:
                        return false;
                    }
                }
                return false;
            }
        });

        // Close button in the right pane; the only button outside the scroll pane.
        closeButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        return true;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        return true;
                    // A center press here closes, the same result as back or stop on any button.
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    // Nothing lies to the right, so the key is consumed and focus stays.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Returns to the first button of the first visible row, in the same order
                        // resetFocus uses, regardless of which row focus came from.
                        if (subtitleRow.getVisibility() == VISIBLE) {
                            subtitleOnButton.requestFocus();
                        } else if (subVoiceRow.getVisibility() == VISIBLE) {
                            subVoiceOnButton.requestFocus();
                        } else if (closedCaptionRow.getVisibility() == VISIBLE) {
                            closedCaptionOnButton.requestFocus();
                        } else if (playbackRateRow.getVisibility() == VISIBLE) {
                            rate10Button.requestFocus();
                        } else if (qualityRow.getVisibility() == VISIBLE) {
                            qualityAutoButton.requestFocus();
                        } else if (autoContinueRow.getVisibility() == VISIBLE) {
                            autoContinueOnButton.requestFocus();
                        }
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        if (listener != null) {
                            listener.onCloseRequested();
                        }
                        return true;
                    // Up and down are consumed, so focus cannot leave this single button
                    // vertically.
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        return true;
                    default:
                        return false;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Stores the choice, shows the row and gives the active button a white stroke while the other
     * gets 0xFF373C46, setting the normal and selected stroke colors to the same value. Calling it
     * directly changes state without any listener call; the key handlers call it right after
     * notifying.
     */
    public void setSubtitle(boolean subtitle) {
        subtitleEnabled = subtitle;
        // Visibility is forced on each call, so setting a value is also what reveals the row;
        // hideSubtitleRow undoes only the visibility.
        subtitleRow.setVisibility(VISIBLE);
        if (subtitleEnabled) {
            subtitleOnButton.setStrokeColor(0xFFFFFFFF);
            subtitleOnButton.setStrokeColorSelected(0xFFFFFFFF);
            subtitleOffButton.setStrokeColor(0xFF373C46);
            subtitleOffButton.setStrokeColorSelected(0xFF373C46);
        } else {
            subtitleOnButton.setStrokeColor(0xFF373C46);
            subtitleOnButton.setStrokeColorSelected(0xFF373C46);
            subtitleOffButton.setStrokeColor(0xFFFFFFFF);
            subtitleOffButton.setStrokeColorSelected(0xFFFFFFFF);
        }
    }

    /**
     * Same two-button scheme as setSubtitle, applied to the sub-voice row.
     */
    public void setSubVoice(boolean subVoice) {
        subVoiceEnabled = subVoice;
        subVoiceRow.setVisibility(VISIBLE);
        if (subVoiceEnabled) {
            subVoiceOnButton.setStrokeColor(0xFFFFFFFF);
            subVoiceOnButton.setStrokeColorSelected(0xFFFFFFFF);
            subVoiceOffButton.setStrokeColor(0xFF373C46);
            subVoiceOffButton.setStrokeColorSelected(0xFF373C46);
        } else {
            subVoiceOnButton.setStrokeColor(0xFF373C46);
            subVoiceOnButton.setStrokeColorSelected(0xFF373C46);
            subVoiceOffButton.setStrokeColor(0xFFFFFFFF);
            subVoiceOffButton.setStrokeColorSelected(0xFFFFFFFF);
        }
    }

    /**
     * Same two-button scheme, applied to the closed-caption row.
     */
    public void setClosedCaptioning(boolean closedCaptioning) {
        closedCaptioningEnabled = closedCaptioning;
        closedCaptionRow.setVisibility(VISIBLE);
        if (closedCaptioningEnabled) {
            closedCaptionOnButton.setStrokeColor(0xFFFFFFFF);
            closedCaptionOnButton.setStrokeColorSelected(0xFFFFFFFF);
            closedCaptionOffButton.setStrokeColor(0xFF373C46);
            closedCaptionOffButton.setStrokeColorSelected(0xFF373C46);
        } else {
            closedCaptionOnButton.setStrokeColor(0xFF373C46);
            closedCaptionOnButton.setStrokeColorSelected(0xFF373C46);
            closedCaptionOffButton.setStrokeColor(0xFFFFFFFF);
            closedCaptionOffButton.setStrokeColorSelected(0xFFFFFFFF);
        }
    }

    /**
     * Three-way version: the button matching rate gets the white stroke and the other two
     * 0xFF373C46. A value matching none of the three constants, null included, is still stored and
     * the row still shown, but the strokes keep whatever they had before.
     */
    public void setPlaybackRate(PlaybackRate2 rate) {
        playbackRate = rate;
        playbackRateRow.setVisibility(VISIBLE);
        if (playbackRate == PlaybackRate2.PLAYBACK_RATE_1_0) {
            rate10Button.setStrokeColor(0xFFFFFFFF);
            rate10Button.setStrokeColorSelected(0xFFFFFFFF);
            rate13Button.setStrokeColor(0xFF373C46);
            rate13Button.setStrokeColorSelected(0xFF373C46);
            rate15Button.setStrokeColor(0xFF373C46);
            rate15Button.setStrokeColorSelected(0xFF373C46);
        } else if (playbackRate == PlaybackRate2.PLAYBACK_RATE_1_3) {
            rate10Button.setStrokeColor(0xFF373C46);
            rate10Button.setStrokeColorSelected(0xFF373C46);
            rate13Button.setStrokeColor(0xFFFFFFFF);
            rate13Button.setStrokeColorSelected(0xFFFFFFFF);
            rate15Button.setStrokeColor(0xFF373C46);
            rate15Button.setStrokeColorSelected(0xFF373C46);
        } else if (playbackRate == PlaybackRate2.PLAYBACK_RATE_1_5) {
            rate10Button.setStrokeColor(0xFF373C46);
            rate10Button.setStrokeColorSelected(0xFF373C46);
            rate13Button.setStrokeColor(0xFF373C46);
            rate13Button.setStrokeColorSelected(0xFF373C46);
            rate15Button.setStrokeColor(0xFFFFFFFF);
            rate15Button.setStrokeColorSelected(0xFFFFFFFF);
        }
    }

    /**
     * Same three-way scheme for quality; an unmatched value likewise leaves the strokes unchanged
     * while still showing the row.
     */
    public void setPlaybackQuality(PlaybackQuality2 quality) {
        playbackQuality = quality;
        qualityRow.setVisibility(VISIBLE);
        if (playbackQuality == PlaybackQuality2.PLAYBACK_QUALITY_AUTO) {
            qualityAutoButton.setStrokeColor(0xFFFFFFFF);
            qualityAutoButton.setStrokeColorSelected(0xFFFFFFFF);
            qualityHighButton.setStrokeColor(0xFF373C46);
            qualityHighButton.setStrokeColorSelected(0xFF373C46);
            qualityRowButton.setStrokeColor(0xFF373C46);
            qualityRowButton.setStrokeColorSelected(0xFF373C46);
        } else if (playbackQuality == PlaybackQuality2.PLAYBACK_QUALITY_HIGH) {
            qualityAutoButton.setStrokeColor(0xFF373C46);
            qualityAutoButton.setStrokeColorSelected(0xFF373C46);
            qualityHighButton.setStrokeColor(0xFFFFFFFF);
            qualityHighButton.setStrokeColorSelected(0xFFFFFFFF);
            qualityRowButton.setStrokeColor(0xFF373C46);
            qualityRowButton.setStrokeColorSelected(0xFF373C46);
        } else if (playbackQuality == PlaybackQuality2.PLAYBACK_QUALITY_ROW) {
            qualityAutoButton.setStrokeColor(0xFF373C46);
            qualityAutoButton.setStrokeColorSelected(0xFF373C46);
            qualityHighButton.setStrokeColor(0xFF373C46);
            qualityHighButton.setStrokeColorSelected(0xFF373C46);
            qualityRowButton.setStrokeColor(0xFFFFFFFF);
            qualityRowButton.setStrokeColorSelected(0xFFFFFFFF);
        }
    }

    /**
     * Two-button scheme for the auto-continue row, which unlike the others is already visible
     * straight after buildViews.
     */
    public void setAutoContinuous(boolean autoContinuous) {
        autoContinueEnabled = autoContinuous;
        autoContinueRow.setVisibility(VISIBLE);
        if (autoContinueEnabled) {
            autoContinueOnButton.setStrokeColor(0xFFFFFFFF);
            autoContinueOnButton.setStrokeColorSelected(0xFFFFFFFF);
            autoContinueOffButton.setStrokeColor(0xFF373C46);
            autoContinueOffButton.setStrokeColorSelected(0xFF373C46);
        } else {
            autoContinueOnButton.setStrokeColor(0xFF373C46);
            autoContinueOnButton.setStrokeColorSelected(0xFF373C46);
            autoContinueOffButton.setStrokeColor(0xFFFFFFFF);
            autoContinueOffButton.setStrokeColorSelected(0xFFFFFFFF);
        }
    }

    /**
     * Hides the row without touching subtitleEnabled; a later setSubtitle shows it again. Hidden
     * rows are skipped by the key handlers' up and down searches and by resetFocus.
     */
    public void hideSubtitleRow() {
        subtitleRow.setVisibility(GONE);
    }

    public void hideSubVoiceRow() {
        subVoiceRow.setVisibility(GONE);
    }

    public void hideClosedCaptionRow() {
        closedCaptionRow.setVisibility(GONE);
    }

    public void hidePlaybackRateRow() {
        playbackRateRow.setVisibility(GONE);
    }

    public void hideQualityRow() {
        qualityRow.setVisibility(GONE);
    }

    public void hideAutoContinueRow() {
        autoContinueRow.setVisibility(GONE);
    }

    /**
     * Hides all six rows, auto-continue included; each call only sets visibility, so their order
     * does not matter. With every row hidden, resetFocus and the close button's left key have no
     * target and focus stays where it was.
     */
    public void hideAllRows() {
        hideSubtitleRow();
        hideSubVoiceRow();
        hideQualityRow();
        hidePlaybackRateRow();
        hideClosedCaptionRow();
        hideAutoContinueRow();
    }

}
