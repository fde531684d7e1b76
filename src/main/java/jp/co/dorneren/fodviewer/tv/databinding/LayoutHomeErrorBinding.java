package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import shared.Ids;
import shared.Layouts;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for layout_home_error, holding the root and its one required TextView.
 */
public final class LayoutHomeErrorBinding implements ViewBinding {
  public final View rootView;

  public final TextView errorText;

  public LayoutHomeErrorBinding(View rootView, TextView errorText) {
    this.rootView = rootView;
    this.errorText = errorText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout of this binding into the {@code parent} view.
   */
  public static LayoutHomeErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // inflate attaches the layout to parent, and bind then looks inside parent, so rootView is the
    // parent itself.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(Layouts.layout_home_error, parent);
    return bind(parent);
  }

  /**
   * Binds the given {@code View} to a new instance of this class.
   * @throws NullPointerException if a required view is missing
   */
  public static LayoutHomeErrorBinding bind(View view) {
    int id;
    // Labeled block: break leaves id set to the missing view's id for the error message below.
    missingId:
    {
      id = Ids.errorText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(view, id);
      if (errorText == null) {
        break missingId;
      }

      return new LayoutHomeErrorBinding((View) view, errorText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
