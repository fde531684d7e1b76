/*
 * Declares two ways to run a Request: intercept has the JVM shape of a Kotlin suspend function,
 * with a trailing Continuation and an Object result, while execute returns a Fuel Response
 * directly. Listener receives callbacks around a request: its start, the HttpURLConnection, the
 * wrapping of an InputStream, and IOException failures.
 */
package app.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import java.security.KeyManagementException;

import com.github.kittinunf.fuel.core.FuelError;
import com.github.kittinunf.fuel.core.Response;
import kotlin.coroutines.Continuation;

public interface Interceptor {
    Object intercept(Request chain, Continuation continuation) throws KeyManagementException, IllegalAccessException, KeyStoreException, NoSuchAlgorithmException;

    Response execute(Request requestUrl) throws FuelError, KeyManagementException, KeyStoreException, NoSuchAlgorithmException;

    interface Listener {
        void onStart(Request request);

        InputStream wrapStream(Request request, InputStream toWrap);

        void onConnect(HttpURLConnection connection, Request request);

        void onError(Request request, IOException e);
    }
}
