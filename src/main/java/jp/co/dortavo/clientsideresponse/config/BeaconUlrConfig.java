/*
 * Plain holder of beacon URL strings, all null until assigned. Most entries pair with a _test
 * counterpart, while beacon_ssai_test stands alone.
 */
package jp.co.dortavo.clientsideresponse.config;

public class BeaconUlrConfig {
    public String beacon_jst_video;
    public String beacon_jst_ad;
    public String beacon_jst_video_test;
    public String beacon_jst_ad_test;
    public String beacon_jst_trace;
    public String beacon_jst_trace_test;
    public String beacon_vr_live_video;
    public String beacon_vr_live_ad;
    public String beacon_vr_live_video_test;
    public String beacon_vr_live_ad_test;
    public String beacon_ssai_test;
}
