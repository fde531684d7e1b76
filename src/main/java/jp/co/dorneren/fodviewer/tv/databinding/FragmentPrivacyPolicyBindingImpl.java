/*
 * Concrete binding for the privacy-policy layout. The table puts the frame in slot 1 and the
 * container in slot 2, and the root layout takes slot 0, so mapBindings gets 3 slots. With no
 * variables or observed fields, its binding cycle is a single dirty flag raised by invalidateAll
 * and cleared by executeBindings.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.widget.BrowseFrameLayout;

import app.ids.ResourceIds;

public class FragmentPrivacyPolicyBindingImpl extends FragmentPrivacyPolicyBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.privacyPolicyFrame, 1);
        sViewsWithIds.put(ResourceIds.privacyPolicyContainer, 2);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Replaced by 1 in the constructor. Only zero versus nonzero is ever read.
     */
    public long dirtyFlags = -1;

    public FragmentPrivacyPolicyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, final Object obj, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Raising the flag before requestRebind makes hasPendingBindings return true while the rebind
     * is queued.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public FragmentPrivacyPolicyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes browseFrame and slot 2 becomes fragmentContainer, matching the table.
        super(bindingComponent, root, 0, (BrowseFrameLayout) bindings[1], (FragmentContainerView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root layout's tag is cleared, then this binding is stored on the root.
        setRootTag(root);
        this.invalidateAll();
    }
}
