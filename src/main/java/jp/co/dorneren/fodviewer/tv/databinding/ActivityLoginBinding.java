/*
 * Declares the typed view fields for the login layout: a fragment container, a guideline and
 * several text views inside a browse frame. The abstract class is produced through `inflate` or
 * `bind`, which hand off to the AndroidX data binding runtime; the runtime picks the concrete
 * subclass for this layout id. Unlike the other screens, `rootFrame` here is not the layout root,
 * and the class exposes no field for the root.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.widget.BrowseFrameLayout;

import res.LayoutIds;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView loginFragmentContainer;

  @NonNull
  public final Guideline loginGuideline;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final TextView legalText;

  /**
   * Passed from a mapped child slot, not from the layout root; the concrete subclass holds the
   * root separately.
   */
  @NonNull
  public final BrowseFrameLayout rootFrame;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The fragment container and guideline come before the root frame in this order, and the
   * subclass has to supply them that way.
   */
  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView loginFragmentContainer, Guideline loginGuideline,
      BrowseFrameLayout rootFrame, TextView subtitleText, TextView helpText, TextView footerText,
      TextView legalText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginFragmentContainer = loginFragmentContainer;
    this.loginGuideline = loginGuideline;
    this.rootFrame = rootFrame;
    this.subtitleText = subtitleText;
    this.helpText = helpText;
    this.footerText = footerText;
    this.legalText = legalText;
    this.titleText = titleText;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The fetched default component is discarded; `null` is used as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no container layout params are applied.
    return (ActivityLoginBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_login, null, false, component);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root, since the runtime chooses the binding by layout id and
    // the cast fails otherwise.
    return (ActivityLoginBinding) ViewDataBinding.bind(component, view, LayoutIds.activity_login);
  }
}
