/*
 * Gson model of a directive header with five string fields, each read from the JSON key named in
 * its @SerializedName. The getters return the stored values as they are, or null when a key was
 * missing from the JSON. The fields have no setters, so the values only come from deserialization.
 */
package jp.co.dorneren.fodviewer.tv.model.directive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Header {
    public static final int $stable = 0;
    @Expose
    @SerializedName("messageId")
    private String messageId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("namespace")
    private String namespace;
    @Expose
    @SerializedName("payloadVersion")
    private String payloadVersion;
    @Expose
    @SerializedName("correlationToken")
    private String correlationToken;

    public final String getCorrelationToken() {
        return this.correlationToken;
    }

    public final String getMessageId() {
        return this.messageId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getNamespace() {
        return this.namespace;
    }

    public final String getPayloadVersion() {
        return this.payloadVersion;
    }
}
