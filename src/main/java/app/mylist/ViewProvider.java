package app.mylist;

import android.view.View;

/**
 * Implementers supply the View to focus through getFocusView.
 */
public interface ViewProvider {
    View getFocusView();
}
