/*
 * Builds the player's VideoInfo by chaining background steps that all fill one shared
 * configuration map. init copies the caller's parameters into a fresh map and starts a thread that
 * settles the advertising id and an "islat" flag. That thread calls loadVmap, which fills
 * placeholders in the "params" URL, fetches JSON from it, merges the JSON into the map and, when
 * enabled, rewrites and parses an ad URL before moving on to loadSettings. loadSettings may fetch
 * and merge one more JSON document, and buildParams then turns map entries into VideoInfo fields
 * and hands the result to the listener. Each step starts the next one itself, so setListener must
 * be called before init, and init before any other step.
 */
package app.player3;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * プレイヤー設定読み込みクラス
 */
public class PlayerConfigLoader {
    /**
     * Used for the content resolver, the package name, volume reads and the PlayerUtil helpers; on
     * one build variant the ad-id step casts it to Activity, so that variant needs an Activity
     * here.
     */
    public Context context;

    /** プレイヤーに必要なパラメータ **/
    public VideoInfo videoInfo;

    /**
     * Callback at the end of the chain: buildParams calls it once per run with the object it has
     * just filled.
     */
    public interface ConfigListener {
        void onParamsReady(VideoInfo videoInfo);
    }

    /**
     * Read only at the end of buildParams; if it is still null then, the result stays in videoInfo
     * and no callback is made.
     */
    public ConfigListener listener;

    /** ConfigListenerとの通信*/
    public void setListener(ConfigListener listener) {
        // Set this before init, because init starts the chain that ends in the callback.
        this.listener = listener;
    }

    /** UUID */
    public String uuid;

    /** ユーザー情報 */
    public UserInfoFactory.UserInfo userInfo;

    /** 設定値マップ */
    public Map mConfigMap;

    public PlayerConfigLoader(Context context) {
        this.context = context;
        uuid = "";
    }

    /**
     * The given uuid is used as is in URL substitution and is copied into videoCodec.
     */
    public PlayerConfigLoader(Context context, String uuid) {
        this.context = context;
        this.uuid = uuid;
    }

    public void init(Map params, UserInfoFactory.UserInfo userInfo) {
        // A new map for each init, so entries merged during an earlier run do not carry over.
        mConfigMap = new HashMap();
        this.userInfo = userInfo;

        // Keys are cast to String; values may be of any type, because later reads rely only on
        // their toString text.
        for (String key : (Set<String>) params.keySet()) {
            mConfigMap.put(key, params.get(key));
        }

        // Returns at once; the rest of the chain runs on the thread this starts.
        fetchAdvertisingId();
    }

    /** 端末の広告ID取得 */
    public final void fetchAdvertisingId() {
        // The advertising-id lookup can block, so it runs off the calling thread; this same thread
        // then carries the chain forward into loadVmap.
        new Thread(new Runnable() {
            @Override
            public void run() {

                String advertisingId = "";
                // The default is "1", and it becomes "0" only once an id is accepted below; the ad
                // URL later receives this value through "@islat@".
                mConfigMap.put("islat", "1");

                try {
                    // Both a limited-tracking result and any exception from the lookup end in
                    // "optout".
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

                    if (!adInfo.isLimitAdTrackingEnabled()) {
                        advertisingId = adInfo.getId();
                    } else {
                        advertisingId = "optout";
                    }
                } catch (Exception e) {
                    Logger.debug("FODPlayer", "exception: " + e.toString());
                    advertisingId = "optout";
                }

                // 端末設定から広告ID取得
                try {
                    final ContentResolver contentResolver = context.getContentResolver();
                    // getInt throws SettingNotFoundException when the key is absent, which skips
                    // this override and keeps the id from the client lookup.
                    final boolean isAdTrackingEnabled = Settings.Secure.getInt(contentResolver, "limit_ad_tracking") != 0;

                    // The stored "advertising_id" is used only when the device setting reports a
                    // value of 0 and the entry exists; it then overrides whatever the client
                    // returned, including "optout".
                    if (!isAdTrackingEnabled) {
                        String settingId = Settings.Secure.getString(contentResolver, "advertising_id");
                        if (settingId != null) {
                            advertisingId = settingId;
                        }
                    }
                } catch (Settings.SettingNotFoundException e) {
                    // A missing setting is not treated as an error: the id from the client call
                    // stands.
                    Logger.debug("FODPlayer", "exception: " + e.toString());
                }

                // PopInAladdinの場合は分析ID(PopInID)を取得
                if (BuildConfigUtil.INSTANCE.isPopInAladdin()) {
                    // On this build variant the id is replaced by the text that
                    // PlayerUtil.readDefaultFile returns; if that read throws IOException, the
                    // earlier id is kept.
                    try {
                        // Holds the id from before the replacement, for the log line below only.
                        String popInId = advertisingId;
                        Logger.debug("FODPlayer", "getPopInID before advertisingId: " + popInId);
                        advertisingId = PlayerUtil.readDefaultFile((Activity) context);
                        Logger.debug("FODPlayer", "getPopInID after advertisingId: " + advertisingId);
                    } catch (IOException e) {
                        Logger.debug("FODPlayer", "getPopInID IOException: " + e.toString());
                    }
                }

                // 広告ID取得に成功した場合
                if (advertisingId != "optout") {
                    // This is decided before the empty-birth rule below, so that rule changes the
                    // stored id but leaves islat as it is.
                    mConfigMap.put("islat", "0");
                }
                // APP Optoutに対応
                if ("".equals(userInfo.birth)) {
                    Logger.debug("FODPlayer", "APP Optout");
                    // An empty birth value forces "optout" whatever id was found, and loadVmap and
                    // buildParams both read "optout" as no id. The id is stored next, and
                    // continueToVmap then runs loadVmap on this same thread.
                    advertisingId = "optout";
                }
                // マップに保存
                mConfigMap.put("advertisingId", advertisingId);

                // 取得URLを変換
                continueToVmap(PlayerConfigLoader.this);
            }
        }).start();
    }

    /** 取得したコンフィグマップから指定されたkeyのデータを文字列で返す。存在しない場合は""を返す。 */
    public final String getConfigString(String key) {
        // Missing keys and null values both give "", so callers can substitute the result without
        // null checks; non-string values such as JSON arrays come back as their toString text.
        Object obj = mConfigMap.get(key);
        return obj != null ? obj.toString() : "";
    }

    /**URL送信して、vmapパースを行う*/
    public final void loadVmap() {
        Logger.debug("FODPlayer", "mConfigMap.get(params): " + this.mConfigMap.get("params"));
        // The "params" entry copied in by init is the template URL; this step relies on it and on
        // the "advertisingId" entry that fetchAdvertisingId writes just before the call.
        String url = this.mConfigMap.get("params").toString();
        // An empty template skips both the fetch and the ad URL step and goes straight to
        // loadSettings on the current thread.
        if (!TextUtils.isEmpty(url)) {
            // "optout" fills "@adid" with "optout" and "@xadid" with nothing, while any other id
            // fills both; "@xadid" does not contain "@adid", so the order of these two calls does
            // not matter.
            if (mConfigMap.get("advertisingId").toString().equals("optout")) {
                url = url.replace("@adid", "optout");
                url = url.replace("@xadid", "");
            } else {
                url = url.replace("@adid", mConfigMap.get("advertisingId").toString());
                url = url.replace("@xadid", mConfigMap.get("advertisingId").toString());
            }
            // String.replace swaps every literal occurrence, not just the first.
            url = url.replace("@idfv", "");
            url = url.replace("@bandle", context.getPackageName());
            url = url.replace("@domain", "viewer.example");
            url = url.replace("@name", "FoDPlayer");
            url = url.replace("@device", "android");
            url = url.replace("@postcd", userInfo.postcd);
            url = url.replace("@prefcd", userInfo.cityPrefix);
            url = url.replace("@citycd", userInfo.citycd);
            // Order matters for tokens that begin with a shorter token: "@gendercd" is replaced
            // before "@gender", since otherwise "g=@gendercd" would turn into the gender value
            // followed by "cd" instead of genderRaw.
            url = url.replace("@gendercd", userInfo.genderRaw);
            url = url.replace("@gender", userInfo.gender);
            url = url.replace("@birth", userInfo.birth);
            url = url.replace("@guid", userInfo.guid);
            // For the same reason "@agegrp" and "@agegp" are replaced before "@age", which would
            // otherwise leave their tails behind the age value.
            url = url.replace("@agegrp", userInfo.ageGroup);
            url = url.replace("@agegp", userInfo.ageGroup);
            url = url.replace("@age", userInfo.age);
            // With the one-argument constructor this writes an empty string.
            url = url.replace("@uuid", uuid);
            // grossAudience is turned into text with toString, so it has to be non-null at this
            // point.
            url = url.replace("@audience", userInfo.grossAudience.toString());
            url = url.replace("@taudience", userInfo.taudience);

            // Copied into a final local so the anonymous Runnable below can capture it.
            final String webUrl = url;

            // 非同期処理
            Thread thread = new Thread(new Runnable() {
                // The network call runs on a new thread; every branch ends by moving on to
                // loadSettings, either directly or through the parser's callbacks.
                @Override
                public void run() {
                    String vmapUrl = null;
                    try {
                        URL vUrl = new URL(webUrl);
                        // The connection is passed through
                        // URLConnectionInstrumentation.openConnection before use, and as no method
                        // is set it performs an HttpURLConnection default GET.
                        HttpURLConnection con = (HttpURLConnection) URLConnectionInstrumentation.openConnection(vUrl.openConnection());

                        // 指定先サーバからレスポンス取得
                        InputStream in = con.getInputStream();
                        // The whole body is read into a string and parsed as one JSON object;
                        // anything that fails to parse lands in the catch below.
                        String arrange = PlayerUtil.readStream(in);
                        JSONObject result = new JSONObject(arrange);
                        Iterator it = result.keys();

                        // Every top-level key of the response is merged into the shared map,
                        // overwriting any value from init with the same key; later steps and
                        // buildParams read the values from there.
                        while (it.hasNext()) {
                            String key = (String)it.next();
                            mConfigMap.put(key, result.get(key));
                        }

                        // An ad URL is taken only when "vmap" is "on" and "ad_linear" holds a
                        // non-empty JSON array, and only element 0's "url" is used. Example:
                        // {"vmap":"on","ad_linear":[{"url":"u1"},{"url":"u2"}]} gives "u1".
                        if (mConfigMap.get("vmap") != null) {
                            if ("on".equals(mConfigMap.get("vmap").toString())) {
                                if (mConfigMap.get("ad_linear") != null) {
                                    // The merged value may already be a JSONArray object, so it is
                                    // turned into text and parsed again as a new array.
                                    JSONArray linearArray = new JSONArray(mConfigMap.get("ad_linear").toString());
                                    if (linearArray.length() > 0) {
                                        vmapUrl = linearArray.getJSONObject(0).getString("url");
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        // A failure anywhere above leaves vmapUrl null, so control goes straight
                        // to loadSettings; the error is logged only while a listener is set.
                        if (listener != null) {
                            Logger.debug("FODPlayer", "error:" + e.toString());
                        }
                    }

                    if (vmapUrl != null) {
                        // ---- HTTP通信ここまで ----
                        // vmapurlの中にある変数を変換
                        int cb = (int) Math.floor(Math.random() * 900000) + 100000; // （100000 ～ 999999）
                        // Read from the map, so the value is either an id or "optout"; the check
                        // below also treats "" as no id.
                        final String adid = getConfigValue(PlayerConfigLoader.this, "advertisingId");

                        // The random number cb comes from floor(random × 900000) + 100000, which
                        // keeps it at six digits between 100000 and 999999; for example, 0.5 gives
                        // 450000 + 100000 = 550000.
                        Logger.debug("FODPlayer", "vmap url 変更前：" + vmapUrl);

                        // Tokens in the ad URL are wrapped in "@" on both sides, so "@gender@"
                        // cannot match inside "@gendercd@" and the order of these calls does not
                        // matter. A missing "pageurl" becomes "".
                        vmapUrl = vmapUrl.replace("@pageurl@", getConfigValue(PlayerConfigLoader.this, "pageurl"));
                        vmapUrl = vmapUrl.replace("@random@", String.valueOf(cb));

                        // With no usable id, "@xadid@" becomes "optout" and "@xadid2@" becomes
                        // empty, following the same pattern as "@adid" and "@xadid" in the params
                        // URL.
                        if (!TextUtils.isEmpty(adid) && !adid.equals("optout")) {
                            vmapUrl = vmapUrl.replace("@xadid@", adid);
                            vmapUrl = vmapUrl.replace("@xadid2@", adid);
                        } else {
                            vmapUrl = vmapUrl.replace("@xadid@", "optout");
                            vmapUrl = vmapUrl.replace("@xadid2@", "");
                        }

                        vmapUrl = vmapUrl.replace("@guid@", getUserInfo(PlayerConfigLoader.this).guid);
                        // Here "@idfv@" takes the loader's uuid, whereas the params URL got "" for
                        // "@idfv".
                        vmapUrl = vmapUrl.replace("@idfv@", getUuid(PlayerConfigLoader.this));

                        // "islat" was written by fetchAdvertisingId before this thread started, so
                        // it is "0" or "1".
                        vmapUrl = vmapUrl.replace("@islat@", mConfigMap.get("islat").toString());
                        // A response without "samba" gives an empty id, as for videoInfo.playerTag.
                        vmapUrl = vmapUrl.replace("@SambaID@", mConfigMap.get("samba") != null ? mConfigMap.get("samba").toString() : "");

                        vmapUrl = vmapUrl.replace("@vr_tagtype@", "appl");
                        vmapUrl = vmapUrl.replace("@vr_appname@", "FOD");

                        // APP Optoutに対応
                        if ("".equals(userInfo.birth)){
                            // An empty birth value is the app-level optout: "@personalIsLat@"
                            // becomes "1" and every personal field becomes "optout", regardless of
                            // the device-level flag in "@islat@".
                            Logger.debug("FODPlayer", "APP Optout");
                            vmapUrl = vmapUrl.replace("@personalIsLat@", "1");
                            vmapUrl = vmapUrl.replace("@prefcd@", "optout");
                            vmapUrl = vmapUrl.replace("@citycd@", "optout");
                            vmapUrl = vmapUrl.replace("@zcode@", "optout");
                            vmapUrl = vmapUrl.replace("@gender@", "optout");
                            vmapUrl = vmapUrl.replace("@gendercd@", "optout");
                            vmapUrl = vmapUrl.replace("@age@", "optout");
                            vmapUrl = vmapUrl.replace("@agegp@", "optout");
                            vmapUrl = vmapUrl.replace("@taudience@", "optout");
                        } else {
                            // Otherwise "@personalIsLat@" is "0" and the user's fields are filled
                            // in, with "@zcode@" taking postcd.
                            vmapUrl = vmapUrl.replace("@personalIsLat@", "0");
                            vmapUrl = vmapUrl.replace("@prefcd@", getUserInfo(PlayerConfigLoader.this).cityPrefix);
                            vmapUrl = vmapUrl.replace("@citycd@", getUserInfo(PlayerConfigLoader.this).citycd);
                            vmapUrl = vmapUrl.replace("@zcode@", getUserInfo(PlayerConfigLoader.this).postcd);
                            vmapUrl = vmapUrl.replace("@gender@", getUserInfo(PlayerConfigLoader.this).gender);
                            vmapUrl = vmapUrl.replace("@gendercd@", getUserInfo(PlayerConfigLoader.this).genderRaw);
                            vmapUrl = vmapUrl.replace("@age@", getUserInfo(PlayerConfigLoader.this).age);
                            vmapUrl = vmapUrl.replace("@agegp@", getUserInfo(PlayerConfigLoader.this).ageGroup);
                            vmapUrl = vmapUrl.replace("@taudience@", getUserInfo(PlayerConfigLoader.this).taudience);
                        }

                        // The build flag alone picks which of the two sets of fixed values goes
                        // into "@iu@", "@vr_device@" and "@device_type@".
                        if (!BuildConfigUtil.INSTANCE.isFireTv()) {
                            vmapUrl = vmapUrl.replace("@iu@", "fod.androidtv");
                            vmapUrl = vmapUrl.replace("@vr_device@", "androidtv");
                            vmapUrl = vmapUrl.replace("@device_type@", "0009");
                        } else {
                            vmapUrl = vmapUrl.replace("@iu@", "fod.firetv");
                            vmapUrl = vmapUrl.replace("@vr_device@", "firetv");
                            vmapUrl = vmapUrl.replace("@device_type@", "0010");
                        }

                        // A flag counts as set only when its text is exactly "on"; a missing key
                        // or any other value means off.
                        boolean bLive = (mConfigMap.get("live") != null && mConfigMap.get("live").toString().equals("on")) ? true : false;
                        boolean bDvr = (mConfigMap.get("dvr") != null && mConfigMap.get("dvr").toString().equals("on")) ? true : false;
                        boolean bSimal = (mConfigMap.get("simal") != null && mConfigMap.get("simal").toString().equals("on")) ? true : false;

                        // Precedence: "simal" or "live" gives "splive" even if "dvr" is also on,
                        // "dvr" alone gives "spdvr", and none of them gives "vod".
                        if (bSimal || bLive) {
                            vmapUrl = vmapUrl.replace("@delivery_type@", "splive");
                        } else if (bDvr) {
                            vmapUrl = vmapUrl.replace("@delivery_type@", "spdvr");
                        } else {
                            vmapUrl = vmapUrl.replace("@delivery_type@", "vod");
                        }

                        // When the music stream volume is 0, the literal "vpmute=0" becomes
                        // "vpmute=1"; a URL without that exact text is left unchanged.
                        if (getVolume(getContext(PlayerConfigLoader.this)) == 0) {
                            vmapUrl = vmapUrl.replace("vpmute=0", "vpmute=1");
                        }

                        // 広告Sessionid追加
                        String adSessionId = PlayerUtil.getUuid(getContext(PlayerConfigLoader.this), false);
                        // Dashes are removed from the id before it is appended.
                        adSessionId = adSessionId.replace("-", "");
                        // "%26" and "%3D" are the percent-encoded "&" and "=", so the session pair
                        // is added in encoded form at the very end, after all substitutions.
                        vmapUrl = vmapUrl + "%26sessionid%3D" + adSessionId;
                        // ****************** vmapurlの中にある変数を変換ここまで
                        Logger.debug("FODPlayer", "vmap url 変更後：" + vmapUrl);

                        // vmapパース
                        VmapParser parser = new VmapParser(getContext(PlayerConfigLoader.this), vmapUrl, new VmapParser.VmapListener() {
                            @Override
                            public void onParsed(JSONArray AdBreaks) {
                                // On success the fetched "ad_linear" entry is replaced by the
                                // parsed ad breaks, which buildParams later copies into adBreaks.
                                mConfigMap.put("ad_linear", AdBreaks);
                                continueToSettings(PlayerConfigLoader.this);
                            }
                            @Override
                            public void onError(Exception e) {
                                // A parse error keeps the fetched "ad_linear" and still moves on,
                                // so a failed ad parse never stops the parameters from being
                                // built.
                                Logger.errorWithThrowable("FODPlayer", "getParams error:" + e.toString(), e);
                                continueToSettings(PlayerConfigLoader.this);
                            }
                        });
                    } else {
                        // With no ad URL the chain continues straight to the settings step on this
                        // thread.
                        continueToSettings(PlayerConfigLoader.this);
                    }
                }
            });
            thread.start();
        } else {
            // 次の処理へ移行
            loadSettings();
        }
    }

    public final void loadSettings() {
        String settingsUrl = null;
        // The settings document is fetched only when "settings" exists and "vm" is not "on"; in
        // every other case, an empty settings URL included, buildParams runs at once on the
        // current thread.
        if (mConfigMap.get("settings") != null && (mConfigMap.get("vm") == null || !mConfigMap.get("vm").toString().equals("on"))) {
            settingsUrl = mConfigMap.get("settings").toString();

            Logger.debug("FODPlayer", "getSettings: " + settingsUrl);

            if (!TextUtils.isEmpty(settingsUrl)) {
                final String webUrl = settingsUrl;

                // 非同期処理
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL vUrl = new URL(webUrl);
                            HttpURLConnection con = (HttpURLConnection) URLConnectionInstrumentation.openConnection(vUrl.openConnection());

                            // 指定先サーバからレスポンス取得
                            InputStream in = con.getInputStream();
                            String arrange = PlayerUtil.readStream(in);
                            JSONObject result = new JSONObject(arrange);
                            Iterator it = result.keys();

                            while (it.hasNext()) {
                                String key = (String)it.next();
                                // Response keys overwrite earlier entries, so a value from the
                                // settings document wins over the same key from the params
                                // response or from init.
                                mConfigMap.put(key, result.get(key));
                            }
                        } catch(Exception e) {
                            // Failures are only logged; buildParams still runs with whatever the
                            // map already holds.
                            Logger.debug("FODPlayer", "error:" + e.toString());
                        }

                        // 次の処理へ移行
                        continueToParams(PlayerConfigLoader.this);
                    }
                });
                thread.start();
            } else {
                // 次の処理へ移行
                buildParams();
            }
        } else {
            // 次の処理へ移行
            buildParams();
        }
    }

    /**指定キーの値を取得する（存在しない場合はから文字列を返す）*/
    public static String getConfigValue(PlayerConfigLoader loader, String key) {
        // Delegates to getConfigString, so a missing key gives "".
        return loader.getConfigString(key);
    }

    public static UserInfoFactory.UserInfo getUserInfo(PlayerConfigLoader loader) {
        return loader.userInfo;
    }

    public static String getUuid(PlayerConfigLoader loader) {
        return loader.uuid;
    }

    public static void continueToVmap(PlayerConfigLoader configLoader) {
        // Each continueTo method calls the next step on the given loader; the anonymous classes
        // pass PlayerConfigLoader.this to move the chain forward.
        configLoader.loadVmap();
    }
    public static void continueToSettings(PlayerConfigLoader configLoader) {
        configLoader.loadSettings();
    }
    public static void continueToParams(PlayerConfigLoader configLoader) {
        configLoader.buildParams();
    }
    public static ConfigListener getListener(PlayerConfigLoader loader) {
        return loader.listener;
    }
    public static Context getContext(PlayerConfigLoader loader) {
        return loader.context;
    }
    /**
     * Returns the live map itself, so a caller's changes affect any step that runs afterwards.
     */
    public static Map getConfigMap(PlayerConfigLoader loader) { return loader.mConfigMap; }

    public final void buildParams() {
        // A fresh VideoInfo on each run; this is the object passed to the listener.
        videoInfo = new VideoInfo();

        // These five fields do not come from the map: videoCodec takes the loader's uuid,
        // titleName the value of PlayerUtil.getUuid, seriesName the user's guid, episodeName the
        // OS release string and genreName PlayerUtil.getVersionName.
        videoInfo.videoCodec = uuid;
        videoInfo.titleName = PlayerUtil.getUuid(context, false);
        videoInfo.seriesName = userInfo.guid;
        videoInfo.episodeName = Build.VERSION.RELEASE;
        videoInfo.genreName = PlayerUtil.getVersionName(context);

        // マップからパラメータを取得
        String channelId = mConfigMap.get("url") != null ? mConfigMap.get("url").toString() : "";
        // From here on, each field reads one map key through its text; string fields default to ""
        // when the key is missing.
        videoInfo.channelName = mConfigMap.get("ticket") != null ? mConfigMap.get("ticket").toString() : "";
        // isAdEnabled stays true unless "autoplay" is exactly "off", so a missing key keeps it on;
        // isSubtitleOn follows the same rule with "nosleep". The other boolean fields default to
        // false.
        videoInfo.isAdEnabled = (mConfigMap.get("autoplay") != null && mConfigMap.get("autoplay").toString().equals("off")) ? false : true;
        videoInfo.isResumable = (mConfigMap.get("loop") != null && mConfigMap.get("loop").toString().equals("on")) ? true : false;
        // isDrm and isFree hold the raw "live" and "dvr" flags at this point; the item loop below
        // uses them in that form, and they are adjusted only near the end.
        videoInfo.isDrm = (mConfigMap.get("live") != null && mConfigMap.get("live").toString().equals("on")) ? true : false;
        videoInfo.isFree = (mConfigMap.get("dvr") != null && mConfigMap.get("dvr").toString().equals("on")) ? true : false;

        // With "dvr" on, the item ids come from "dvrurl" instead of "url", even when "dvrurl" is
        // empty.
        if (videoInfo.isFree) {
            videoInfo.dvrUrl = mConfigMap.get("dvrurl") != null ? mConfigMap.get("dvrurl").toString() : "";
            channelId = videoInfo.dvrUrl;
        }

        // "cc" drives both isBuffering and isMuted.
        videoInfo.isBuffering = (mConfigMap.get("cc") != null && mConfigMap.get("cc").toString().equals("on")) ? true : false;
        videoInfo.isSample = (mConfigMap.get("simal") != null && mConfigMap.get("simal").toString().equals("on")) ? true : false;
        videoInfo.isPlayable = (mConfigMap.get("closebtn") != null && mConfigMap.get("closebtn").toString().equals("on")) ? true : false;
        videoInfo.isSubtitleOn = (mConfigMap.get("nosleep") != null && mConfigMap.get("nosleep").toString().equals("off")) ? false : true;
        videoInfo.isTrailer = (mConfigMap.get("show_ad_point") != null && mConfigMap.get("show_ad_point").toString().equals("on")) ? true : false;
        videoInfo.isHd = (mConfigMap.get("resume") != null && mConfigMap.get("resume").toString().equals("on")) ? true : false;
        videoInfo.isRecorded = (mConfigMap.get("preview") != null && mConfigMap.get("preview").toString().equals("on")) ? true : false;
        videoInfo.isSeries = (mConfigMap.get("thumbnail") != null && mConfigMap.get("thumbnail").toString().equals("on")) ? true : false;
        videoInfo.isDrmEnabled = true;
        videoInfo.isExpired = (mConfigMap.get("adpods") != null && mConfigMap.get("adpods").toString().equals("on")) ? true : false;
        videoInfo.isMuted = (mConfigMap.get("cc") != null && mConfigMap.get("cc").toString().equals("on")) ? true : false;
        videoInfo.codecName = mConfigMap.get("geoac") != null ? mConfigMap.get("geoac").toString() : "";
        videoInfo.rightsText = mConfigMap.get("minver") != null ? mConfigMap.get("minver").toString() : "";
        videoInfo.keyUrl = mConfigMap.get("ad_skipmode") != null ? mConfigMap.get("ad_skipmode").toString() : "";
        videoInfo.startTimeAlt = mConfigMap.get("agent") != null ? mConfigMap.get("agent").toString() : "";
        videoInfo.playerId = mConfigMap.get("backbtn") != null ? mConfigMap.get("backbtn").toString() : "";
        videoInfo.imageUrl = mConfigMap.get("previewurl") != null ? mConfigMap.get("previewurl").toString() : "";
        videoInfo.posterUrl = mConfigMap.get("previewcover") != null ? mConfigMap.get("previewcover").toString() : "";
        videoInfo.seasonId = mConfigMap.get("seid") != null ? mConfigMap.get("seid").toString() : "";
        videoInfo.luId = mConfigMap.get("lu_id") != null ? mConfigMap.get("lu_id").toString() : "";
        // These four ';'-separated lists are split below, after all the single fields are set.
        String bookmarksStr = mConfigMap.get("seek") != null ? mConfigMap.get("seek").toString() : "";
        String itemTitlesStr = mConfigMap.get("beacon") != null ? mConfigMap.get("beacon").toString() : "";
        String itemSubtitlesStr = mConfigMap.get("ad_beacon") != null ? mConfigMap.get("ad_beacon").toString() : "";
        String itemThumbStr = mConfigMap.get("fb_beacon") != null ? mConfigMap.get("fb_beacon").toString() : "";

        // 数値データ
        videoInfo.bitrateKbps = (mConfigMap.get("geotime") != null && PlayerUtil.isInteger(mConfigMap.get("geotime").toString())) ? Integer.parseInt(mConfigMap.get("geotime").toString()) : 0;
        // Numeric keys are parsed only when PlayerUtil.isInteger accepts their text; otherwise
        // each field gets its default: 0 for "geotime", "previewtime", "resumecomplete" and
        // "rental", -1 for "starttime", "video_selected", "viewbeaconinterval" and
        // "vm_seek_count", and 10 for "rewind" and "thumbnailinterval".
        videoInfo.durationMillis = (mConfigMap.get("starttime") != null && PlayerUtil.isInteger(mConfigMap.get("starttime").toString())) ? Integer.parseInt(mConfigMap.get("starttime").toString()) : -1;
        videoInfo.videoWidth = (mConfigMap.get("rewind") != null && PlayerUtil.isInteger(mConfigMap.get("rewind").toString())) ? Integer.parseInt(mConfigMap.get("rewind").toString()) : 10;
        videoInfo.videoHeight = (mConfigMap.get("previewtime") != null && PlayerUtil.isInteger(mConfigMap.get("previewtime").toString())) ? Integer.parseInt(mConfigMap.get("previewtime").toString()) : 0;
        videoInfo.frameRate = (mConfigMap.get("thumbnailinterval") != null && PlayerUtil.isInteger(mConfigMap.get("thumbnailinterval").toString())) ? Integer.parseInt(mConfigMap.get("thumbnailinterval").toString()) : 10;
        videoInfo.cuePointCount = (mConfigMap.get("video_selected") != null && PlayerUtil.isInteger(mConfigMap.get("video_selected").toString())) ? Integer.parseInt(mConfigMap.get("video_selected").toString()) : -1;
        // thumbnailUrl carries the final advertising id, an id or "optout", and is what replaces
        // "@adid" in the item lists below.
        videoInfo.thumbnailUrl = mConfigMap.get("advertisingId") != null ? mConfigMap.get("advertisingId").toString() : "";

        videoInfo.tvodUrl = mConfigMap.get("vr") != null ? mConfigMap.get("vr").toString() : "";
        videoInfo.ffUrl = mConfigMap.get("measid") != null ? mConfigMap.get("measid").toString() : "";
        videoInfo.rewindUrl = mConfigMap.get("envid") != null ? mConfigMap.get("envid").toString() : "";
        videoInfo.thumbAltUrl = mConfigMap.get("mediaid") != null ? mConfigMap.get("mediaid").toString() : "";
        videoInfo.mediaId = mConfigMap.get("thumbnailid") != null ? mConfigMap.get("thumbnailid").toString() : "";
        videoInfo.contentId = mConfigMap.get("ephashid") != null ? mConfigMap.get("ephashid").toString() : "";
        videoInfo.previewUrl = mConfigMap.get("pageurl") != null ? mConfigMap.get("pageurl").toString() : "";
        videoInfo.subtitleUrl = mConfigMap.get("anke_id") != null ? mConfigMap.get("anke_id").toString() : "";
        videoInfo.ratingText = mConfigMap.get("sh") != null ? mConfigMap.get("sh").toString() : "";
        videoInfo.expiryText = mConfigMap.get("playerid") != null ? mConfigMap.get("playerid").toString() : "";
        videoInfo.trackLabel = mConfigMap.get("partnerid") != null ? mConfigMap.get("partnerid").toString() : "";
        videoInfo.languageCode = mConfigMap.get("parentid") != null ? mConfigMap.get("parentid").toString() : "";
        videoInfo.shareText = mConfigMap.get("analyticsid") != null ? mConfigMap.get("analyticsid").toString() : "";
        videoInfo.regionCode = mConfigMap.get("userid") != null ? mConfigMap.get("userid").toString() : "";
        videoInfo.statusText = mConfigMap.get("refurl") != null ? mConfigMap.get("refurl").toString() : "";
        videoInfo.titleNameAlt = mConfigMap.get("aone") != null ? mConfigMap.get("aone").toString() : "";
        videoInfo.seriesNameAlt = mConfigMap.get("td") != null ? mConfigMap.get("td").toString() : "";
        // Unlike the other string fields, genreNameAlt defaults to "0" when "profile_id" is
        // missing.
        videoInfo.genreNameAlt = mConfigMap.get("profile_id") != null ? mConfigMap.get("profile_id").toString() : "0";
        videoInfo.channelNameAlt = mConfigMap.get("enqcd") != null ? mConfigMap.get("enqcd").toString() : "";
        videoInfo.endTimeAlt = mConfigMap.get("enquete") != null ? mConfigMap.get("enquete").toString() : "";
        videoInfo.licenseKey = mConfigMap.get("prevproductid") != null ? mConfigMap.get("prevproductid").toString() : "";
        videoInfo.videoUrl = mConfigMap.get("nextproductid") != null ? mConfigMap.get("nextproductid").toString() : "";
        videoInfo.drmToken = mConfigMap.get("tverenqurl") != null ? mConfigMap.get("tverenqurl").toString() : "";
        videoInfo.errorText = mConfigMap.get("viewbeaconurl") != null ? mConfigMap.get("viewbeaconurl").toString() : "";
        videoInfo.volumeLevel = (mConfigMap.get("viewbeaconinterval") != null && PlayerUtil.isInteger(mConfigMap.get("viewbeaconinterval").toString())) ? Integer.parseInt(mConfigMap.get("viewbeaconinterval").toString()) : -1;
        videoInfo.answerType = mConfigMap.get("answertype") != null ? mConfigMap.get("answertype").toString() : "";
        videoInfo.sectionTitle = mConfigMap.get("resumetoken") != null ? mConfigMap.get("resumetoken").toString() : "";
        videoInfo.sortOrder = (mConfigMap.get("resumecomplete") != null && PlayerUtil.isInteger(mConfigMap.get("resumecomplete").toString())) ? Integer.parseInt(mConfigMap.get("resumecomplete").toString()) : 0;
        videoInfo.pageNumber = (mConfigMap.get("rental") != null && PlayerUtil.isInteger(mConfigMap.get("rental").toString())) ? Integer.parseInt(mConfigMap.get("rental").toString()) : 0;
        videoInfo.audioUrl = mConfigMap.get("genre") != null ? mConfigMap.get("genre").toString() : "";
        videoInfo.playerTag = mConfigMap.get("samba") != null ? mConfigMap.get("samba").toString() : "";
        videoInfo.isHighlight = (mConfigMap.get("vm") != null && mConfigMap.get("vm").toString().equals("on")) ? true : false;
        videoInfo.imageUrlAlt = mConfigMap.get("vm_fullstory_id") != null ? mConfigMap.get("vm_fullstory_id").toString() : "";
        videoInfo.posterUrlAlt = mConfigMap.get("vm_license_url") != null ? mConfigMap.get("vm_license_url").toString() : "";
        videoInfo.videoUrlAlt = mConfigMap.get("vm_public_key_url") != null ? mConfigMap.get("vm_public_key_url").toString() : "";
        videoInfo.durationSec = (mConfigMap.get("vm_seek_count") != null && PlayerUtil.isInteger(mConfigMap.get("vm_seek_count").toString())) ? Integer.parseInt(mConfigMap.get("vm_seek_count").toString()) : -1;
        videoInfo.mediaIdAlt = mConfigMap.get("vm_seek_ext") != null ? mConfigMap.get("vm_seek_ext").toString() : "";
        videoInfo.contentIdAlt = mConfigMap.get("vm_seek_url") != null ? mConfigMap.get("vm_seek_url").toString() : "";

        // The split trims whitespace around each ';': "a ; b;c" gives [a, b, c]. Trailing empty
        // items are dropped, but an empty string still yields one empty element, so itemIds always
        // has at least one entry.
        videoInfo.itemIds = Arrays.asList(channelId.split("\\s*;\\s*"));
        // Each companion list is passed to PlayerUtil.padList with the itemIds count and "" as
        // filler, so that it lines up index by index with itemIds.
        videoInfo.itemTitles = PlayerUtil.padList(Arrays.asList(itemTitlesStr.split("\\s*;\\s*")), videoInfo.itemIds.size(), "");
        videoInfo.itemSubtitles = PlayerUtil.padList(Arrays.asList(itemSubtitlesStr.split("\\s*;\\s*")), videoInfo.itemIds.size(), "");
        videoInfo.itemThumbs = PlayerUtil.padList(Arrays.asList(itemThumbStr.split("\\s*;\\s*")), videoInfo.itemIds.size(), "");
        String[] bookmarks = bookmarksStr.split("\\s*;\\s*");
        // One flag per item id. Example: with ids [x, y, z] and "seek" = "on;off", x gets true, y
        // false and z true, because a missing entry counts as true.
        for (int i = 0; i < videoInfo.itemIds.size(); i++) {
            boolean isAvailable = false;
            // With "live" on and "dvr" off, every item is false whatever "seek" holds.
            if (videoInfo.isDrm && !videoInfo.isFree) {
                videoInfo.itemFlagsA.add(false);
                continue;
            }
            // A missing or empty entry makes the item true; only the exact text "off" makes it
            // false.
            if (bookmarks.length > i) {
                if (!TextUtils.isEmpty(bookmarks[i])) {
                    isAvailable = !bookmarks[i].equals("off");
                } else {
                    isAvailable = true;
                }
            } else {
                isAvailable = true;
            }
            videoInfo.itemFlagsA.add(isAvailable);
        }

        // 広告タイムスロット
        try {
            if (mConfigMap.get("ad_linear") != null) {
                // "ad_linear" may hold the parsed breaks from VmapParser or the raw value from a
                // response; in both cases its text is parsed into a new array, and a failure
                // leaves adBreaks as VideoInfo set it.
                videoInfo.adBreaks = new JSONArray(mConfigMap.get("ad_linear").toString());
            }
        } catch (Exception e) {
            Logger.debug("FODPlayer", "exception: " + e.toString());
        }

        // video_selector取得（配列形式、失敗時はオブジェクト形式）
        try {
            if (mConfigMap.get("video_selector") != null) {
                // The value is read first as a JSON array and, if that fails, as an object whose
                // "video_selector" member is the array; if both fail, cuePoints is left untouched.
                videoInfo.cuePoints = new JSONArray(mConfigMap.get("video_selector").toString());
            }
        } catch (Exception e) {
            Logger.debug("FODPlayer", "exception: " + e.toString());
            try {
                if (mConfigMap.get("video_selector") != null) {
                    JSONObject videoSelector = new JSONObject(mConfigMap.get("video_selector").toString());
                    videoInfo.cuePoints = videoSelector.getJSONArray("video_selector");
                }
            } catch (Exception e1) {
                Logger.debug("FODPlayer", "exception: " + e1.toString());
            }
        }

        // 置換対象
        String guid = "";

        // With no user, "@guid" in the item lists becomes "".
        if (userInfo != null) {
            guid = userInfo.guid;
        }

        // itemTitles変換
        for (int i = 0; i < videoInfo.itemTitles.size(); i++) {
            if (!TextUtils.isEmpty(videoInfo.itemTitles.get(i))) {
                // replaceFirst swaps only the first "@guid" and the first "@adid" in each entry,
                // so any later occurrences stay; empty entries, padding included, are skipped.
                videoInfo.itemTitles.set(i, Pattern.compile("@guid").matcher(videoInfo.itemTitles.get(i)).replaceFirst(guid));
                videoInfo.itemTitles.set(i, Pattern.compile("@adid").matcher(videoInfo.itemTitles.get(i)).replaceFirst(videoInfo.thumbnailUrl));
            }
        }
        // itemSubtitles変換
        for (int i = 0; i < videoInfo.itemSubtitles.size(); i++) {
            if (!TextUtils.isEmpty(videoInfo.itemSubtitles.get(i))) {
                videoInfo.itemSubtitles.set(i, Pattern.compile("@guid").matcher(videoInfo.itemSubtitles.get(i)).replaceFirst(guid));
                videoInfo.itemSubtitles.set(i, Pattern.compile("@adid").matcher(videoInfo.itemSubtitles.get(i)).replaceFirst(videoInfo.thumbnailUrl));
            }
        }
        // itemThumbs変換
        for (int i = 0; i < videoInfo.itemThumbs.size(); i++) {
            if (!TextUtils.isEmpty(videoInfo.itemThumbs.get(i))) {
                videoInfo.itemThumbs.set(i, Pattern.compile("@guid").matcher(videoInfo.itemThumbs.get(i)).replaceFirst(guid));
                videoInfo.itemThumbs.set(i, Pattern.compile("@adid").matcher(videoInfo.itemThumbs.get(i)).replaceFirst(videoInfo.thumbnailUrl));
            }
        }
        // endTimeAlt変換
        if (videoInfo.endTimeAlt != null) {
            // The same "@adid"/"@xadid" rule as in loadVmap, applied here to the "enquete" text,
            // with the id read straight from the map.
            if (mConfigMap.get("advertisingId").toString().equals("optout")) {
                videoInfo.endTimeAlt = videoInfo.endTimeAlt.replace("@adid", "optout");
                videoInfo.endTimeAlt = videoInfo.endTimeAlt.replace("@xadid", "");
            } else {
                videoInfo.endTimeAlt = videoInfo.endTimeAlt.replace("@adid", mConfigMap.get("advertisingId").toString());
                videoInfo.endTimeAlt = videoInfo.endTimeAlt.replace("@xadid", mConfigMap.get("advertisingId").toString());
            }
            // Only some of the params-URL tokens are applied here, and "@answertype" takes
            // userInfo.answerType rather than the "answertype" map key.
            videoInfo.endTimeAlt = videoInfo.endTimeAlt.replace("@bandle", context.getPackageName());
            videoInfo.endTimeAlt = videoInfo.endTimeAlt.replace("@domain", "viewer.example");
            videoInfo.endTimeAlt = videoInfo.endTimeAlt.replace("@name", "FoDPlayer");
            videoInfo.endTimeAlt = videoInfo.endTimeAlt.replace("@device", "android");
            videoInfo.endTimeAlt = videoInfo.endTimeAlt.replace("@postcd", userInfo.postcd);
            videoInfo.endTimeAlt = videoInfo.endTimeAlt.replace("@gender", userInfo.gender);
            videoInfo.endTimeAlt = videoInfo.endTimeAlt.replace("@birth", userInfo.birth);
            videoInfo.endTimeAlt = videoInfo.endTimeAlt.replace("@guid", userInfo.guid);
            videoInfo.endTimeAlt = videoInfo.endTimeAlt.replace("@audience", userInfo.grossAudience.toString());
            videoInfo.endTimeAlt = videoInfo.endTimeAlt.replace("@answertype", userInfo.answerType);
        }

        if (mConfigMap.get("orientation") != null) {
            // Only "portrait", "landscape" and "any" are kept; anything else becomes "landscape",
            // including a missing key or a value that is not a String.
            if (mConfigMap.get("orientation").equals("portrait") || mConfigMap.get("orientation").equals("landscape") || mConfigMap.get("orientation").equals("any")) {
                videoInfo.endTime = mConfigMap.get("orientation").toString();
            } else {
                videoInfo.endTime = "landscape";
            }
        } else {
            videoInfo.endTime = "landscape";
        }

        // This clean-up runs after the item flags, so it does not change itemFlagsA. isRecorded
        // ("preview") stays on only when "previewtime" is positive and "mediaid", "previewurl" and
        // "previewcover" are all non-empty.
        if (videoInfo.videoHeight <= 0 || TextUtils.isEmpty(videoInfo.thumbAltUrl) || TextUtils.isEmpty(videoInfo.imageUrl) || TextUtils.isEmpty(videoInfo.posterUrl)) {
            videoInfo.isRecorded = false ;
        }
        // With "dvr" on, isDrm is forced true and isSeries false, and isFree itself is dropped
        // when "dvrurl" is empty or the preview flag survived above.
        if (videoInfo.isFree) {
            if (TextUtils.isEmpty(videoInfo.dvrUrl)) { videoInfo.isFree = false; }
            if (videoInfo.isRecorded) { videoInfo.isFree = false; }
            videoInfo.isDrm = true;
            videoInfo.isSeries = false;
        }
        // isSeries ("thumbnail") also needs a non-empty "thumbnailid".
        if (TextUtils.isEmpty(videoInfo.mediaId)) { videoInfo.isSeries = false; }
        // A non-positive "thumbnailinterval" falls back to 10, the same value a missing one gets.
        if (videoInfo.frameRate <= 0) { videoInfo.frameRate = 10; }

        // When isDrm is on, a "starttime" of 0 is raised to 1; -1 and all other values are kept.
        if (videoInfo.isDrm) { if (videoInfo.durationMillis == 0) { videoInfo.durationMillis = 1; } }

        videoInfo.isLoop = false;
        // A non-empty "genre" decides on its own, giving true if it contains "movie"; only when it
        // is empty is the first character of "mediaid" checked. Example: genre "" with mediaid
        // "c12" gives true, while genre "drama" gives false whatever mediaid holds.
        if (videoInfo.audioUrl.length() >= 1) {
            if (videoInfo.audioUrl.contains("movie")) {
                videoInfo.isLoop = true;
            }
        }else if (videoInfo.thumbAltUrl.length() >= 1) {
            String str = videoInfo.thumbAltUrl.substring(0, 1);
            if (str.equals("6") || str.equals("c") || str.equals("d") || str.equals("e")) {
                videoInfo.isLoop = true;
            }
        }

        videoInfo.reset();

        // When started through init, this runs on a worker thread created in this class or on the
        // thread the parser calls back on, so a listener that touches views has to switch to the
        // main thread first.
        if (listener != null) {
            listener.onParamsReady(videoInfo);
        }
    }

    /** ストリームの音量取得 */
    public static int getVolume(Context context) {
        // Returns the level from readStreamVolume; loadVmap treats 0 as muted.
        int volume = readStreamVolume(context);
        return volume;
    }

    /** ストリームの音量取得 */
    public static int readStreamVolume(Context context) {
        AudioManager audio =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The music stream's current level, from 0 up to that stream's maximum.
        return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
