/*
 * Concrete binding for the profile item with button layout, where the root itself is the content
 * layout. Slot 0 holds the root, and the check, badge and avatar images, the name text and the
 * action button are found through the ID table and stored in slots 1 to 5. setSelectedId stores
 * the value that getSelectedId returns. executeBindings only clears the 0x2 bit that invalidateAll
 * set, so no view is written by the binding.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class ViewProfileItemWithButtonBindingImpl extends ViewProfileItemWithButtonBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each resource ID is mapped to the slot the constructor reads; for example, action_button
        // lands in slot 5 and is cast to Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.check_image, 1);
        sViewsWithIds.put(ResourceIds.badge_image, 2);
        sViewsWithIds.put(ResourceIds.avatar_image, 3);
        sViewsWithIds.put(ResourceIds.name_text, 4);
        sViewsWithIds.put(ResourceIds.action_button, 5);
    }

    public ViewProfileItemWithButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root in slot 0 and the five looked-up views in slots 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ViewProfileItemWithButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            );
        // contentLayout is slot 0, the root, so this clears the root's tag; the children found by
        // ID keep theirs.
        this.contentLayout.setTag(null);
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
        // Stores the value without touching dirtyFlags or requesting a rebind; getSelectedId reads
        // it back directly.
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
