/*
 * Keeps the tab label in step with two variables through a bit set of dirty flags. Each setter
 * stores its value, marks its own bit and asks for a rebind. executeBindings later snapshots and
 * clears the flags, then writes only the parts whose bits are set. The tab text goes to the
 * label's text, and tabColor becomes the label's layout width. invalidateAll marks everything, so
 * the first pass after construction writes both.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ViewSeriesTabBindingImpl extends ViewSeriesTabBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because this layout has no includes and no extra id-only views; the root and the label
     * come from the bound tags alone.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // bit 0: tabColor, bit 1: tabText, bit 2: everything
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public ViewSeriesTabBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots are mapped: index 0 is the root LinearLayout and index 1 is the label,
        // matching the casts in the three-argument constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so a field change never triggers
        // a rebind.
        return false;
    }

    @Override
    public void setTabColor(Integer tabColor) {
        this.tabColor = tabColor;
        // The flag update is locked so that it cannot be lost to the read-and-clear in
        // executeBindings; a set racing that snapshot is either included or left for the next
        // pass.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setTabText(String tabText) {
        this.tabText = tabText;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The snapshot is taken and zeroed under the lock, and the rest of the method works only
        // from the local copy.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Integer tabColor = this.tabColor;
        String tabText = this.tabText;
        // The width is rewritten on bit 0 or bit 2 (mask 5), and the text on bit 1 or bit 2 (mask
        // 6). For example, after only setTabText the flags are 2: 2&5=0 leaves the width alone,
        // and 2&6=2 rewrites the text.
        long tabColorDirty = 5L & dirtyFlags;
        // When the width is not dirty this 0 is never applied. An example: setTabColor(120) gives
        // flags 1, 1&5=1, and width 120 px is written.
        int tabColorValue = tabColorDirty != 0L ? ViewDataBinding.safeUnbox(tabColor) : 0;
        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(tabLabel, tabText);
        }
        if (tabColorDirty != 0L) {
            // Changing the width on the existing params has no effect until requestLayout runs on
            // the next line.
            tabLabel.getLayoutParams().width = tabColorValue;
            tabLabel.requestLayout();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll until executeBindings has cleared the flags.
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false so the caller can tell the variable does not belong to this
        // layout; a value of the wrong type throws ClassCastException.
        if (BR.tabColor == variableId) {
            setTabColor((Integer) variable);
        } else if (BR.tabText == variableId) {
            setTabText((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting bit 2 replaces the flags instead of adding to them, and bit 2 alone
            // satisfies both masks in executeBindings.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    public ViewSeriesTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        tabLabel.setTag(null);
        setRootTag(root);
        // Runs last, after the views are in place, so the first rebind has both the label and the
        // root tag to work with.
        invalidateAll();
    }
}
