/*
 * Typed holder for a billing row that is only an ImageView, on the data binding runtime. Each
 * inflate and bind overload hands the image-row layout resource to the runtime, which creates the
 * concrete subclass; none of them attaches to a parent.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds2;

public abstract class ViewBillingItemImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  /**
   * The image field is the layout's root, since the concrete subclass fills it from slot 0.
   */
  public ViewBillingItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  /**
   * Delegates with a null component, so no custom binding component is attached.
   */
  public static ViewBillingItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ViewBillingItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ResourceIds2.view_billing_item_image, null, false, component);
  }

  public static ViewBillingItemImageBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Casts the runtime's binding for view under the image-row layout to this type.
   */
  public static ViewBillingItemImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewBillingItemImageBinding)ViewDataBinding.bind(component, view, ResourceIds2.view_billing_item_image);
  }
}
