/*
 * Gson model for the top-level directive object. Its accessors follow directive to payload and
 * return null, or 0 for the seek position, when either link is absent, so callers need not
 * null-check the chain.
 */
package jp.co.dorneren.fodviewer.tv.model.directive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Directive {
    public static final int $stable = 8;
    @Expose
    @SerializedName("directive")
    private DirectiveContent directive;

    public final DirectiveContent getDirective() {
        return this.directive;
    }

    public final Entity getEpisodeEntity() {
        Payload payload;
        DirectiveContent directiveContent = this.directive;
        if (directiveContent == null || (payload = directiveContent.getPayload()) == null) {
            return null;
        }
        return payload.getEpisodeEntity();
    }

    public final Entity getFodEntity() {
        Payload payload;
        DirectiveContent directiveContent = this.directive;
        if (directiveContent == null || (payload = directiveContent.getPayload()) == null) {
            return null;
        }
        return payload.getFodEntity();
    }

    /**
     * Widens the payload's int delta to long. A missing directive or payload also yields 0, which
     * callers cannot tell apart from an explicit zero delta.
     */
    public final long getSeekPosition() {
        Payload payload;
        DirectiveContent directiveContent = this.directive;
        if (directiveContent == null || (payload = directiveContent.getPayload()) == null) {
            return 0L;
        }
        return payload.getDeltaPositionMilliseconds();
    }
}
