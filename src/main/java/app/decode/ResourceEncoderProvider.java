package app.decode;

/**
 * An encoder that can also supply an Encoder chosen for the given options.
 */
public interface ResourceEncoderProvider extends ResourceEncoder {
    Encoder getEncoder(Options2 options);
}
