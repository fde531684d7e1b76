/*
 * Declares the typed view fields for the finish-confirmation layout, shown as a message inside a
 * content area with positive and negative buttons. The class is abstract; the static `inflate` and
 * `bind` methods delegate to the AndroidX data binding runtime, which picks the concrete subclass
 * for this layout id. A subclass's constructor supplies the views, already found under the root.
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

public abstract class ActivityFinishDialogBinding extends ViewDataBinding {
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

  /**
   * `_localFieldCount` is the number of observable fields the binding tracks; the subclass passes
   * 0.
   */
  public ActivityFinishDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BrowseFrameLayout rootFrame, LinearLayout contentLayout, TextView messageText,
      Button positiveButton, Button negativeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @NonNull
  public static ActivityFinishDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned default component is not used; `null` is passed on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ActivityFinishDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the root gets no container layout params.
    return (ActivityFinishDialogBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.activity_finish_dialog, null, false, component);
  }

  @NonNull
  public static ActivityFinishDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static ActivityFinishDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime chooses the concrete binding by layout id; the view must come from this layout
    // or the cast can fail.
    return (ActivityFinishDialogBinding) ViewDataBinding.bind(component, view, LayoutIds.activity_finish_dialog);
  }
}
