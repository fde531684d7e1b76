/*
 * Data-binding implementation for the account terms layout. It locates the layout's views once and
 * holds no bindable variables. The two-argument constructor walks the inflated tree with
 * mapBindings, which uses sViewsWithIds to place each view that has an id at a fixed array slot,
 * then hands the slots to the superclass constructor. A single dirty flag, guarded by the instance
 * lock, is set by invalidateAll and cleared by executeBindings, which binds nothing else.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class FragmentAccountTermsBindingImpl extends FragmentAccountTermsBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is not listed here; the
     * constructor below casts it to the BrowseFrameLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.accountTermsView, 1);
        sViewsWithIds.put(ResourceIds.accountTermsGuideline, 2);
        sViewsWithIds.put(ResourceIds.accountTermsTitle, 3);
        sViewsWithIds.put(ResourceIds.accountTermsList, 4);
        sViewsWithIds.put(ResourceIds.accountTermsSubTitle, 5);
        sViewsWithIds.put(ResourceIds.accountTermsSubList, 6);
        sViewsWithIds.put(ResourceIds.accountTermsContainer, 7);
    }

    public FragmentAccountTermsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 8 covers slots 0 to 7, so adding a slot 8 to sViewsWithIds would require
        // raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
    }
    public FragmentAccountTermsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.leanback.widget.BrowseFrameLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.fragmentAccountTermsRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Field initializers run right after super(...) returns, so the constructor's later
     * invalidateAll replaces this -1 with 1.
     */
    public long mDirtyFlags = -1L;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // The flag is set before the rebind request, so hasPendingBindings reports true until
        // executeBindings clears it.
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
    public boolean onFieldChange(int variableId, Object variable, int fieldId
) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
