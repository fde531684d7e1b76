/*
 * Supplies the concrete login binding, mapping the constraint layout root and eight id'd children
 * into fields. `mapBindings` walks the view tree and places each child in the slot that the static
 * id table assigns it; the root always lands in slot 0. The root has no field in the base class,
 * so this class keeps it in its own field. The dirty flag is set at construction and cleared when
 * the runtime runs `executeBindings`, since no variables are bound.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * No included layouts, so slots come only from the id table.
     */
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The root frame is a child here, given slot 2, because slot 0 is taken by the constraint
        // layout root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.login_guideline, 1);
        sViewsWithIds.put(ResourceIds.root_frame, 2);
        sViewsWithIds.put(ResourceIds.login_title_text, 3);
        sViewsWithIds.put(ResourceIds.help_text, 4);
        sViewsWithIds.put(ResourceIds.footer_text, 5);
        sViewsWithIds.put(ResourceIds.login_subtitle_text, 6);
        sViewsWithIds.put(ResourceIds.legal_text, 7);
        sViewsWithIds.put(ResourceIds.login_fragment_container, 8);
    }
    /**
     * All ones until the constructor's `invalidateAll()` replaces it with 1.
     */
    public long dirtyFlags = -1L;
    /**
     * Holds the root from slot 0, which the base class has no field for.
     */
    public final ConstraintLayout mboundView0;

    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 9 is one root slot plus eight mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read to match the base signature, so slot 8 comes first as the fragment
        // container and slot 3 last as the title text.
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.leanback.widget.BrowseFrameLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared here, on this field, because the root frame is not the root in
        // this layout.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one rebind pending and asks the runtime to schedule it.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing bound, executing only resets the flag from 1 to 0, so
            // `hasPendingBindings` becomes false.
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
        // No variables are declared, so any id is refused.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only one bit is used, so assigning 1 instead of OR-ing loses nothing.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // There are no observed fields, so field changes never trigger a rebind.
        return false;
    }

}
