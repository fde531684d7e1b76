/*
 * Concrete binding for the mylist topic layout that copies the image URL, title, program title and
 * description of a MyListTopicData into the views. It tracks pending work in the dirtyFlags bit
 * mask: setData sets bit 0x1, invalidateAll sets bit 0x2, and each of them then asks for a rebind.
 * executeBindings takes and clears the mask under the object's lock. If either bit was set, it
 * reads the data once and writes all four views together; the subtitle and badge text views are
 * held but never written here.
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

import jp.co.dorneren.fodviewer.tv.model.mylist.MyListTopicData;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ViewMylistTopicBindingImpl extends ViewMylistTopicBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views listed here are found by resource ID and stored at the given slot of the bindings
        // array, so badge_text lands in slot 5 and subtitle in slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.badge_text, 5);
        sViewsWithIds.put(ResourceIds.subtitle, 6);
    }
    public final ConstraintLayout rootLayout;

    public ViewMylistTopicBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: slot 0 is the root layout, slots 1 to 4 are the thumbnail, title, program
        // title and description as the constructor casts them, and slots 5 and 6 come from the ID
        // table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ViewMylistTopicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the views in slots 0 to 4 get their tag cleared, leaving the tag property free for
        // other use; the two views found by ID keep theirs.
        this.rootLayout.setTag(null);
        this.description.setTag(null);
        this.thumbnail.setTag(null);
        this.title.setTag(null);
        this.programTitle.setTag(null);
        setRootTag(root);
        // Marks the layout dirty so the first executeBindings fills the views even if setData is
        // never called.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the data variable is accepted; any other ID returns false, which tells the caller
        // this layout does not declare it.
        if (BR.data == variableId) {
            setData((MyListTopicData) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped; that does no harm
                // because 0x2 alone already passes the 0x3 check in executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setData(MyListTopicData Data) {
        this.mObj = Data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // The bit is set under the lock before the rebind request, so a bind pass already running
        // either sees it or leaves it in place for the next pass.
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared in one locked step, so bits set by setData while views
        // are being written survive for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MyListTopicData data = mObj;
        Uri dataImageUrl = null;
        String dataProgramTitle = null;
        String dataTitle = null;
        String dataDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With null data all four values stay null, so the texts are cleared and
                // loadImagePlain receives a null URI.
                if (data != null) {
                    dataImageUrl = data.getImageUrl();
                    dataProgramTitle = data.getProgramTitle();
                    dataTitle = data.getTitle();
                    dataDescription = data.getDescription();
                }
        }
        // Example: after setData the mask is 0x1, and 0x1 & 0x3 is nonzero, so all four views are
        // rewritten even if only one field of the data changed.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.description, dataDescription);
            ImageViewExtKt.loadImagePlain(this.thumbnail, dataImageUrl);
            TextViewBindingAdapter.setText(this.title, dataTitle);
            TextViewBindingAdapter.setText(this.programTitle, dataProgramTitle);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
