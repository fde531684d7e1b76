package playerkit;

/**
 * The answer of a yes/no question the player asks the app (is the program in My List).
 */
public interface BooleanCallback {
    void onResult(boolean value);
}
