/*
 * Abstract binding for the maintenance screen layout that holds one guideline, four text views and
 * an action button as final fields. The static inflate and bind factories hand off to
 * ViewDataBinding with the layout id from ResourceIds2. The generated subclass supplies the
 * concrete view references through the constructor.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds2;

public abstract class ActivityMaintenanceBinding extends ViewDataBinding {
  public final Button actionButton;

  public final Guideline guideline;

  public final TextView firstText;

  public final TextView fourthText;

  public final TextView secondText;

  public final TextView thirdText;

  /**
   * Each field is assigned once here, and the subclass decides which inflated view goes into which
   * slot.
   */
  public ActivityMaintenanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, TextView firstText, TextView secondText, TextView thirdText,
      TextView fourthText, Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.actionButton = actionButton;
  }

  public static ActivityMaintenanceBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return ActivityMaintenanceBinding.inflate(inflater, null);
  }

  /**
   * Inflates with no parent and attachToParent false, so the caller must add the returned root to
   * a view hierarchy itself.
   */
  public static ActivityMaintenanceBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ActivityMaintenanceBinding>inflateInternal(inflater, ResourceIds2.maintenanceLayout, null, false, component);
  }

  public static ActivityMaintenanceBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Wraps a view that is already inflated; the cast assumes the view came from the maintenance
   * layout.
   */
  public static ActivityMaintenanceBinding bind(View view, Object component) {
    return (ActivityMaintenanceBinding)ViewDataBinding.bind(component, view, ResourceIds2.maintenanceLayout);
  }
}
