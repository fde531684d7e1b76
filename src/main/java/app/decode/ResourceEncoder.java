package app.decode;

import java.io.File;

/**
 * An interface for writing data to a file.
 */
public interface ResourceEncoder {

    /**
     * Writes the given data to the given file.
     *
     * @param data The data to write.
     * @param file The file to write the data to.
     * @param options The set of options to apply when encoding.
     */
    boolean encode(Object data, File file, Options2 options);
}
