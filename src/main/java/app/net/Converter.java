package app.net;

import java.io.IOException;

public interface Converter {

    /**
     * Turns a raw HttpResponse into a result. Failures surface as ConversionException or
     * IOException.
     */
    Object convert(HttpResponse value) throws ConversionException, IOException;
}
