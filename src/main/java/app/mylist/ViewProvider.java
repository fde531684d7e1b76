package app.mylist;

import android.view.View;

/**
 * Implementers supply the View through getView.
 */
public interface ViewProvider {
    View getView();
}
