/*
 * Builds the release-kids-mode binding from an inflated view tree. The static table gives each
 * view id an array slot, and mapBindings fills a six-entry array with the root at slot 0. The
 * constructor then casts the entries into the base-class fields. The layout accepts no variables,
 * so setVariable and onFieldChange return false, and executeBindings only clears the dirty flag.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;

import app.ids.ResourceIds;

public class ActivityReleaseKidsModeBindingImpl extends ActivityReleaseKidsModeBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is reserved for the root. For example, releaseKidsPasswordInput maps to slot 2, which
     * the constructor casts to EditText and passes as passwordInput.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(ResourceIds.releaseKidsMessageText, 1);
        sViewsWithIds.put(ResourceIds.releaseKidsPasswordInput, 2);
        sViewsWithIds.put(ResourceIds.releaseKidsTitleText, 3);
        sViewsWithIds.put(ResourceIds.releaseKidsCancelButton, 4);
        sViewsWithIds.put(ResourceIds.releaseKidsReleaseButton, 5);
    }

    /**
     * Any nonzero value means a rebind is pending. Each method that reads or writes this field
     * does so inside a lock on this instance.
     */
    public long dirtyFlags = -1;

    public ActivityReleaseKidsModeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots are needed: the root plus the five ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ActivityReleaseKidsModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BrowseFrameLayout) bindings[0]
            , (Button) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (EditText) bindings[2]
            , (Button) bindings[4]
        );
        // Clearing the root's tag and then calling setRootTag registers this binding on the root
        // view. invalidateAll then schedules the first executeBindings pass.
        this.browseFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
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
        // Setting the flag before requestRebind makes hasPendingBindings report true until the
        // scheduled executeBindings resets the flag to 0.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
}
