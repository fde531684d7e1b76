/*
 * Declares the content label layout's six text views and a labels list that the concrete subclass
 * turns into view state through setLabels. Instances come from ViewDataBinding, which inflates or
 * binds the layout and returns the subclass registered for its id.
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

import java.util.List;

public abstract class LayoutContentLabelsBinding extends ViewDataBinding {
  public final TextView exclusiveLabel;

  public final TextView labelTop;

  public final TextView pg12Label;

  public final TextView labelMiddle;

  public final TextView r15Label;

  public final TextView labelBottom;

  /**
   * Raw list read by executeBindings in the subclass. null is allowed and shows none of the three
   * flag labels.
   */
  public List mLabels;

  /**
   * Views arrive already resolved from the subclass's slot array, in this constructor's parameter
   * order.
   */
  public LayoutContentLabelsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView exclusiveLabel, TextView labelTop, TextView pg12Label, TextView labelMiddle,
      TextView r15Label, TextView labelBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exclusiveLabel = exclusiveLabel;
    this.labelTop = labelTop;
    this.pg12Label = pg12Label;
    this.labelMiddle = labelMiddle;
    this.r15Label = r15Label;
    this.labelBottom = labelBottom;
  }

  public abstract void setLabels(@Nullable List labels);

  @NonNull
  public static LayoutContentLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static LayoutContentLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // attachToParent is false and the parent is null, so the caller attaches the root itself.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutContentLabelsLayout, null, false, component);
  }

  @NonNull
  public static LayoutContentLabelsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static LayoutContentLabelsBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutContentLabelsBinding) bind(component, view, LayoutIds.layoutContentLabelsLayout);
  }
}
