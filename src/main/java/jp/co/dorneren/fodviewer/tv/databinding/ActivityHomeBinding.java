/*
 * Declares the typed view fields for the home layout: two fragment containers separated by a
 * divider, a guideline and an overlay frame inside a constraint layout root. The abstract class is
 * created through `inflate` or `bind`, which hand off to the AndroidX data binding runtime; it
 * picks the concrete subclass for this layout id and constructs it with the views already found.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import res.LayoutIds;

public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final Guideline homeGuideline;

  @NonNull
  public final FragmentContainerView firstFragmentContainer;

  @NonNull
  public final FragmentContainerView secondFragmentContainer;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Parameter order fixes which view lands in which field; the subclass must pass views in this
   * exact order, so the two fragment containers cannot be swapped silently.
   */
  public ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View dividerView, FragmentContainerView firstFragmentContainer,
      FragmentContainerView secondFragmentContainer, Guideline homeGuideline,
      FrameLayout overlayFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.firstFragmentContainer = firstFragmentContainer;
    this.secondFragmentContainer = secondFragmentContainer;
    this.homeGuideline = homeGuideline;
    this.overlayFrame = overlayFrame;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is fetched but discarded; `null` is what reaches `inflate`.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attaching off, so the root receives no container layout params.
    return (ActivityHomeBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_home, null, false, component);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout; the runtime selects the binding by the layout id,
    // and the cast fails otherwise.
    return (ActivityHomeBinding) ViewDataBinding.bind(component, view, LayoutIds.activity_home);
  }
}
