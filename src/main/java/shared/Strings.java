/*
 * Exposes one string resource id from R.string as a static field.
 */
package shared;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class Strings {
    public static int cast_name = R.string.cast_name;
}
