/*
 * Binds the rental picture layout, whose root is a BrowseFrameLayout. Five child views are located
 * by id. It takes no variables but watches one LiveData slot. A change in that LiveData sets dirty
 * bit 0x1, and invalidateAll sets bit 0x2. executeBindings only resets the mask, so none of the
 * views is updated from data by this class.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.View;

import shared.Ids;

public class LayoutHomePictureRentalBindingImpl extends LayoutHomePictureRentalBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Ids map to slots 1 to 5. Slot 0 is reserved for the root found by its binding tag.
        sViewsWithIds.put(Ids.contentLayout, 1);
        sViewsWithIds.put(Ids.adapter, 2);
        sViewsWithIds.put(Ids.actionButton, 3);
        sViewsWithIds.put(Ids.footerLayout, 4);
        sViewsWithIds.put(Ids.recyclerView, 5);
    }

    public LayoutHomePictureRentalBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Six slots in total: the tagged root and the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public LayoutHomePictureRentalBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Local field count 1 reserves one observable slot, index 0, that onFieldChange treats as
        // LiveData.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.leanback.widget.BrowseFrameLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.Button) bindings[3]
                , (com.asksira.loopingviewpager.LoopingViewPager) bindings[2]
        );
        // The root is the only tagged view, so it is the only one whose tag is cleared.
        this.browseFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, as the layout has no variables to set.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        // Indices other than 0 have no watched field and report no change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeLiveData((androidx.lifecycle.LiveData) object, fieldId);
    }
    public final boolean onChangeLiveData(androidx.lifecycle.LiveData LiveData, int fieldId) {
        // fieldId 0 marks a new LiveData value. It sets 0x1 and returns true to request a rebind.
        // Other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Resetting the mask is the whole binding pass. hasPendingBindings stays false until the
        // LiveData changes or invalidateAll runs.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // bit 0 marks a changed live data, bit 1 requests a full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
