/*
 * Data-binding implementation of the debug layout, with no bindable variables. It wires a root
 * BrowseFrameLayout, a scroll view, a status text and nineteen buttons. The two-argument
 * constructor has mapBindings fill a 22-slot array from the tree, guided by sViewsWithIds. The
 * three-argument constructor then reorders those slots into the superclass's parameter list. A
 * dirty flag under the instance lock is set by invalidateAll and cleared by executeBindings, which
 * does nothing more.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;

public class FragmentDebugFodBindingImpl extends FragmentDebugFodBinding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers do not follow button numbering. The constructor below reads each field by
        // slot, so changing a slot here means changing the matching bindings[...] index too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.debugScrollView, 1);
        sViewsWithIds.put(ResourceIds.debugButton10, 2);
        sViewsWithIds.put(ResourceIds.debugButton11, 3);
        sViewsWithIds.put(ResourceIds.debugButton12, 4);
        sViewsWithIds.put(ResourceIds.debugButton7, 5);
        sViewsWithIds.put(ResourceIds.debugButton16, 6);
        sViewsWithIds.put(ResourceIds.debugButton14, 7);
        sViewsWithIds.put(ResourceIds.debugButton15, 8);
        sViewsWithIds.put(ResourceIds.debugButton1, 9);
        sViewsWithIds.put(ResourceIds.debugButton18, 10);
        sViewsWithIds.put(ResourceIds.debugButton9, 11);
        sViewsWithIds.put(ResourceIds.debugButton2, 12);
        sViewsWithIds.put(ResourceIds.debugButton4, 13);
        sViewsWithIds.put(ResourceIds.debugButton3, 14);
        sViewsWithIds.put(ResourceIds.debugButton19, 15);
        sViewsWithIds.put(ResourceIds.debugButton5, 16);
        sViewsWithIds.put(ResourceIds.debugButton6, 17);
        sViewsWithIds.put(ResourceIds.debugButton8, 18);
        sViewsWithIds.put(ResourceIds.debugButton13, 19);
        sViewsWithIds.put(ResourceIds.debugButton17, 20);
        sViewsWithIds.put(ResourceIds.debugStatusText, 21);
    }

    public FragmentDebugFodBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 22 slots cover index 0, which is not in the table, plus indices 1 to 21 listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, includes, sViewsWithIds));
    }
    public FragmentDebugFodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // debugButton1 is mapped to slot 9 in the table and so is read from bindings[9], while
        // debugStatusText comes from slot 21.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[19]
            , (androidx.leanback.widget.BrowseFrameLayout) bindings[0]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[15]
            );
        // Clears the root's tag after mapBindings has finished reading the tree.
        this.debugLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Field initializers run once super(...) returns, so invalidateAll in the constructor
     * overwrites this -1 with 1.
     */
    public long mDirtyFlags = -1L;
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // The rebind request leads to executeBindings, which here only resets the flag.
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
        // No observable fields are tracked, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
