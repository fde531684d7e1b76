package app.ids;

/**
 * Android resource identifiers.
 */
public abstract class StyleIds {
    /**
     * Non-final, so this is read at run time rather than inlined as a constant.
     */
    public static int a = 2131886083;
}
