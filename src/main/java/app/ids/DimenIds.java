/*
 * Holds the program card size dimension resource id from R.
 */
package app.ids;

import jp.co.dorneren.fodviewer.tv.R;

public abstract class DimenIds {
    public static int program_card_size = R.dimen.program_card_size;
}
