/*
 * Creates the screen-saver binding from an inflated view tree. The static table assigns eight view
 * ids to slots 1 through 8, and mapBindings fills a nine-entry array with the root at slot 0. The
 * constructor casts each entry into the base-class fields. With no variables to bind, the
 * remaining methods only set and clear one dirty flag while holding this instance's lock.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class ActivityScreenSaverBindingImpl extends ActivityScreenSaverBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * For example, screenSaverImage maps to slot 8, which the constructor casts to ImageView and
     * passes as screenImage, its second view argument.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(ResourceIds.screenSaverGuideline, 1);
        sViewsWithIds.put(ResourceIds.screenSaverContentFrame, 2);
        sViewsWithIds.put(ResourceIds.screenSaverButtonFrame, 3);
        sViewsWithIds.put(ResourceIds.screenSaverDescriptionText, 4);
        sViewsWithIds.put(ResourceIds.screenSaverTitleText, 5);
        sViewsWithIds.put(ResourceIds.screenSaverCloseButton, 6);
        sViewsWithIds.put(ResourceIds.screenSaverActionButton, 7);
        sViewsWithIds.put(ResourceIds.screenSaverImage, 8);
    }

    /**
     * The initial value is replaced by 1 when invalidateAll runs in the constructor, and either
     * nonzero value counts as a pending rebind.
     */
    public long dirtyFlags = -1;

    public ActivityScreenSaverBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots are needed: the root plus the eight ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ActivityScreenSaverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[8]
            , (Button) bindings[6]
            , (FrameLayout) bindings[3]
            , (Button) bindings[7]
            , (Guideline) bindings[1]
            , (TextView) bindings[5]
            , (FrameLayout) bindings[2]
            , (TextView) bindings[4]
        );
        // The root's tag is cleared and this binding is registered on the root before
        // invalidateAll requests the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // Nothing is written to the views. hasPendingBindings returns false from here
                // until invalidateAll runs again.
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

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }
}
