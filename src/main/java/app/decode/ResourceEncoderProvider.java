/*
 * Extends ResourceEncoder with a way to pick a Glide Encoder from the given options.
 */
package app.decode;

import com.bumptech.glide.load.Encoder;

public interface ResourceEncoderProvider extends ResourceEncoder {
    Encoder getEncoder(Options2 options);
}
