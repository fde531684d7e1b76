/*
 * Abstract binding for the news detail layout, which exposes no views or variables beyond the root
 * held by ViewDataBinding. The inflate and bind factories pass the layout id from ResourceIds2 to
 * ViewDataBinding, which returns the concrete binding.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds2;

public abstract class ActivityNewsDetailBinding extends ViewDataBinding {
  public ActivityNewsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ActivityNewsDetailBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return ActivityNewsDetailBinding.inflate(inflater, null);
  }

  /**
   * The parent is null and attachToParent is false, so the returned root is not yet in any
   * hierarchy.
   */
  public static ActivityNewsDetailBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityNewsDetailBinding>inflateInternal(inflater, ResourceIds2.newsDetailLayout, null, false, component);
  }

  public static ActivityNewsDetailBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The component may be null, as it is when the one-argument overload calls this.
   */
  public static ActivityNewsDetailBinding bind(View view, Object component) {
    return (ActivityNewsDetailBinding)ViewDataBinding.bind(component, view, ResourceIds2.newsDetailLayout);
  }
}
