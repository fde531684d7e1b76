/*
 * Reads a body as a stream, as a byte array or by copying it into an OutputStream, and reports its
 * size, emptiness, chunking and headers; BodyFactory wraps a body in a BodyEntity.
 */
package app.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import body.BodyEntity;

public interface ResponseBody {

    InputStream byteStream();

    byte[] bytes() throws IOException;

    long writeTo(OutputStream outputStream) throws IOException;

    boolean isEmpty();

    boolean isChunked();

    /**
     * The result is a boxed Long, so it can be null.
     */
    Long contentLength();

    String header(String name);

    abstract class BodyFactory {
        public static BodyEntity create(ResponseBody body) {
            return new BodyEntity(body);
        }
    }
}
