/*
 * Supplies the concrete finish-dialog binding, mapping its four id'd children plus the root into
 * the base class fields. The static table assigns each child id an array slot; `mapBindings` walks
 * the view tree and fills those slots. Because the layout declares no variables, the dirty-flag
 * cycle only records that one rebind is pending and clears it when the runtime runs
 * `executeBindings`.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class ActivityFinishDialogBindingImpl extends ActivityFinishDialogBinding  {

    /**
     * No included layouts are mapped, so `mapBindings` only fills slots from the id table.
     */
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is reserved for the root, so the four ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.finish_message_text, 1);
        sViewsWithIds.put(ResourceIds.content_layout, 2);
        sViewsWithIds.put(ResourceIds.positive_button, 3);
        sViewsWithIds.put(ResourceIds.negative_button, 4);
    }
    /**
     * Starts with all bits set, but the constructor's `invalidateAll()` immediately sets it to 1,
     * so after construction exactly one rebind is pending.
     */
    public long dirtyFlags = -1L;

    public ActivityFinishDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 5 is one root slot plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityFinishDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot matches the id table: slot 1 is the message text, 2 the content layout, 3 the
        // positive button, 4 the negative button.
        super(bindingComponent, root, 0
            , (androidx.leanback.widget.BrowseFrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        // Clears the root's tag before `setRootTag` stores the binding on it.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks the runtime to schedule `executeBindings`.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no bound expressions, running the bindings only clears the pending flag; for
            // example, it goes from 1 after construction to 0, and `hasPendingBindings` then
            // returns false.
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
        // Rejects every variable id, since this layout binds no variables.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 1 rather than OR-ing, because only a single bit is ever
            // used.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

}
