/*
 * Shows a scrolling list of recommended titles on a TV screen, with one focusable row per
 * recommendation and a my-list button beside each row. buildLayout stores the ids, builds the
 * header and calls fetchRecommendations. That method builds a query URL, fetches JSON on a worker
 * thread, then posts back to the UI thread to fill the items and itemViews maps (both keyed by
 * item id, in response order), add the rows, wire D-pad navigation and queue thumbnail downloads.
 * Each download opens a stream on its own looper thread and hands it to ImageSaveTask, which
 * writes a cache file and posts ImageSetter to load that file into the row's thumbnail. imageDir,
 * items and itemViews are set by fetchRecommendations and its response, so the download and cache
 * methods rely on that call having run first.
 */
package app.player.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import app.ids.StringIds;
import jp.co.dorneren.fodviewer.tv.model.host.AppHostKt;
import app.player3.Logger;
import app.player3.PlayerUtil;

import callback.BooleanCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Host-facing view; callers construct it, call setCallbacks, then buildLayout, and may call
 * resetFocus once rows exist.
 */
public class RecommendView2 extends RelativeLayout {

    /**
     * Implemented by the host to answer my-list queries, apply my-list changes and react to play
     * and back keys; results come back through BooleanCallback.onResult.
     */
    public interface RecommendListener {
        public void queryMyListStatus(String contentId, BooleanCallback callback);
        public void onToggleMyList(String contentId, String title, boolean req, BooleanCallback callback);
        public void onPlay(String contentId, String requestId);
        public void onBack();
    }

    /**
     * Model for one recommendation; inMyList starts false and is updated by the status query and
     * by each toggle result.
     */
    public class RecommendItem {
        public String id;
        public String title;
        public String description;
        public String imageUrl;
        public boolean inMyList;
    }

    /**
     * Holds the views of one row, stored in itemViews under the same id key as the matching
     * RecommendItem in items.
     */
    public class ItemViews {
        public RelativeLayout container;
        public TextView titleView;
        public TextView descriptionView;
        public ImageView thumbnail;
        public ImageView myListButton;
    }

    public Context context;
    public boolean isPremium;
    public RecommendListener callbacks;
    public ScrollView scrollView;
    public String customerId;
    public String adId;
    public LinearLayout contentLayout;
    public LinearLayout titleRow;
    public TextView titleView;
    public TextView messageView;
    /**
     * View ids only need to be distinct within this layout for the RelativeLayout LEFT_OF and
     * BELOW rules; each allocation takes the next value.
     */
    public int nextId = 50001;
    public String uuid;

    /**
     * Raw LinkedHashMap from item id to RecommendItem, replaced on each response; null until the
     * first response is parsed.
     */
    public Map items;
    public String imageDir;
    /**
     * Raw LinkedHashMap from item id to ItemViews; its insertion order is what the key handlers
     * use to find the row above and below.
     */
    public Map itemViews;
    /**
     * Holds the ImageDownloader objects of the current fetch; cleared to null at each fetch and
     * created lazily by queueImageDownload.
     */
    public List downloadQueue;

    /**
     * Builds no views here; nothing is shown until buildLayout runs.
     */
    public RecommendView2(Context c, boolean isPremium) {
        super(c);
        context = c;
        this.isPremium = isPremium;
    }

    /**
     * Returns 0 before any response, and also when every returned entry lacked an _id.
     */
    public int getRecommendCount() {
        return (items != null ? items.size() : 0);
    }

    /**
     * Post-increment returns the current value and then advances it, so the first call yields
     * 50001 and the second 50002.
     */
    public final int allocateId() {
        return nextId++;
    }

    /**
     * The ids are stored before anything else because fetchRecommendations reads uuid and adId
     * from the fields rather than from its arguments.
     */
    public void buildLayout(final String title, String workId, String customerId, String adId, String uuid) {
        this.customerId = customerId;
        this.adId = adId;
        this.uuid = uuid;

        // Clearing first lets buildLayout be called again without stacking a second scroll view on
        // top of the first.
        removeAllViews();

        // ARGB value with alpha 0xe0 (224 of 255), so the backdrop is mostly opaque and the
        // content behind shows through faintly.
        setBackgroundColor(0xe01a1c22);

        scrollView = new ScrollView(context);
        scrollView.setId(allocateId());
        scrollView.setBackgroundColor(Color.TRANSPARENT);
        // Clipping is off here and on contentLayout and each row so a thumbnail scaled up on focus
        // can draw past its parent's bounds.
        scrollView.setClipChildren(false);
        scrollView.setClipToPadding(false);
        RelativeLayout.LayoutParams scLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        scLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(scrollView, scLp);

        contentLayout = new LinearLayout(context);
        contentLayout.setId(allocateId());
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        contentLayout.setPadding(345, 50, 225, 90);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setClipChildren(false);
        contentLayout.setClipToPadding(false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        scrollView.addView(contentLayout, lp);

        titleRow = new LinearLayout(context);
        titleRow.setId(allocateId());
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setBackgroundColor(Color.TRANSPARENT);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.bottomMargin = 70;
        contentLayout.addView(titleRow, lp);

        titleView = new TextView(context);
        titleView.setId(allocateId());
        titleView.setSingleLine(true);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setTextColor(0xffffffff);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is 50 raw pixels, not scaled pixels.
        titleView.setTextSize(0, 50);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleRow.addView(titleView, lp);

        messageView = new TextView(context);
        messageView.setId(allocateId());
        messageView.setSingleLine(true);
        messageView.setBackgroundColor(Color.TRANSPARENT);
        messageView.setTextColor(0xffffffff);
        messageView.setMaxLines(1);
        messageView.setTextSize(0, 50);
        // Fixed suffix shown after the title; it starts with the closing quote that pairs with the
        // opening quote added to the title.
        messageView.setText("”を見たあなたにオススメ");
        messageView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleRow.addView(messageView, lp);

        // Mode 0 is MeasureSpec.UNSPECIFIED, so the measured width is the full width of the text;
        // the layout listener below uses it before normal layout has finished.
        messageView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));

        // Runs once titleRow has a real width and stays registered, so it recomputes on every
        // global layout. It caps the title so it ellipsizes while the message stays visible: a
        // 1350 px row with a 500 px message leaves 850 px for the title.
        titleRow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                titleView.setMaxWidth(titleRow.getWidth() - messageView.getMeasuredWidth());
                // The leading quote plus the message's closing quote wrap the title in quotation
                // marks.
                titleView.setText("”" + title);
            }
        });

        // Uses the stored customer id together with the work id passed in; the request starts as
        // soon as the header exists.
        fetchRecommendations(this.customerId, workId);
    }

    public void setCallbacks(RecommendListener callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * If either id is empty it returns without a request, so no rows are built and items keeps
     * whatever it held before.
     */
    public final void fetchRecommendations(String cid, String wid) {
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(wid)) {
            return;
        }

        downloadQueue = null;

        // The customer id is encrypted before it goes into the query; the same encrypted value is
        // sent as both cust and cookie.
        String encCid = PlayerUtil.encryptAes(cid, "YOUR_RECOMMEND_KEY");

        // A HashMap gives no set iteration order, so the order of query parameters in the URL can
        // vary; the values are unaffected.
        Map map = new HashMap();
        map.put("merch", "YOUR_MERCHANT_ID");
        map.put("prod", wid);
        map.put("spec", "ap511");
        map.put("num", "10");
        map.put("cust", encCid);
        map.put("cookie", encCid);
        map.put("uuid", uuid);

        // The advertising id is sent only when non-empty and not equal to "optout"; otherwise the
        // adid parameter is left out.
        if (!(adId == null || TextUtils.isEmpty(adId) || "optout".equals(adId))) {
            map.put("adid", adId);
        }

        map.put("referrer", "tv");

        String u;
        // Premium users get a different endpoint from string resources; the query parameters are
        // the same.
        if (!isPremium) {
            u = getResources().getString(StringIds.recommendUrl);
        } else {
            u = getResources().getString(StringIds.recommendUrlPremium);
        }

        StringBuilder sb = new StringBuilder(u);
        int i = 0;
        for (Object k : map.keySet()) {
            // The first parameter uses "?" unless the base URL already has a query, in which case
            // it uses "&". A base ending "/rec" gives "/rec?merch=..." and one ending "/rec?x=1"
            // gives "/rec?x=1&merch=...". Only values are URL-encoded, not keys.
            sb.append((++i == 1 ? (u.indexOf("?") < 0 ? "?" : "&") : "&"));
            sb.append(k + "=");
            sb.append(PlayerUtil.urlEncode((String)map.get(k)));
        }

        final String requestUrl = sb.toString();
        Logger.debug2("VodPlayer", "getRecommendData: " + requestUrl);

        // The thumbnail cache is deleted and recreated at each fetch, so queueImageDownload's
        // existence check only finds files written after this wipe.
        imageDir = context.getFilesDir().getAbsolutePath() + "/player_recommendimages/";
        File d = new File(imageDir);
        if (d.exists()) {
            deleteRecursively(d);
        }
        d.mkdirs();

        (new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL(requestUrl);
                    // The connection passes through an instrumentation wrapper before it is read;
                    // any HTTP or I/O error lands in the outer catch.
                    HttpURLConnection conn = (HttpURLConnection)URLConnectionInstrumentation.openConnection(url.openConnection());
                    InputStream input = conn.getInputStream();
                    final String responseBody = PlayerUtil.readStream(input);
                    // View.post queues the runnable on the UI thread's message queue.
                    post(new Runnable() {
                        public void run() {
                            try {
                                JSONObject json = new JSONObject(responseBody);

                                // rqid is captured for every row's onPlay call; if rqid or items
                                // is missing, getString or getJSONArray throws and nothing is
                                // built.
                                final String rqid = json.getString("rqid");
                                JSONArray items = json.getJSONArray("items");

                                //
                                // Create views
                                //

                                setItems(RecommendView2.this, new LinkedHashMap());
                                // Fresh LinkedHashMaps keep rows in response order, which the
                                // neighbour lookup in the second loop depends on.
                                setItemViews(RecommendView2.this, new LinkedHashMap());

                                for (int n = 0; n < items.length(); n++) {
                                    // Each element of items is itself an array, and the item
                                    // object is its first entry.
                                    JSONObject item = items.getJSONArray(n).getJSONObject(0);

                                    // Entries without a usable _id are skipped, so the row count
                                    // can be lower than the array length. A repeated _id
                                    // overwrites both map entries, while the row built earlier
                                    // stays in the layout.
                                    if (!item.has("_id") || TextUtils.isEmpty(item.getString("_id"))) {
                                        continue;
                                    }

                                    final RecommendItem m = new RecommendItem();
                                    m.id = item.getString("_id");
                                    // getString throws when title or desc is absent, which ends
                                    // the loop through the catch below; rows already added stay,
                                    // but none of them get key listeners.
                                    m.title = item.getString("title");
                                    m.description = item.getString("desc");
                                    // The image URL comes from a string resource formatted with
                                    // the item id and then passed through appHost.
                                    m.imageUrl = AppHostKt.appHost(getResources().getString(StringIds.recommendImageUrl, m.id));

                                    getItems(RecommendView2.this).put(item.getString("_id"), m);

                                    final RelativeLayout itemLayout = new RelativeLayout(getContextOf(RecommendView2.this));
                                    itemLayout.setBackgroundColor(0x00000000);
                                    itemLayout.setId(allocateIdFor(RecommendView2.this));
                                    itemLayout.setFocusable(true);
                                    itemLayout.setClipChildren(false);
                                    itemLayout.setClipToPadding(false);
                                    // Every row is a fixed 238 px high and fills the content
                                    // width.
                                    RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 238);
                                    llp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                    getContentLayout(RecommendView2.this).addView(itemLayout, llp);

                                    final ImageView thumbnail = new ImageView(getContextOf(RecommendView2.this));
                                    thumbnail.setId(allocateIdFor(RecommendView2.this));
                                    thumbnail.setPadding(0, 0, 0, 0);
                                    thumbnail.setBackgroundColor(0x00000000);
                                    thumbnail.setAdjustViewBounds(true);
                                    // The thumbnail box is 352 by 198 px, vertically centred in
                                    // the 238 px row.
                                    llp = new RelativeLayout.LayoutParams(252 + 100, 198);
                                    llp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                    llp.addRule(RelativeLayout.CENTER_VERTICAL);
                                    itemLayout.addView(thumbnail, llp);

                                    final ImageView myListButton = new ImageView(getContextOf(RecommendView2.this));
                                    myListButton.setId(allocateIdFor(RecommendView2.this));
                                    myListButton.setFocusable(true);
                                    // The drawable is looked up by name at runtime, so a missing
                                    // resource yields id 0 instead of a compile error.
                                    myListButton.setImageResource(getResources().getIdentifier("btn_mylist", "drawable", getContextOf(RecommendView2.this).getPackageName()));
                                    myListButton.setBackgroundColor(0x00000000);
                                    // A 50 px wide button pinned to the row's right edge; the
                                    // title and description are laid out LEFT_OF it.
                                    llp = new RelativeLayout.LayoutParams(50, RelativeLayout.LayoutParams.MATCH_PARENT);
                                    llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    llp.addRule(RelativeLayout.CENTER_VERTICAL);
                                    itemLayout.addView(myListButton, llp);

                                    final TextView titleView = new TextView(getContextOf(RecommendView2.this));
                                    titleView.setId(allocateIdFor(RecommendView2.this));
                                    // A left padding of 392 px places the text past the 352 px
                                    // thumbnail with a 40 px gap.
                                    titleView.setPadding(392, 24, 126, 5);
                                    titleView.setBackgroundColor(0x00000000);
                                    titleView.setTextColor(0xffffffff);
                                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);

                                    titleView.setText(((RecommendItem)getItems(RecommendView2.this).get(m.id)).title);
                                    titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                    llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    llp.addRule(RelativeLayout.LEFT_OF, myListButton.getId());
                                    llp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                                    itemLayout.addView(titleView, llp);

                                    final TextView descriptionView = new TextView(getContextOf(RecommendView2.this));
                                    descriptionView.setId(allocateIdFor(RecommendView2.this));
                                    descriptionView.setPadding(392, 0, 126, 0);
                                    descriptionView.setBackgroundColor(0x00000000);
                                    descriptionView.setTextColor(0x80ffffff);
                                    descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
                                    // The description is parsed as HTML, so markup in desc renders
                                    // as styled text rather than literal tags.
                                    descriptionView.setText(Html.fromHtml(((RecommendItem)getItems(RecommendView2.this).get(m.id)).description));
                                    descriptionView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                    llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    llp.addRule(RelativeLayout.LEFT_OF, myListButton.getId());
                                    llp.addRule(RelativeLayout.BELOW, titleView.getId());
                                    itemLayout.addView(descriptionView, llp);

                                    // The status is only requested when callbacks were set before
                                    // the response arrived; otherwise inMyList stays false and the
                                    // off icon remains.
                                    if (callbacks != null) {
                                        callbacks.queryMyListStatus(m.id, new BooleanCallback() {
                                            @Override
                                            public void onResult(Boolean added) {
                                                ((RecommendItem)getItems(RecommendView2.this).get(m.id)).inMyList = added.booleanValue();
                                                // Only the on state changes the icon, because the
                                                // off icon was already set when the button was
                                                // created.
                                                if (added.booleanValue()) {
                                                    myListButton.setImageResource(getResources().getIdentifier("btn_mylist_on", "drawable", getContextOf(RecommendView2.this).getPackageName()));
                                                }
                                            }
                                        });
                                    }

                                    // Focus scales the thumbnail by 1.18 about its centre over 100
                                    // ms, and fillAfter keeps it enlarged; losing focus clears the
                                    // animation so it snaps back.
                                    itemLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
                                        public void onFocusChange(View v, boolean hasFocus) {
                                            if (hasFocus) {
                                                ScaleAnimation anim = new ScaleAnimation(1f, 1.18f, 1f, 1.18f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                                anim.setFillAfter(true);
                                                anim.setDuration(100);
                                                thumbnail.startAnimation(anim);
                                            } else {
                                                thumbnail.clearAnimation();
                                            }
                                        }
                                    });

                                    // Same focus scaling as the row, applied to the button itself.
                                    myListButton.setOnFocusChangeListener(new OnFocusChangeListener() {
                                        public void onFocusChange(View v, boolean hasFocus) {
                                            if (hasFocus) {
                                                ScaleAnimation anim = new ScaleAnimation(1f, 1.18f, 1f, 1.18f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                                anim.setFillAfter(true);
                                                anim.setDuration(100);
                                                myListButton.startAnimation(anim);
                                            } else {
                                                myListButton.clearAnimation();
                                            }
                                        }
                                    });

                                    // The ItemViews entry is stored before the download is queued,
                                    // so ImageSetter can find this row's thumbnail when the file
                                    // is written.
                                    ItemViews iviews = new ItemViews();
                                    iviews.container = itemLayout;
                                    iviews.titleView = titleView;
                                    iviews.descriptionView = descriptionView;
                                    iviews.thumbnail = thumbnail;
                                    iviews.myListButton = myListButton;
                                    getItemViews(RecommendView2.this).put(m.id, iviews);

                                    queueImageDownload(m.id);
                                }

                                //
                                // Set key listeners
                                //

                                for (int i = 0; i < getItemViews(RecommendView2.this).size(); i++) {
                                    // The keys are turned into an array each time and indexed by
                                    // position; with keys [a, b, c], row b gets above = a and
                                    // below = c.
                                    final String itemId = (String)getItemViews(RecommendView2.this).keySet().toArray()[i];
                                    final String itemTitle = ((ItemViews)getItemViews(RecommendView2.this).get(itemId)).titleView.getText().toString();

                                    // An empty string marks "no neighbour" for the first and last
                                    // rows; the handlers test it with TextUtils.isEmpty.
                                    final String above = (i > 0 ? (String)getItemViews(RecommendView2.this).keySet().toArray()[i - 1] : "");
                                    final String below = (i < getItemViews(RecommendView2.this).size() - 1 ? (String)getItemViews(RecommendView2.this).keySet().toArray()[i + 1] : "");

                                    ((ItemViews)getItemViews(RecommendView2.this).get(itemId)).container.setOnKeyListener(new OnKeyListener() {
                                        @Override
                                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                                            // Only key-down events are handled; key-up events
                                            // return false and pass through.
                                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                                switch(event.getKeyCode()) {
                                                    // Back and stop are consumed even when no listener
                                                    // is set, so they never reach the default back
                                                    // handling.
                                                    case KeyEvent.KEYCODE_BACK:
                                                    case KeyEvent.KEYCODE_MEDIA_STOP:
                                                        if (callbacks != null) {
                                                            callbacks.onBack();
                                                        }
                                                        return true;
                                                    // Plays this row's item, tagged with the rqid of the
                                                    // response that produced it.
                                                    case KeyEvent.KEYCODE_DPAD_CENTER:
                                                        if (callbacks != null) {
                                                            callbacks.onPlay(itemId, rqid);
                                                        }
                                                        return true;
                                                    // Left is consumed with no action (the break reaches
                                                    // the return true below), so focus cannot leave the
                                                    // list to the left.
                                                    case KeyEvent.KEYCODE_DPAD_LEFT:
                                                        break;
                                                    // Right moves focus to this row's my-list button.
                                                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                                                        ((ItemViews)getItemViews(RecommendView2.this).get(itemId)).myListButton.requestFocus();
                                                        break;
                                                    case KeyEvent.KEYCODE_DPAD_UP:
                                                        if (!TextUtils.isEmpty(above)) {
                                                            ((ItemViews)getItemViews(RecommendView2.this).get(above)).container.requestFocus();
                                                        } else {
                                                            // On the first row, up only scrolls back to the top
                                                            // so the header is visible; focus stays where it is.
                                                            scrollView.smoothScrollTo(0, 0);
                                                        }
                                                        return true;
                                                    case KeyEvent.KEYCODE_DPAD_DOWN:
                                                        if (!TextUtils.isEmpty(below)) {
                                                            ((ItemViews)getItemViews(RecommendView2.this).get(below)).container.requestFocus();
                                                        } else {
                                                            // On the last row, down scrolls by an oversized
                                                            // offset, which ScrollView limits to its maximum
                                                            // scroll, so the list shows its end.
                                                            scrollView.smoothScrollTo(0, 10000);
                                                        }
                                                        return true;
                                                    // Media transport keys are consumed without action
                                                    // so they do not reach the player underneath.
                                                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                                                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                                                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                                                        return true;
                                                    // Any other key is left to the default handling.
                                                    default:
                                                        return false;
                                                }

                                                // Reached only from the cases that use break.
                                                return true;
                                            }
                                            return false;
                                        }
                                    });

                                    ((ItemViews)getItemViews(RecommendView2.this).get(itemId)).myListButton.setOnKeyListener( new OnKeyListener() {
                                        @Override
                                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                                switch(event.getKeyCode()) {
                                                    case KeyEvent.KEYCODE_BACK:
                                                    case KeyEvent.KEYCODE_MEDIA_STOP:
                                                        if (callbacks != null) {
                                                            callbacks.onBack();
                                                        }
                                                        return true;
                                                    case KeyEvent.KEYCODE_DPAD_CENTER:
                                                        // req is the inverse of the stored state: true asks
                                                        // the host to add the item, false to remove it.
                                                        final boolean req = !(((RecommendItem)getItems(RecommendView2.this).get(itemId)).inMyList);
                                                        if (callbacks != null) {
                                                            // Both the icon and inMyList follow the host's
                                                            // reported result, not req, so a rejected change
                                                            // leaves the old state on screen.
                                                            callbacks.onToggleMyList(itemId, itemTitle, req, new BooleanCallback() {
                                                                @Override
                                                                public void onResult(Boolean added) {
                                                                    if (added.booleanValue()) {
                                                                        ((ItemViews)getItemViews(RecommendView2.this).get(itemId)).myListButton.setImageResource(getResources().getIdentifier("btn_mylist_on", "drawable", getContextOf(RecommendView2.this).getPackageName()));
                                                                    } else {
                                                                        ((ItemViews)getItemViews(RecommendView2.this).get(itemId)).myListButton.setImageResource(getResources().getIdentifier("btn_mylist", "drawable", getContextOf(RecommendView2.this).getPackageName()));
                                                                    }

                                                                    ((RecommendItem)getItems(RecommendView2.this).get(itemId)).inMyList = added.booleanValue();
                                                                }
                                                            });
                                                        }
                                                        // Consumed after starting the toggle; the outcome
                                                        // arrives later through onResult.
                                                        break;
                                                    // Left returns focus from the button to its row.
                                                    case KeyEvent.KEYCODE_DPAD_LEFT:
                                                        ((ItemViews)getItemViews(RecommendView2.this).get(itemId)).container.requestFocus();
                                                        return true;
                                                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                                                        break;
                                                    // Up and down move between buttons of neighbouring
                                                    // rows, so focus stays in the button column while
                                                    // moving vertically.
                                                    case KeyEvent.KEYCODE_DPAD_UP:
                                                        if (!TextUtils.isEmpty(above)) {
                                                            ((ItemViews)getItemViews(RecommendView2.this).get(above)).myListButton.requestFocus();
                                                        } else {
                                                            scrollView.smoothScrollTo(0, 0);
                                                        }
                                                        return true;
                                                    case KeyEvent.KEYCODE_DPAD_DOWN:
                                                        if (!TextUtils.isEmpty(below)) {
                                                            ((ItemViews)getItemViews(RecommendView2.this).get(below)).myListButton.requestFocus();
                                                        } else {
                                                            scrollView.smoothScrollTo(0, 10000);
                                                        }
                                                        return true;
                                                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                                                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                                                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                                                        return true;
                                                    default:
                                                        return false;
                                                }

                                                return true;
                                            }
                                            return false;
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Parse or view-building failures are only logged; rows already
                                // added stay on screen.
                                Logger.debug2("VodPlayer", "Exception: " + e.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    // Network or read failures are only logged, so the list stays empty.
                    Logger.debug2("VodPlayer", "Exception: " + e.toString());
                }
            }
        })).start();
    }

    /**
     * Deletes files directly and directories after their contents; the results of delete are not
     * checked.
     */
    public static void deleteRecursively(File dir){
        if(!dir.exists())
            return;
        if(dir.isFile()){
            dir.delete();
        }
        if(dir.isDirectory()){
            File files[] = dir.listFiles();
            for(int i=0 ; i < files.length ; i++){
                deleteRecursively(files[i]);
            }
            dir.delete();
        }
    }

    /**
     * Constructing an instance starts its download thread at once; cancelled is checked just
     * before the download begins.
     */
    public class ImageDownloader {

        /**
         * Read by the download runnable before it opens the URL.
         */
        public boolean cancelled;

        public ImageDownloader(String imageUrl, String itemId) {
            try {
                (new DownloadThread(imageUrl, itemId)).start();
            } catch (Exception e) {
                Logger.error2("VodPlayer", "Exception: " + e.toString());
            }
        }

        private class DownloadThread extends Thread {

            private String url;
            private String itemId;

            public DownloadThread(String url, String itemId) {
                super();
                this.url = url;
                this.itemId = itemId;
            }

            /**
             * The thread gets its own Looper and Handler, posts the download to itself, and loop()
             * blocks until the runnable quits the looper.
             */
            public void run() {
                Looper.prepare();

                Handler uiHand = new Handler();
                uiHand.post(new DownloadRunnable(this, uiHand));

                Looper.loop();
            }

            private class DownloadRunnable implements Runnable {

                private Handler uiHand;
                private DownloadThread thread;

                public DownloadRunnable(DownloadThread thread, Handler uiHand) {
                    this.thread = thread;
                    this.uiHand = uiHand;
                }

                public void run() {
                    if (ImageDownloader.this.cancelled) {
                        return;
                    }

                    URL dlurl = null;
                    try {
                        // A malformed URL is logged and the save step is skipped.
                        dlurl = new URL(url);
                    } catch (Exception e) {
                        Logger.error2("VodPlayer", "Exception: " + e.toString());
                    }
                    if (dlurl != null) {
                        try {
                            // The stream is opened here but read on the thread that
                            // saveImageInBackground starts; errors while opening are ignored.
                            saveImageOf(RecommendView2.this, itemId, dlurl.openStream());
                        } catch (Exception e) { }
                    }
                    // Quitting the looper makes loop() return, so run finishes and the thread
                    // ends.
                    uiHand.removeCallbacks(this);
                    Looper.myLooper().quit();
                }
            }
        }
    }

    /**
     * Needs imageDir from fetchRecommendations and an items entry for itemId; the cache file name
     * is built from the item id.
     */
    public void queueImageDownload(String itemId) {
        if (downloadQueue == null) {
            downloadQueue = new ArrayList();
        }

        String name = "recommend_image_" + itemId + ".png";
        // A download starts only when no cache file for this id exists yet.
        if (!(new File(imageDir + "/" + name)).exists()) {
            downloadQueue.add(new ImageDownloader(((RecommendItem)items.get(itemId)).imageUrl, itemId));
        }
    }

    /**
     * Returns null on any failure, such as a missing file; BitmapFactory also returns null for
     * data it cannot decode. The stream is closed in finally even after a successful decode.
     */
    public final Bitmap loadCachedBitmap(String itemId) {
        String name = "recommend_image_" + itemId + ".png";
        try {
            FileInputStream fis = new FileInputStream(imageDir + "/" + name);
            try {
                return BitmapFactoryInstrumentation.decodeStream(fis);
            } finally {
                fis.close();
            }
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Needs buildLayout to have run, since scrollView is used without a null check; focus goes to
     * the first row in response order, if there is one.
     */
    public void resetFocus() {
        Logger.debug2("VodPlayer", "resetFocus");
        scrollView.scrollTo(0, 0);
        if (itemViews != null && itemViews.size() > 0) {
            ((ItemViews)itemViews.get(itemViews.keySet().toArray()[0])).container.requestFocus();
        }
    }

    /**
     * Each save runs on its own new thread, so several thumbnails can be written at once.
     */
    public final void saveImageInBackground(String itemId, InputStream input) {
        (new Thread(new ImageSaveTask(this, itemId, input))).start();
    }

    //
    // Static methods for access from inner classes
    //

    public static Context getContextOf(RecommendView2 view) {
        // These static accessors let the inner classes and the package-level ImageSaveTask and
        // ImageSetter reach the view's fields.
        return view.context;
    }

    public static LinearLayout getContentLayout(RecommendView2 view) {
        return view.contentLayout;
    }

    public static ScrollView getScrollView(RecommendView2 view) {
        return view.scrollView;
    }

    public static RecommendListener getCallbacks(RecommendView2 view) {
        return view.callbacks;
    }

    public static LinearLayout getTitleRow(RecommendView2 view) {
        return view.titleRow;
    }

    public static TextView getTitleView(RecommendView2 view) {
        return view.titleView;
    }

    public static TextView getMessageView(RecommendView2 view) {
        return view.messageView;
    }

    public static Map getItems(RecommendView2 view) {
        return view.items;
    }

    public static void setItems(RecommendView2 view, Map items) {
        view.items = items;
    }

    public static String getImageDir(RecommendView2 view) {
        return view.imageDir;
    }

    public static Map getItemViews(RecommendView2 view) {
        return view.itemViews;
    }

    public static void setItemViews(RecommendView2 view, Map itemViews) {
        view.itemViews = itemViews;
    }

    public static int allocateIdFor(RecommendView2 view) {
        // Delegates so rows built inside the posted runnable draw from the same id sequence as the
        // header.
        return view.allocateId();
    }

    public static Bitmap loadCachedBitmapOf(RecommendView2 view, String itemId) {
        return view.loadCachedBitmap(itemId);
    }

    public static void saveImageOf(RecommendView2 view, String itemId, InputStream input) {
        // Starts the background copy of the stream into the cache; the thumbnail is updated later
        // through ImageSetter.
        view.saveImageInBackground(itemId, input);
    }
}

/**
 * Runs on the UI thread after ImageSaveTask finishes. It looks up the row by id and returns early
 * when no row has that id in itemViews.
 */
class ImageSetter implements Runnable {

    public final ImageSaveTask task;

    public ImageSetter(ImageSaveTask task) {
        this.task = task;
    }

    public void run() {
        RecommendView2.ItemViews views = (RecommendView2.ItemViews)RecommendView2.getItemViews(task.outer).get(task.itemId);
        if (views == null) {
            return;
        }
        ImageView target = views.thumbnail;
        // A failed save leaves no file, so the loaded bitmap is null and setImageBitmap clears the
        // thumbnail.
        target.setImageBitmap(RecommendView2.loadCachedBitmapOf(task.outer, task.itemId));
    }
}

/**
 * Copies a download stream into the item's cache file, removes a partial file on failure, and then
 * posts ImageSetter to the view.
 */
class ImageSaveTask implements Runnable {

    public final RecommendView2 outer;
    public final InputStream input;
    public final String itemId;

    public ImageSaveTask(RecommendView2 outer, String itemId, InputStream input) {
        this.outer = outer;
        this.itemId = itemId;
        this.input = input;
    }

    public void run() {
        try {
            OutputStream output = new FileOutputStream(RecommendView2.getImageDir(outer) + "/recommend_image_" + itemId + ".png");
            boolean complete = false;
            try {
                // The copy uses an 8 KB buffer; read returns -1 at end of stream, which ends the
                // loop.
                byte buffer[] = new byte[8192];
                int count;
                while ((count = input.read(buffer)) > 0) {
                    output.write(buffer, 0, count);
                }
                output.flush();
                // Set only after every chunk is written and flushed, so any read or write error
                // leaves it false.
                complete = true;
            } catch (Exception e) {
            } finally {
                try {
                    // The input is closed in finally so the connection is released on both success
                    // and failure.
                    input.close();
                } catch (Exception ce) { }
                output.close();
                if (!complete) {
                    // Removing a partial file keeps loadCachedBitmap from decoding truncated data
                    // and lets a later download retry.
                    new File(RecommendView2.getImageDir(outer) + "/recommend_image_" + itemId + ".png").delete();
                }
                // Posted on both success and failure, so the thumbnail is always refreshed after a
                // save attempt.
                outer.post(new ImageSetter(this));
            }
        } catch (Exception e) { }
    }
}
