package http;

import app.net.HttpMethod;

/**
 * Case numbers start at 1. Ordinals of methods not listed keep the array default 0, which matches
 * no case and falls to default.
 */
public abstract class RequestMethodMap {
    // Maps each HttpMethod ordinal to its case number in switch statements.
    public static final int[] $SwitchMap$net$HttpMethod = new int[HttpMethod.values().length];

    static {
        $SwitchMap$net$HttpMethod[HttpMethod.GET.ordinal()] = 1;
        $SwitchMap$net$HttpMethod[HttpMethod.HEAD.ordinal()] = 2;
        $SwitchMap$net$HttpMethod[HttpMethod.OPTIONS.ordinal()] = 3;
        $SwitchMap$net$HttpMethod[HttpMethod.TRACE.ordinal()] = 4;
        $SwitchMap$net$HttpMethod[HttpMethod.DELETE.ordinal()] = 5;
        $SwitchMap$net$HttpMethod[HttpMethod.POST.ordinal()] = 6;
        $SwitchMap$net$HttpMethod[HttpMethod.PUT.ordinal()] = 7;
        $SwitchMap$net$HttpMethod[HttpMethod.PATCH.ordinal()] = 8;
    }
}
