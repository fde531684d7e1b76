/*
 * Pushes a rental program item and its view holder into the rental row's views: the thumbnail
 * loads the item's image URL, and the title shows the holder's rental limit text. Neither variable
 * is observed, so the views change only when a setter or invalidateAll runs. setProgramItem sets
 * bit 0x1, setProgramStatus 0x2 and invalidateAll 0x4. executeBindings reloads the image under
 * mask 0x5 and the text under mask 0x6, so each setter touches only its own view.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.ids.ImageViewExtKt;
import app.ids.ResourceIds;

import mylist.rental.MyListRentalFragment;

import jp.co.dorneren.fodviewer.tv.model.rental.RentalProgramItem;

public class ViewMylistRentalBindingImpl extends ViewMylistRentalBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The container has an id but no binding expression; mapBindings places it at index 3, and
        // the constructor leaves its tag alone.
        sViewsWithIds.put(ResourceIds.container, 3);
    }

    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public ViewMylistRentalBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ViewMylistRentalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares zero local fields, so nothing here is observed for changes, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[3]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        thumbnail.setTag(null);
        title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.programItem == variableId) {
            setProgramItem((RentalProgramItem) variable);
        } else if (BR.programStatus == variableId) {
            setProgramStatus((MyListRentalFragment.RentalAdapter.RentalViewHolder) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 lies in both masks, so the first pass after construction loads the image and
            // sets the title.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setProgramItem(RentalProgramItem programItem) {
        this.programItem = programItem;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setProgramStatus(MyListRentalFragment.RentalAdapter.RentalViewHolder programStatus) {
        this.programStatus = programStatus;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RentalProgramItem programItem = this.programItem;
        String programStatusRentalLimitText = null;
        MyListRentalFragment.RentalAdapter.RentalViewHolder programStatus = this.programStatus;
        Uri programItemImageUrl = null;

        // A null item leaves the URL null, and that null is still passed to loadImagePlain.
        if ((dirtyFlags & 0x5L) != 0) {
            if (programItem != null) {
                programItemImageUrl = programItem.getImageUrl();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The title text comes from the holder's getRentalLimitText, not from the program
            // item; a null holder gives a null text.
            if (programStatus != null) {
                programStatusRentalLimitText = programStatus.getRentalLimitText();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ImageViewExtKt.loadImagePlain(this.thumbnail, programItemImageUrl);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, programStatusRentalLimitText);
        }
    }
}
