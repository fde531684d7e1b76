/*
 * Binds the category layout's root visibility to one Integer variable. Bit 0x1 marks a new value
 * and bit 0x2 a full rebind. The icon and label are only held as references and get no data.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.view.View;

import binding.VisibilityBindingAdapter;
import shared.Ids;

public class LayoutHomeCategoryBindingImpl extends LayoutHomeCategoryBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // All three child views are reached by id and mapped to slots 1 to 3. Only the root comes
        // from its binding tag.
        sViewsWithIds.put(Ids.guideline, 1);
        sViewsWithIds.put(Ids.label, 2);
        sViewsWithIds.put(Ids.icon, 3);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutHomeCategoryBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Slot 0 is the root ConstraintLayout, and slots 1 to 3 come from the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public LayoutHomeCategoryBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Slot 3 is the icon, slot 2 the label and slot 1 the guideline, following the id map.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.Guideline) bindings[1]
        );
        // Only the root carries a binding tag to clear, because the children were found by id.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Visibility is the only id accepted here. Any other id returns false.
        if (BR.visibility == variableId) {
            setVisibility((java.lang.Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 falls inside the 0x3 mask, so the first pass applies visibility even before
            // any setter runs.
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
    public void setVisibility(java.lang.Integer Visibility) {
        this.mVisibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot is taken and cleared under the lock, so a concurrent setVisibility
            // either lands in this pass or stays pending.
            mDirtyFlags = 0;
        }
        java.lang.Integer visibility = this.mVisibility;
        int visibilityInt = 0;

            if ((dirtyFlags & 0x3L) != 0) {

                    // A null visibility becomes 0, which equals View.VISIBLE.
                    visibilityInt = androidx.databinding.ViewDataBinding.safeUnbox(visibility);
            }
        // Runs for either bit of 0x3. For example, setVisibility alone gives 0x1, and 0x1 & 0x3 is
        // not 0, so the root is updated.
        if ((dirtyFlags & 0x3L) != 0) {

            VisibilityBindingAdapter.setVisibility(this.mboundView0, visibilityInt);
        }
    }
    // bit 0 marks a changed visibility, bit 1 requests a full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
