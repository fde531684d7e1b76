package app.decode;

/**
 * The preferred pixel format to decode images to.
 */
public enum DecodeFormat {
    /**
     * ARGB 8888: alpha (transparency) data is kept in addition to red, green and blue data.
     */
    PREFER_ARGB_8888,
    /** RGB 565: lower memory use, without transparency.
     */
    PREFER_RGB_565;

    /**
     * The default format, {@link #PREFER_ARGB_8888}.
     */
    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
