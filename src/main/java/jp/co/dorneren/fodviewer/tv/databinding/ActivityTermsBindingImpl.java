/*
 * Concrete binding for the terms layout that wires views but binds no values. The static table
 * places view ids in slots 1 to 9 of a ten-slot array that mapBindings fills, and the
 * three-argument constructor casts those slots into the parent's fields, clears the root frame's
 * tag and calls invalidateAll. setVariable accepts nothing and executeBindings only clears the
 * dirty flags, so each rebind pass simply marks the binding up to date.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.ids.ResourceIds;

public class ActivityTermsBindingImpl extends ActivityTermsBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is not listed because it holds the root BrowseFrameLayout, the one view whose tag
        // the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.terms_guideline, 1);
        sViewsWithIds.put(ResourceIds.terms_body_text, 2);
        sViewsWithIds.put(ResourceIds.terms_title_text, 3);
        sViewsWithIds.put(ResourceIds.terms_fragment_container, 4);
        sViewsWithIds.put(ResourceIds.terms_animator, 5);
        sViewsWithIds.put(ResourceIds.terms_button1, 6);
        sViewsWithIds.put(ResourceIds.terms_button4, 7);
        sViewsWithIds.put(ResourceIds.terms_button2, 8);
        sViewsWithIds.put(ResourceIds.terms_button3, 9);
    }

    public ActivityTermsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array length, covering slot 0 plus the nine id slots in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivityTermsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order, matching the table: for example button4
        // comes from slot 7 while button2 comes from slot 8.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.leanback.widget.BrowseFrameLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ViewAnimator) bindings[5]
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.focusFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts at -1 so a binding is pending before the first pass; 1 is the only value
     * invalidateAll stores.
     */
    public long mDirtyFlags = -1;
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
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Zeroing the flags is the entire pass; it is what makes hasPendingBindings return false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
