/*
 * Concrete binding for the profile detail layout, with no variables or observed fields. The table
 * gives thirteen view ids the slots 1 to 13, and the root layout takes slot 0, so mapBindings
 * fills 14 slots. The array constructor picks slots by id rather than by position for the parent's
 * fields, then raises the dirty flag so a first binding pass is scheduled.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class FragmentProfileDetailBindingImpl extends FragmentProfileDetailBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Keys are view ids and values are slot indexes. The count passed to mapBindings must exceed
     * the largest index, here 13.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.profileDetailThirdSection, 1);
        sViewsWithIds.put(ResourceIds.profileDetailThirdIcon, 2);
        sViewsWithIds.put(ResourceIds.profileDetailSecondIcon, 3);
        sViewsWithIds.put(ResourceIds.profileDetailFirstIcon, 4);
        sViewsWithIds.put(ResourceIds.profileDetailSixthLabel, 5);
        sViewsWithIds.put(ResourceIds.profileDetailFirstSection, 6);
        sViewsWithIds.put(ResourceIds.profileDetailSecondLabel, 7);
        sViewsWithIds.put(ResourceIds.profileDetailFirstLabel, 8);
        sViewsWithIds.put(ResourceIds.profileDetailSecondSection, 9);
        sViewsWithIds.put(ResourceIds.profileDetailFifthLabel, 10);
        sViewsWithIds.put(ResourceIds.profileDetailFourthLabel, 11);
        sViewsWithIds.put(ResourceIds.profileDetailActionButton, 12);
        sViewsWithIds.put(ResourceIds.profileDetailThirdLabel, 13);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Overwritten with 1 by invalidateAll in the constructor. Zero means no binding pass is
     * pending.
     */
    public long dirtyFlags = -1;

    public FragmentProfileDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, final Object obj, int fieldId) {
        return false;
    }

    /**
     * No variables exist, so a binding pass only clears the flag.
     */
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
    /**
     * Returning false tells the library that no variable with that id belongs to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public FragmentProfileDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order. For example, firstLabel is slot 8
        // (profileDetailFirstLabel), thirdSection is slot 1 (profileDetailThirdSection) and
        // sixthLabel is slot 5 (profileDetailSixthLabel).
        super(bindingComponent, root, 0, (TextView) bindings[8], (ConstraintLayout) bindings[6], (TextView) bindings[7], (Button) bindings[12], (TextView) bindings[13], (ImageView) bindings[4], (ImageView) bindings[3], (ConstraintLayout) bindings[9], (TextView) bindings[11], (TextView) bindings[10], (ConstraintLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root layout's tag is cleared, then this binding is recorded on the root so it can be
        // found from the view.
        setRootTag(root);
        this.invalidateAll();
    }
}
