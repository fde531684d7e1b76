/*
 * Shows a ProgramItem's title and thumbnail on the special title card. setItem stores the item,
 * sets bit 0 and requests a rebind, and invalidateAll sets bit 2. executeBindings snapshots and
 * clears the flags, then writes the title and image when either bit is set. A null item clears the
 * text and passes a null image. The two id-only views and the two views registered only by id are
 * not written here.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ImageViewExtKt;
import app.ids.ResourceIds;

import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ViewSpecialTitleBindingImpl extends ViewSpecialTitleBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids without binding tags to slots 3 and 4 of the bound array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bit 0: item, bit 2: everything
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(ResourceIds.playIcon, 3);
        sViewsWithIds.put(ResourceIds.progressImage, 4);
    }

    public ViewSpecialTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0, the tagged thumbnail and title at 1 and 2, and the id-only
        // views at 3 and 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the item never trigger a rebind.
        return false;
    }

    @Override
    public void setItem(ProgramItem item) {
        this.item = item;
        // Locked so the bit cannot be lost to the read-and-clear in executeBindings.
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ProgramItem item = this.item;
        // Mask 5 covers bit 0 (setItem) and bit 2 (invalidateAll); for example, flags 4 give
        // 4&5=4, so both views are written.
        long itemDirty = dirtyFlags & 5L;
        String title;
        Uri imageUrl;
        // The item is read only when a write will follow.
        if (itemDirty != 0L && item != null) {
            title = item.getTitle();
            imageUrl = item.getImageUrl();
        } else {
            title = null;
            imageUrl = null;
        }
        // Both views are written together, so a null item clears the title and passes a null image
        // URL.
        if (itemDirty != 0L) {
            TextViewBindingAdapter.setText(titleText, title);
            ImageViewExtKt.loadImagePlain(thumbnail, imageUrl);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setItem((ProgramItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags with bit 2, which passes mask 5 on the next pass.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    public ViewSpecialTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor: slots 4 and 3 (the id-only views), then the
        // title at 2 and the thumbnail at 1.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[3], (TextView) bindings[2],
                (ImageView) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        titleText.setTag(null);
        thumbnail.setTag(null);
        setRootTag(root);
        // Runs after the views and the root tag are set, so the first rebind can write the title
        // and thumbnail.
        invalidateAll();
    }
}
