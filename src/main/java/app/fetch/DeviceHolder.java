package app.fetch;

import app.playback.JwtTokenAuthenticator;

public final class DeviceHolder {
    public static final DeviceHolder INSTANCE = new DeviceHolder();
    /**
     * Built once at class load from a fresh provider; every getDeviceInfo call returns this same
     * object.
     */
    public static final JwtTokenAuthenticator deviceInfo = new DeviceInfoProvider().getDeviceInfo();

    public static final JwtTokenAuthenticator getDeviceInfo() {
        return deviceInfo;
    }
}
