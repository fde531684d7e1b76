/*
 * Abstract binding for the overview dialog layout, exposing seven views and two bindable values:
 * an overlay flag and a body string. Callers set the values through the abstract setters. The
 * subclass implements these by marking dirty bits and scheduling a rebind that pushes the values
 * into the close button and the body text. The static factories reach ViewDataBinding with the
 * dialog's layout id.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;

import app.ids.ResourceIds2;

public abstract class ActivityOverviewDialogBinding extends ViewDataBinding {
  public final BrowseFrameLayout browseLayout;

  public final Button closeButton;

  public final ScrollView scrollView;

  public final TextView titleView;

  public final ImageView imageView;

  public final View divider;

  public final TextView bodyText;

  /**
   * Boxed so that it can be null; the subclass unboxes null as false.
   */
  public Boolean mShowOverlay;

  /**
   * The last text handed to setText, read on the next binding pass.
   */
  public String mText;

  public ActivityOverviewDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BrowseFrameLayout browseLayout, Button closeButton, ScrollView scrollView,
      TextView titleView, ImageView imageView, View divider, TextView bodyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.browseLayout = browseLayout;
    this.closeButton = closeButton;
    this.scrollView = scrollView;
    this.titleView = titleView;
    this.imageView = imageView;
    this.divider = divider;
    this.bodyText = bodyText;
  }

  /**
   * Controls the close button's visibility once bindings run: true shows it, while false or null
   * hides it with GONE.
   */
  public abstract void setShowOverlay(Boolean showOverlay);

  public abstract void setText(String text);

  public static ActivityOverviewDialogBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return ActivityOverviewDialogBinding.inflate(inflater, null);
  }

  public static ActivityOverviewDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates detached, with a null parent and attachToParent false.
    return ViewDataBinding.<ActivityOverviewDialogBinding>inflateInternal(inflater, ResourceIds2.overviewDialogLayout, null, false, component);
  }

  public static ActivityOverviewDialogBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static ActivityOverviewDialogBinding bind(View view, Object component) {
    return (ActivityOverviewDialogBinding)ViewDataBinding.bind(component, view, ResourceIds2.overviewDialogLayout);
  }
}
