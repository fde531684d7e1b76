/*
 * Declares the typed view holder for a cast-entry layout made of an image and a name label, built
 * on the data binding runtime. Each static inflate or bind overload ends in one of two runtime
 * calls, inflateInternal or ViewDataBinding.bind. Both calls pass the same layout resource, so the
 * runtime can supply the concrete subclass that fills the image and name fields.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds2;

public abstract class LayoutSeriesCastItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  /**
   * Receives views the concrete subclass has already located; the local field count is the number
   * of observable fields the runtime tracks for this binding.
   */
  public LayoutSeriesCastItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.name = name;
  }

  /**
   * Delegates with a null component, so no custom binding component is attached.
   */
  public static LayoutSeriesCastItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static LayoutSeriesCastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ResourceIds2.layout_series_cast_item, null, false, component);
  }

  /**
   * Unlike the two-argument form, this one passes root and attachToRoot through, so the inflated
   * view can take layout parameters from root.
   */
  public static LayoutSeriesCastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static LayoutSeriesCastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ResourceIds2.layout_series_cast_item, root, attachToRoot, component);
  }

  public static LayoutSeriesCastItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Looks up the binding for view against the cast-item layout resource and casts the result to
   * this abstract type.
   */
  public static LayoutSeriesCastItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutSeriesCastItemBinding)ViewDataBinding.bind(component, view, ResourceIds2.layout_series_cast_item);
  }
}
