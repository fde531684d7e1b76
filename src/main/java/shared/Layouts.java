/*
 * A static holder of the home screen's layout ids, each one copied from R.layout when the class
 * loads.
 */
package shared;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class Layouts {
    public static int layout_home_cast = R.layout.layout_home_cast;
    public static int layout_home_category = R.layout.layout_home_category;
    public static int layout_home_error = R.layout.layout_home_error;
    public static int layout_home_picture = R.layout.layout_home_picture;
    public static int layout_home_picture_rental = R.layout.layout_home_picture_rental;
}
