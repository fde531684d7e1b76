package jp.co.dortavo.clientsideresponse.config;

/**
 * Playback settings CSRPlayer reads: whether the stream is a simulated live one (positions then
 * come from the program date time), and the timeout in seconds and retry count of each beacon.
 */
public class PlayerConfig {
    public boolean liveFlg;
    public int beaconTimeout;
    public int beaconRetry;
}
