/*
 * Binds the search genre layout, made of a LinearLayout root and a single label text view. inflate
 * creates the root from the layout, adds it to a parent only when attachToParent is true, and
 * hands it to bind. bind requires the label to exist beneath that root.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSearchGenreBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView searchGenreLabelText;

  public ViewSearchGenreBinding(LinearLayout rootView,
      TextView searchGenreLabelText) {
    this.rootView = rootView;
    this.searchGenreLabelText = searchGenreLabelText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewSearchGenreBinding bind(View rootView) {
    // With only one view to find, a direct check is enough; a missing label throws a
    // NullPointerException carrying the id's resource name.
    int id = ResourceIds.searchGenreLabelText;
    TextView searchGenreLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (searchGenreLabelText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout fails this cast with ClassCastException.
    return new ViewSearchGenreBinding((LinearLayout) rootView, searchGenreLabelText);
  }

  public static ViewSearchGenreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewSearchGenreBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; it receives the view through addView when
    // attachToParent is true, so it must be non-null in that case.
    View root = inflater.inflate(LayoutIds.layoutViewSearchGenre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
