/*
 * Gson model pairing a directive's header and payload, each mapped from the JSON key named in its
 * @SerializedName; a getter returns null when its key is absent.
 */
package jp.co.dorneren.fodviewer.tv.model.directive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class DirectiveContent {
    public static final int $stable = 8;
    @Expose
    @SerializedName("header")
    private Header header;
    @Expose
    @SerializedName("payload")
    private Payload payload;

    public final Header getHeader() {
        return this.header;
    }

    public final Payload getPayload() {
        return this.payload;
    }
}
