package body;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.net.ResponseBody;

/**
 * A body that can be read any number of times: the wrapped body is read once, into memory, on the
 * first read; its header answers stay with the wrapped body.
 */
public final class BodyEntity implements ResponseBody {
    public final ResponseBody body;
    public byte[] data;

    public BodyEntity(ResponseBody body) {
        this.body = body;
    }

    @Override
    public byte[] bytes() throws IOException {
        if (data == null) {
            data = body.bytes();
        }
        return data;
    }

    @Override
    public InputStream byteStream() {
        try {
            return new ByteArrayInputStream(bytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public long writeTo(OutputStream outputStream) throws IOException {
        byte[] bytes = bytes();
        outputStream.write(bytes);
        return bytes.length;
    }

    @Override
    public boolean isEmpty() {
        return data != null ? data.length == 0 : body.isEmpty();
    }

    /** Read into memory, it is never consumed. */
    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public Long contentLength() {
        return data != null ? Long.valueOf(data.length) : body.contentLength();
    }

    @Override
    public String header(String name) {
        return body.header(name);
    }
}
