/*
 * Encodes a boolean as "1" or "0" for analytics values.
 */
package jp.co.dorneren.fodviewer.tv.model.analytics;

public final class AnalyticsEventKt {
    public static final String getForAnalyticsValue(boolean value) {
        return value ? "1" : "0";
    }
}
