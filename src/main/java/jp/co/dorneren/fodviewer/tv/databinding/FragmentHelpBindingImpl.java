/*
 * Binds the help layout, which has no variables and no observed fields, so binding work is only
 * clearing a dirty flag. The first constructor maps the views under root into a four-slot array:
 * slot 0 is the root layout and slots 1 to 3 come from sViewsWithIds. It then passes those slots
 * to the parent in image, title, description order. After construction a rebind is pending until
 * executeBindings runs once.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class FragmentHelpBindingImpl extends FragmentHelpBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps each view id to its slot in the bindings array; these indices must match the casts in
     * the three-argument constructor (2 image, 3 title, 1 description).
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.help_description, 1);
        sViewsWithIds.put(ResourceIds.help_image, 2);
        sViewsWithIds.put(ResourceIds.help_title, 3);
    }

    public final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 1 before any
     * binding runs.
     */
    public long dirtyFlags = -1L;

    public FragmentHelpBindingImpl(DataBindingComponent component, View root) {
        this(
            component,
            root,
            ViewDataBinding.mapBindings(component, root, 4, includedLayouts, sViewsWithIds)
        );
    }

    public FragmentHelpBindingImpl(
        DataBindingComponent component,
        View root,
        Object[] bindings
    ) {
        super(
            component,
            root,
            0,
            (ImageView) bindings[2],
            (TextView) bindings[3],
            (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag on the root layout; setRootTag below then attaches this binding to root.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, so hasPendingBindings reports true until the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, resetting the flag to 0 is the whole binding pass.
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
        // The layout declares no variables, so every variable id is refused.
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
