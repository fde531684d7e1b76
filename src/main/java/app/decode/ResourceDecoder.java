package app.decode;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for decoding a source into a {@link Resource}.
 */
public interface ResourceDecoder {
    /**
     * Returns whether this decoder can decode the given source.
     *
     * @param source The data source to decode (of any type)
     * @param options The set of decoding options
     * @throws IOException If the source could not be read.
     */
    boolean handles(Object source, Options2 options) throws IOException;

    /** Returns a resource containing the decoded data. */
    Resource decode(Object source, int width, int height, Options2 options) throws IOException;
}
