/*
 * Holds a public dialog tag for CMS retries, plus private constants: a 10000 time-check interval
 * and three error-position codes.
 */
package jp.co.dorneren.fodviewer.tv.model.auth.cms;

public final class APIManagerKt {
    public static final String CMS_DIALOG_TAG = "CMS_RETRY";
    private static final int TIME_CHECK_INTERVAL = 10000;
    private static final String ERROR_POSITION_REVISION = "001";
    private static final String ERROR_POSITION_ENDPOINT_API = "002";
    private static final String ERROR_POSITION_ENDPOINT_DATA = "003";
}
