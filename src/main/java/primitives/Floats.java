package primitives;

public abstract class Floats extends PrimitiveBase {
    /**
     * Same result as Float.hashCode: all NaNs hash alike, and 0.0 and -0.0 differ.
     */
    public static int hash(float value) {
        return Float.valueOf(value).hashCode();
    }
}
