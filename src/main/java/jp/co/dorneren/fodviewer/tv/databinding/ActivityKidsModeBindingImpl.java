/*
 * Supplies the concrete kids-mode binding by filling the base fields from an array that
 * `mapBindings` builds using the static id table. Slot 0 holds the root and slots 1 to 5 hold the
 * children. With no variables, the dirty flag is set once at construction and cleared when the
 * runtime runs `executeBindings`.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class ActivityKidsModeBindingImpl extends ActivityKidsModeBinding  {

    /**
     * No included layouts, so slots come only from the id table.
     */
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The negative button gets slot 3 and the positive button slot 4, the reverse of their
        // order in the base constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.kids_title_text, 1);
        sViewsWithIds.put(ResourceIds.content_layout, 2);
        sViewsWithIds.put(ResourceIds.negative_button, 3);
        sViewsWithIds.put(ResourceIds.positive_button, 4);
        sViewsWithIds.put(ResourceIds.kids_message_text, 5);
    }
    /**
     * All bits set until `invalidateAll()` in the constructor replaces this with 1.
     */
    public long dirtyFlags = -1L;

    public ActivityKidsModeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array size 6 is the root slot plus five ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityKidsModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the base signature: slot 5 is the message, slot 1
        // the title, slot 4 the positive button and slot 3 the negative button.
        super(bindingComponent, root, 0
            , (androidx.leanback.widget.BrowseFrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            );
        // Clears the root's tag so `setRootTag` can store this binding there.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Ensures one rebind is pending and scheduled.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so this just moves the flag from 1 to 0.
            dirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected because the layout declares none.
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
