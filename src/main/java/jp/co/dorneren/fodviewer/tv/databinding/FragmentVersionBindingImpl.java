/*
 * Concrete binding for the version screen: it maps three view ids to slots and casts the found
 * views into the base class fields. It tracks a single dirty bit because the layout has no bound
 * variables. A rebind is requested once at construction, after which executeBindings only clears
 * the flag.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class FragmentVersionBindingImpl extends FragmentVersionBinding {
  public static final IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers here must match the bindings[] indices cast in the constructor; slot 0 is left
    // for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.versionDivider, 1);
    sViewsWithIds.put(ResourceIds.versionLabel, 2);
    sViewsWithIds.put(ResourceIds.versionNumber, 3);
  }

  /**
   * Starts as -1 so hasPendingBindings reports work even before the constructor runs
   * invalidateAll.
   */
  public long dirtyFlags = -1;

  public final ConstraintLayout rootLayout;

  public FragmentVersionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for 4 slots: the root plus the three mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public FragmentVersionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so a rebind only clears the pending state.
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }
}
