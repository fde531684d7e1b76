/*
 * Drives the visibility of three ImageViews inside a LinearLayout from three Boolean flags. Each
 * setter stores its flag, ORs in one dirty bit and requests a rebind. executeBindings then takes
 * and clears the dirty mask under the lock. It updates only the icons whose own bit, or the
 * full-rebind bit 0x8, is set. A null flag unboxes to false, so its icon becomes GONE. The
 * constructor ends with invalidateAll, so the first pass sets all three icons even if no setter
 * has run.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.view.View;
import android.widget.ImageView;

public class LayoutDubsubLabelsBindingImpl extends LayoutDubsubLabelsBinding {

    /**
     * Neither included layouts nor an id-to-slot map are used, so mapBindings has to reach all
     * four bound views through their binding tags.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.LinearLayout mboundView0;

    public LayoutDubsubLabelsBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Four slots are filled: slot 0 holds the root LinearLayout and slots 1 to 3 hold the
        // three icons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public LayoutDubsubLabelsBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[3]
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
        );
        // The binding tags have served their purpose once mapBindings has run, so they are cleared
        // on every bound view.
        this.dubIcon.setTag(null);
        this.subIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dubsubIcon.setTag(null);
        setRootTag(root);
        // Sets only bit 0x8. That bit lies inside all three update masks (0x9, 0xa, 0xc), so the
        // first executeBindings touches every icon.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the three flag ids, and false for any other id. A value that is
        // not a Boolean fails at the cast with a ClassCastException.
        if (BR.dubFlag == variableId) {
            setDubFlag((java.lang.Boolean) variable);
        } else if (BR.subFlag == variableId) {
            setSubFlag((java.lang.Boolean) variable);
        } else if (BR.dubsubFlag == variableId) {
            setDubsubFlag((java.lang.Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment, not OR: any pending per-flag bits are replaced, because 0x8 alone
            // already selects every update.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the full-rebind bit left by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDubFlag(java.lang.Boolean DubFlag) {
        // Bit assignment: dubFlag is 0x1, subFlag is 0x2 and dubsubFlag is 0x4. The field is
        // written before the lock, and the bit is set inside it.
        this.mDubFlag = DubFlag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setSubFlag(java.lang.Boolean SubFlag) {
        this.mSubFlag = SubFlag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setDubsubFlag(java.lang.Boolean DubsubFlag) {
        this.mDubsubFlag = DubsubFlag;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen in one synchronized block. A setter that runs during
            // binding therefore leaves its bit for the next pass rather than having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean dubsubFlag = this.mDubsubFlag;
        java.lang.Boolean subFlag = this.mSubFlag;
        java.lang.Boolean dubFlag = this.mDubFlag;
        int dubIconVisibleVisibility = 0;
        int subIconVisibleVisibility = 0;
        int dubsubIconVisibleVisibility = 0;
        boolean dubsubFlagIsTrue = false;
        boolean subFlagIsTrue = false;
        boolean dubFlagIsTrue = false;

            // 0x9 is dubFlag's bit 0x1 plus 0x8. For example, after only setDubFlag(true) the mask
            // is 0x1. The tests 0x1 & 0xa and 0x1 & 0xc both give 0, so only this block and the
            // dubIcon update run.
            if ((dirtyFlags & 0x9L) != 0) {

                    // The local named dubsubFlagIsTrue is read from dubFlag, and its value decides
                    // dubIcon's visibility. safeUnbox turns null into false.
                    dubsubFlagIsTrue = androidx.databinding.ViewDataBinding.safeUnbox(dubFlag);
                if((dirtyFlags & 0x9L) != 0) {
                    if(dubsubFlagIsTrue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    dubIconVisibleVisibility = dubsubFlagIsTrue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0xa is subFlag's bit 0x2 plus 0x8. The result decides subIcon's visibility.
            if ((dirtyFlags & 0xaL) != 0) {

                    subFlagIsTrue = androidx.databinding.ViewDataBinding.safeUnbox(subFlag);
                if((dirtyFlags & 0xaL) != 0) {
                    if(subFlagIsTrue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    subIconVisibleVisibility = subFlagIsTrue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0xc is dubsubFlag's bit 0x4 plus 0x8. The local named dubFlagIsTrue is read from
            // dubsubFlag and decides dubsubIcon.
            if ((dirtyFlags & 0xcL) != 0) {

                    dubFlagIsTrue = androidx.databinding.ViewDataBinding.safeUnbox(dubsubFlag);
                if((dirtyFlags & 0xcL) != 0) {
                    if(dubFlagIsTrue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    dubsubIconVisibleVisibility = dubFlagIsTrue ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        // View writes come after all values are computed and use the same masks. An icon whose
        // flag did not change keeps its current visibility.
        if ((dirtyFlags & 0x9L) != 0) {

            this.dubIcon.setVisibility(dubIconVisibleVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.subIcon.setVisibility(subIconVisibleVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.dubsubIcon.setVisibility(dubsubIconVisibleVisibility);
        }
    }
    // bits 0-2 mark changed variables, bit 3 requests a full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
