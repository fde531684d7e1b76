/*
 * Binds the cast layout to three variables, each with its own dirty bit: name is 0x1, cast is 0x2,
 * visibility is 0x4, and 0x8 means a full rebind. The name is formatted into the title through a
 * string resource. The thumbnail is loaded from the image URL of the cast's first related program.
 * The visibility value goes to the root ConstraintLayout through VisibilityBindingAdapter. Setters
 * request a rebind, and executeBindings applies only the parts whose bit or 0x8 is set.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.view.View;

import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem;

import androidx.databinding.adapters.TextViewBindingAdapter;
import binding.VisibilityBindingAdapter;
import shared.Ids;
import app.ids.ImageViewExtKt;
import shared.Strings;

public class LayoutHomeCastBindingImpl extends LayoutHomeCastBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The guideline is reached by id, not by binding tag, and lands in slot 3.
        sViewsWithIds.put(Ids.guideline, 3);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutHomeCastBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root) {
        // Slots filled here, matching the casts below: 0 is the root, 1 the titleView, 2 the
        // thumbnail and 3 the guideline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public LayoutHomeCastBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
        );
        // Tags are cleared only on the tag-mapped views. The guideline was found by id and is left
        // as is.
        this.thumbnail.setTag(null);
        this.titleView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for the cast, name and visibility ids, and false for any other id.
        if (BR.cast == variableId) {
            setCast((jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse) variable);
        } else if (BR.name == variableId) {
            setName((java.lang.String) variable);
        } else if (BR.visibility == variableId) {
            setVisibility((java.lang.Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 falls in all three masks (0x9, 0xa, 0xc), so the first pass sets the title,
            // the thumbnail and the visibility.
            mDirtyFlags = 0x8L;
        }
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
    public void setCast(jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse Cast) {
        this.mCast = Cast;
        synchronized(this) {
            // Cast uses bit 0x2 even though its setter comes first. The masks in executeBindings
            // rely on this mapping.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setName(java.lang.String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setVisibility(java.lang.Integer Visibility) {
        this.mVisibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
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
            // Taking and clearing the mask in one locked step keeps a setter racing with binding
            // from losing its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = this.mName;
        jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse cast = this.mCast;
        java.lang.Integer visibility = this.mVisibility;
        java.lang.String titleViewAndroidStringCastNameNameString = null;
        java.util.List<ProgramItem> castGetRelatedPrograms = null;
        int visibilityInt = 0;
        ProgramItem programItem = null;
        android.net.Uri programItemGetImageUrl = null;

        if ((dirtyFlags & 0x9L) != 0) {

                // Runs when name's bit 0x1 or 0x8 is set. The title text is the cast_name resource
                // formatted with the name.
                titleViewAndroidStringCastNameNameString = titleView.getResources().getString(Strings.cast_name, name);
        }
        if ((dirtyFlags & 0xaL) != 0) {


                // Each step runs only if the previous one gave a non-null value. For example, a
                // null cast, a null list or an empty list all leave the URL null, and null is then
                // handed to loadImageSimple.
                if (cast != null) {
                    castGetRelatedPrograms = cast.getRelatedPrograms();
                }
                if (castGetRelatedPrograms != null) {
                    // first related program, or null when the list is too short
                    programItem = androidx.databinding.ViewDataBinding.getFromList(castGetRelatedPrograms, 0);
                }
                if (programItem != null) {
                    programItemGetImageUrl = programItem.getImageUrl();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // A null visibility unboxes to 0, which equals View.VISIBLE.
                visibilityInt = androidx.databinding.ViewDataBinding.safeUnbox(visibility);
        }
        // Writes use the same masks as the computations. After only setVisibility, the mask is
        // 0x4, so the image and the title are left untouched.
        if ((dirtyFlags & 0xaL) != 0) {

            ImageViewExtKt.loadImageSimple(this.thumbnail, programItemGetImageUrl);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, titleViewAndroidStringCastNameNameString);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            VisibilityBindingAdapter.setVisibility(this.mboundView0, visibilityInt);
        }
    }
    // bits 0-2 mark changed variables, bit 3 requests a full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
