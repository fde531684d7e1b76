/*
 * Binds one string variable, sectionTitle, onto a recommend view whose child views are located
 * once by mapBindings and then handed to the ViewRecommendBinding superclass. setSectionTitle and
 * invalidateAll record pending work as bits in mDirtyFlags and request a rebind. executeBindings
 * later copies and clears those bits under the object's lock. When a relevant bit is set, it loads
 * an image into logoImage, passing the current sectionTitle value as the URL argument.
 * hasPendingBindings reports whether any bit is still set.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ids.ImageViewExtKt;
import app.ids.ResourceIds;

public class ViewRecommendBindingImpl extends ViewRecommendBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view that has an id to its slot in the bindings array that mapBindings
     * fills; the slot numbers must match the indexes the three-argument constructor reads and
     * casts.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.seasonName, 2);
        sViewsWithIds.put(ResourceIds.sectionTitle, 3);
        sViewsWithIds.put(ResourceIds.gridView, 4);
        sViewsWithIds.put(ResourceIds.underLine, 5);
        sViewsWithIds.put(ResourceIds.background, 6);
        sViewsWithIds.put(ResourceIds.background_mask, 7);
    }

    // 0x1: sectionTitle changed, 0x2: full rebind requested
    public long mDirtyFlags = -1L;

    public ViewRecommendBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has eight slots: slots 2 to 7 come from sViewsWithIds, while slots 0 and 1
        // (the root MotionLayout and logoImage) have no entry there.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ViewRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
                , (androidx.leanback.widget.HorizontalGridView) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[5]
        );
        // logoImage and the root are the views without an sViewsWithIds entry, and their tags are
        // cleared after mapping; the root is then tagged with this binding so the binding can be
        // found from the view.
        this.logoImage.setTag(null);
        this.motionLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x2 so the first executeBindings loads the image even if no
        // title was set, in which case the title passed is null.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSectionTitle(String SectionTitle) {
        this.mSectionTitle = SectionTitle;
        synchronized (this) {
            // ORing rather than assigning keeps a pending full-rebind bit 0x2 alongside the title
            // bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the same lock the setters use means a concurrent setter either
        // lands in this snapshot or leaves a fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sectionTitle = mSectionTitle;

        // 0x3 covers both the title bit 0x1 and the full-rebind bit 0x2; for example, flags 0x1
        // after setSectionTitle give 0x1 & 0x3 = 1, so the image is loaded again.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewExtKt.loadImageUrl(this.logoImage, sectionTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false and changes nothing; a value that is not a String
        // throws ClassCastException in the cast.
        if (BR.sectionTitle == variableId) {
            setSectionTitle((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so every earlier bit is replaced by the full-rebind bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
