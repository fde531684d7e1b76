/*
 * Abstract binding for the playback login layout, whose only exposed view is a fragment container.
 * The inflate and bind factories route through ViewDataBinding with the login layout id. The
 * subclass supplies the container, which is also the root view.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.ids.ResourceIds2;

public abstract class ActivityPlaybackLoginBinding extends ViewDataBinding {
  public final FragmentContainerView fragmentContainer;

  public ActivityPlaybackLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  public static ActivityPlaybackLoginBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return ActivityPlaybackLoginBinding.inflate(inflater, null);
  }

  public static ActivityPlaybackLoginBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates detached, with no parent and attachToParent false, which leaves placement to the
    // caller.
    return ViewDataBinding.<ActivityPlaybackLoginBinding>inflateInternal(inflater, ResourceIds2.playbackLoginLayout, null, false, component);
  }

  public static ActivityPlaybackLoginBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The component may be null, as it is when the one-argument overload calls this.
   */
  public static ActivityPlaybackLoginBinding bind(View view, Object component) {
    return (ActivityPlaybackLoginBinding)ViewDataBinding.bind(component, view, ResourceIds2.playbackLoginLayout);
  }
}
