/*
 * Shows or hides three label views according to which LabelType values the bound list contains.
 * setLabels stores the list, sets the 0x1 bit and requests a rebind. executeBindings snapshots and
 * clears the flags under the lock, then sets the visibilities. The top, middle and bottom views
 * are mapped by id but not changed here.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

import java.util.List;

import jp.co.dorneren.fodviewer.tv.model.program.LabelType;

public class LayoutContentLabelsBindingImpl extends LayoutContentLabelsBinding {
  public static final IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These ids fill slots 4 to 6. The constructor reads slots 1 to 3 for the exclusive, PG12 and
    // R15 views, and slot 0 for the root.
    sViewsWithIds.put(ResourceIds.labelTop, 4);
    sViewsWithIds.put(ResourceIds.labelBottom, 5);
    sViewsWithIds.put(ResourceIds.labelMiddle, 6);
  }

  // 0x1: labels changed, 0x2: everything invalidated
  public long dirtyFlags = -1;

  public final LinearLayout rootLayout;

  public LayoutContentLabelsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public LayoutContentLabelsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        );
    this.exclusiveLabel.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.pg12Label.setTag(null);
    this.r15Label.setTag(null);
    setRootTag(root);
    // Sets 0x2 so the first pass applies visibilities even if setLabels is never called.
    invalidateAll();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  public void setLabels(@Nullable List labels) {
    this.mLabels = labels;
    // Locked because executeBindings reads and clears the same field under this lock.
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Snapshots and then clears, so a setLabels call racing this pass sets a fresh bit for the
    // next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    List labels = this.mLabels;
    int exclusiveVisibility = 0;
    int pg12Visibility = 0;
    int r15Visibility = 0;

    // With neither bit set, the views keep their current visibility.
    if ((dirtyFlags & 0x3L) != 0) {
      boolean containsPg12 = false;
      boolean containsExclusive = false;
      boolean containsR15 = false;
      // A null list counts as empty, so all three labels become GONE.
      if (labels != null) {
        containsPg12 = labels.contains(LabelType.PG_12);
        containsExclusive = labels.contains(LabelType.EXCLUSIVE);
        containsR15 = labels.contains(LabelType.R_15);
      }

      if ((dirtyFlags & 0x3L) != 0) {
        if (containsPg12) {
          // These bits go only into the local snapshot: 0x20 or 0x10 for PG12, 0x80 or 0x40 for
          // exclusive, 0x8 or 0x4 for R15.
          dirtyFlags |= 0x20L;
        } else {
          dirtyFlags |= 0x10L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (containsExclusive) {
          dirtyFlags |= 0x80L;
        } else {
          dirtyFlags |= 0x40L;
        }
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (containsR15) {
          dirtyFlags |= 0x8L;
        } else {
          dirtyFlags |= 0x4L;
        }
      }
      // Example: labels [PG_12, R_15] makes PG12 and R15 VISIBLE and exclusive GONE.
      pg12Visibility = containsPg12 ? View.VISIBLE : View.GONE;
      exclusiveVisibility = containsExclusive ? View.VISIBLE : View.GONE;
      r15Visibility = containsR15 ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.exclusiveLabel.setVisibility(exclusiveVisibility);
      this.pg12Label.setVisibility(pg12Visibility);
      this.r15Label.setVisibility(r15Visibility);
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
    // Returns true only for the labels id; a non-List value throws ClassCastException.
    if (BR.labels == variableId) {
      setLabels((List) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
