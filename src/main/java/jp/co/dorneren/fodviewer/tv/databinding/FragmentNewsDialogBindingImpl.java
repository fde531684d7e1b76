/*
 * Concrete binding for the dialog layout. It has no variables or observed fields, so its binding
 * cycle only tracks a dirty flag. The static table maps each view id to a slot in the array that
 * mapBindings fills from the view tree. The array constructor reads those slots into the parent's
 * fields and the root layout, then marks itself dirty so the library schedules a first binding
 * pass.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class FragmentNewsDialogBindingImpl extends FragmentNewsDialogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view id to slot index. Slot 0 is the root, which is why mapBindings is asked for 8
     * slots: the root plus these seven.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.newsDialogGuideline, 1);
        sViewsWithIds.put(ResourceIds.newsDialogScroll, 2);
        sViewsWithIds.put(ResourceIds.newsDialogSecondText, 3);
        sViewsWithIds.put(ResourceIds.newsDialogThirdText, 4);
        sViewsWithIds.put(ResourceIds.newsDialogFirstText, 5);
        sViewsWithIds.put(ResourceIds.newsDialogDivider, 6);
        sViewsWithIds.put(ResourceIds.newsDialogButton, 7);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 1. Zero means no binding work
     * is pending.
     */
    public long dirtyFlags = -1;

    public FragmentNewsDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, final Object obj, int fieldId) {
        return false;
    }

    /**
     * With no variables there is nothing to copy into views, so a pass only clears the flag.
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

    public FragmentNewsDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are chosen through the table, not by parameter order. For example, the button
        // comes from slot 7 (newsDialogButton) and firstText from slot 5 (newsDialogFirstText).
        super(bindingComponent, root, 0, (Button) bindings[7], (Guideline) bindings[1], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[4], (ScrollView) bindings[2], (View) bindings[6]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root layout's tag is cleared first, then setRootTag stores this binding on the root
        // so the library can find it from the view later.
        setRootTag(root);
        // Leaves dirtyFlags at 1 and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        this.invalidateAll();
    }
}
