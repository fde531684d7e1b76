/*
 * Concrete binding for the profile item layout. Its constructor maps the root to slot 0 and the
 * five named children, found through the ID table, to slots 1 to 5. setSelectedId only stores the
 * boxed value. The dirty mask is set to 0x2 by invalidateAll and cleared by executeBindings, which
 * writes no view, so the children keep whatever state other code gives them.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class ViewProfileItemBindingImpl extends ViewProfileItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each resource ID is mapped to the bindings slot the constructor reads; for example,
        // avatar_image is stored in slot 4 and then cast to ImageView.
        sViewsWithIds.put(ResourceIds.content_layout, 1);
        sViewsWithIds.put(ResourceIds.check_image, 2);
        sViewsWithIds.put(ResourceIds.badge_image, 3);
        sViewsWithIds.put(ResourceIds.avatar_image, 4);
        sViewsWithIds.put(ResourceIds.name_text, 5);
    }
    public final ConstraintLayout rootLayout;

    public ViewProfileItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root in slot 0 and the five looked-up views in slots 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ViewProfileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[5]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the children were found by ID and keep their tags.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // selectedId is the only variable this binding takes; any other ID returns false.
        if (BR.selectedId == variableId) {
            setSelectedId((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the one bit this class uses, so hasPendingBindings reports true until the
                // next executeBindings runs.
                dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSelectedId(Integer SelectedId) {
        // Stores the value without touching dirtyFlags or requesting a rebind.
        this.mSelectedId = SelectedId;
    }

    @Override
    public void executeBindings() {
        // Clearing the mask under the lock ends the pending state; no view is written in this
        // pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
