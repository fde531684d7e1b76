/*
 * Concrete binding for the maintenance layout with no variables, so its binding work is only
 * dirty-flag bookkeeping. The constructor maps the inflated tree into a seven-slot array, passes
 * slots 1 to 6 to the parent's fields and schedules a rebind. executeBindings then only clears the
 * flag.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class ActivityMaintenanceBindingImpl extends ActivityMaintenanceBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps six view ids to array slots 1 to 6. Slot 0 is left for the root layout, which gives the
    // count of 7 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.resourceId2131428254, 1);
    sViewsWithIds.put(ResourceIds.resourceId2131428257, 2);
    sViewsWithIds.put(ResourceIds.resourceId2131428256, 3);
    sViewsWithIds.put(ResourceIds.resourceId2131428255, 4);
    sViewsWithIds.put(ResourceIds.resourceId2131428258, 5);
    sViewsWithIds.put(ResourceIds.resourceId2131428568, 6);
  }

  public final ConstraintLayout rootLayout;

  /**
   * Starts with every bit set, so the binding reports pending work even before invalidateAll
   * narrows the flags to bit 1.
   */
  public long mDirtyFlags = -1L;

  public ActivityMaintenanceBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public ActivityMaintenanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: slot 4 becomes firstText, 3 secondText, 2
    // thirdText, 5 fourthText, 1 the guideline and 6 the button.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.Button) bindings[6]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared first, and then setRootTag attaches this binding to the root.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
