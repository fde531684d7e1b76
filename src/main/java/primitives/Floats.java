package primitives;

// Guava's Floats extends the package-private, empty FloatsMethodsForWeb; outside com.google.common.primitives it has no superclass.
public abstract class Floats {
    /**
     * Same result as Float.hashCode: all NaNs hash alike, and 0.0 and -0.0 differ.
     */
    public static int hash(float value) {
        return Float.valueOf(value).hashCode();
    }
}
