/*
 * Declares the views of the terms layout for data binding: four buttons, title and body text, a
 * focus frame, a guideline, a view animator and a fragment container. The static factories pass
 * the terms layout id to ViewDataBinding, which creates the concrete binding class for it, and
 * cast the result to this type. The constructor only stores views that the subclass has already
 * found and cast. No binding variables are declared, so callers use the view fields directly.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.widget.BrowseFrameLayout;

import res.LayoutIds;

public abstract class ActivityTermsBinding extends ViewDataBinding {
  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BrowseFrameLayout focusFrame;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ViewAnimator animator;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView bodyText;

  /**
   * _localFieldCount is handed straight to ViewDataBinding; the concrete subclass passes 0 because
   * nothing observable is bound.
   */
  public ActivityTermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button1, Button button2, Button button3, Button button4, TextView titleText,
      BrowseFrameLayout focusFrame, Guideline guideline, ViewAnimator animator,
      FragmentContainerView fragmentContainer, TextView bodyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.titleText = titleText;
    this.focusFrame = focusFrame;
    this.guideline = guideline;
    this.animator = animator;
    this.fragmentContainer = fragmentContainer;
    this.bodyText = bodyText;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // A null component reaches inflateInternal unchanged through the two-argument form.
    return inflateWithComponent(inflater, null);
  }

  @NonNull
  public static ActivityTermsBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy.
    return (ActivityTermsBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_terms, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component to the two-argument bind.
    return bind(view, null);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds an already inflated view; the layout id selects which binding class the framework
    // creates, and the cast assumes it is this type.
    return (ActivityTermsBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.activity_terms);
  }
}
