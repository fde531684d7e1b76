/*
 * Reports a failed HTTP request as an IOException that keeps the status code; the shorter
 * constructors delegate down to the three-argument one.
 */
package app.decode;

import java.io.IOException;

public final class HttpException extends IOException {
    public final int statusCode;

    public HttpException(int statusCode) {
        this("Http request failed", statusCode);
    }

    public HttpException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public HttpException(String message, int statusCode, Throwable cause) {
        // For example, status 404 with the default text gives the message "Http request failed,
        // status code: 404".
        super(message + ", status code: " + statusCode, cause);
        this.statusCode = statusCode;
    }
}
