/*
 * Holds the three views of the version screen layout and builds instances either by inflating that
 * layout or by binding an already inflated view. Both entry points hand off to ViewDataBinding,
 * which looks up the layout id and returns the concrete subclass registered for it.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ids.LayoutIds;

public abstract class FragmentVersionBinding extends ViewDataBinding {
  public final View versionDivider;

  public final TextView versionLabel;

  public final TextView versionNumber;

  /**
   * Receives views that the subclass constructor has already resolved. The arguments come in
   * versionNumber, divider, label order, which differs from the field declarations.
   */
  public FragmentVersionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView versionNumber, View versionDivider, TextView versionLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.versionNumber = versionNumber;
    this.versionDivider = versionDivider;
    this.versionLabel = versionLabel;
  }

  @NonNull
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without attaching to a parent, so the caller adds the root itself.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragmentVersionLayout, null, false, component);
  }

  @NonNull
  public static FragmentVersionBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static FragmentVersionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentVersionBinding) bind(component, view, LayoutIds.fragmentVersionLayout);
  }
}
