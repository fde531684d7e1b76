/*
 * Binds the licence layout, which has no variables or observed fields, so a binding pass only
 * clears its flag. The first constructor maps three slots: the root frame in slot 0, and the
 * content layout and web view found by id in slots 1 and 2. It then schedules the initial rebind.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;

import app.ids.ResourceIds;

public class FragmentLicenceBindingImpl extends FragmentLicenceBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Gives the ids for slots 1 and 2; slot 0 is the root and is not listed.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.licence_content_layout, 1);
        sViewsWithIds.put(ResourceIds.licence_web_view, 2);
    }

    public long dirtyFlags = -1L;

    public FragmentLicenceBindingImpl(DataBindingComponent component, View root) {
        this(
            component,
            root,
            ViewDataBinding.mapBindings(component, root, 3, includedLayouts, sViewsWithIds)
        );
    }

    public FragmentLicenceBindingImpl(
        DataBindingComponent component,
        View root,
        Object[] bindings
    ) {
        super(
            component,
            root,
            0,
            (BrowseFrameLayout) bindings[0],
            (ConstraintLayout) bindings[1],
            (WebView) bindings[2]
        );
        // Only slot 0 has its tag cleared; the other two views were located by id.
        this.rootFrame.setTag(null);

        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so one binding pass is pending right after
        // construction.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so clearing the flag completes the pass.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

}
