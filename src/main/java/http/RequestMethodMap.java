/*
 * Assigns fixed case numbers 1 to 8 to eight request methods of the HTTP client library, so
 * switches can branch on a method's ordinal.
 */
package http;

import com.github.kittinunf.fuel.core.Method;

public abstract class RequestMethodMap {
    // Maps each HttpMethod ordinal to its case number in switch statements.
    public static final int[] $SwitchMap$net$HttpMethod = new int[Method.values().length];

    static {
        // Any method not set here keeps the default 0, which matches no case.
        $SwitchMap$net$HttpMethod[Method.GET.ordinal()] = 1;
        $SwitchMap$net$HttpMethod[Method.HEAD.ordinal()] = 2;
        $SwitchMap$net$HttpMethod[Method.OPTIONS.ordinal()] = 3;
        $SwitchMap$net$HttpMethod[Method.TRACE.ordinal()] = 4;
        $SwitchMap$net$HttpMethod[Method.DELETE.ordinal()] = 5;
        $SwitchMap$net$HttpMethod[Method.POST.ordinal()] = 6;
        $SwitchMap$net$HttpMethod[Method.PUT.ordinal()] = 7;
        $SwitchMap$net$HttpMethod[Method.PATCH.ordinal()] = 8;
    }
}
