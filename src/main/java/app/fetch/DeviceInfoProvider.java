/*
 * Builds one JwtTokenAuthenticator at construction from BuildConfigUtil's platform device type
 * string and device id, and hands it out through a getter.
 */
package app.fetch;

import app.playback.JwtTokenAuthenticator;

import jp.co.dorneren.fodviewer.tv.model.util.BuildConfigUtil;

public final class DeviceInfoProvider {
    public final JwtTokenAuthenticator deviceInfo = new JwtTokenAuthenticator(BuildConfigUtil.INSTANCE.getPlatformType().getDeviceTypeString(), BuildConfigUtil.INSTANCE.getDeviceId());

    public final JwtTokenAuthenticator getDeviceInfo() {
        return this.deviceInfo;
    }
}
