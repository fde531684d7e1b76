/*
 * Concrete grid item binding that fills the parent's view fields from a six-slot array built by
 * mapBindings and pushes the title into an image view. setTitle and invalidateAll set bits in
 * mDirtyFlags under the instance lock and request a rebind. executeBindings later takes and clears
 * those bits under the same lock. If either bit was set, it passes the stored title to
 * loadImageUrl for imageSecond.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ids.ImageViewExtKt;
import app.ids.ResourceIds;

public class ViewGridItemBindingImpl extends ViewGridItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.imageFifth, 2);
        sViewsWithIds.put(ResourceIds.imageThird, 3);
        sViewsWithIds.put(ResourceIds.imageSecond, 4);
        sViewsWithIds.put(ResourceIds.imageFirst, 5);
    }

    /**
     * Bit 0x1 marks a changed title and bit 0x2 marks a full invalidation; the initial -1 has both
     * bits set.
     */
    public long mDirtyFlags = -1L;

    public ViewGridItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ViewGridItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
        );
        this.rootLayout.setTag(null);
        this.imageSecond.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-invalidation bit and replaces any pending title bit;
            // executeBindings still rebinds, because it tests both bits.
            mDirtyFlags = 2L;
        }
        requestRebind();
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
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags in one locked step means a setTitle that arrives
            // during the rebind sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String Title = this.mTitle;
        // 0x3 covers both bits: after setTitle alone the flags are 0x1, and after invalidateAll
        // they are 0x2. Either value gives a non-zero result, so the image is loaded in both
        // cases.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewExtKt.loadImageUrl(this.imageSecond, Title);
        }
    }
}
