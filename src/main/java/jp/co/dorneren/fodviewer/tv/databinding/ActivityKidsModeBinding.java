/*
 * Declares the typed view fields for the kids-mode layout, with a title, a message and two buttons
 * inside a content area. The abstract class is obtained through `inflate` or `bind`, which
 * delegate to the AndroidX data binding runtime; that runtime picks the concrete subclass for this
 * layout id and constructs it with the views it found.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;

import res.LayoutIds;

public abstract class ActivityKidsModeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final BrowseFrameLayout rootFrame;

  @NonNull
  public final TextView titleText;

  /**
   * Message text comes before title text in this signature; the subclass must keep that order or
   * the two fields are swapped.
   */
  public ActivityKidsModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BrowseFrameLayout rootFrame, LinearLayout contentLayout, TextView messageText,
      TextView titleText, Button positiveButton, Button negativeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.messageText = messageText;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @NonNull
  public static ActivityKidsModeBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component's value is unused; `null` is passed as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityKidsModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the inflated root has no container layout params.
    return (ActivityKidsModeBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_kids_mode, null, false, component);
  }

  @NonNull
  public static ActivityKidsModeBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static ActivityKidsModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root; the runtime picks the binding by layout id, and the
    // cast fails otherwise.
    return (ActivityKidsModeBinding) ViewDataBinding.bind(component, view, LayoutIds.activity_kids_mode);
  }
}
