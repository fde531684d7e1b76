/*
 * Supplies the concrete home binding by mapping the root and its five id'd children into the base
 * fields. The static id table sets each child's array slot, and `mapBindings` fills those slots by
 * walking the view tree. No variables are declared, so the binding's only state is a dirty flag,
 * set at construction and cleared when the runtime runs `executeBindings`.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class ActivityHomeBindingImpl extends ActivityHomeBinding  {

    /**
     * Nothing is included from other layouts, so only the id table decides the slots.
     */
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the second fragment container takes slot 1 and the first takes slot
        // 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.second_fragment_container, 1);
        sViewsWithIds.put(ResourceIds.first_fragment_container, 2);
        sViewsWithIds.put(ResourceIds.divider_view, 3);
        sViewsWithIds.put(ResourceIds.home_guideline, 4);
        sViewsWithIds.put(ResourceIds.home_overlay_frame, 5);
    }
    /**
     * All ones until the constructor's `invalidateAll()` sets it to 1.
     */
    public long dirtyFlags = -1L;

    public ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 6 is one root slot plus five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 feeds `firstFragmentContainer` and slot 1 `secondFragmentContainer`, matching the
        // id table rather than the numbering of the slots.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[2]
            , (androidx.fragment.app.FragmentContainerView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            );
        // Clears the root's tag, then `setRootTag` attaches this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one rebind pending and requests that the runtime schedule it.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions to evaluate, so this only resets the flag; `hasPendingBindings` turns
            // false afterwards.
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
        // No variables exist, so every id is refused.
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
        // There are no observed fields, so no change triggers a rebind.
        return false;
    }

}
