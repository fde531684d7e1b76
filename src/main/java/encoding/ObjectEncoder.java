/*
 * Turns an object into text, either onto a Writer or as a String.
 */
package encoding;

import java.io.IOException;
import java.io.Writer;

public interface ObjectEncoder {
    void encodeTo(Object obj, Writer writer) throws IOException;

    String encode(Object obj);
}
