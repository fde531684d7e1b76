/*
 * Binds the special-detail screen's views to a SpecialDetailApiResponse through the data binding
 * framework. The static id table gives each id'd view a slot in the bindings array, and the
 * three-argument constructor casts those slots into the parent's view fields and schedules a first
 * pass through invalidateAll. setResponse stores the response, sets dirty bit 1 and requests a
 * rebind. A later executeBindings takes and clears the flags under the lock, reads the title,
 * description and background color, and writes them to the container background and the two bound
 * text views. A null response leaves null text and color 0.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.ids.ResourceIds;

import jp.co.dorneren.fodviewer.tv.model.special.SpecialDetailApiResponse;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import special.SpecialDetailViewModel;

public class ActivitySpecialDetailBindingImpl extends ActivitySpecialDetailBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout view ids to slots 4 to 10 of the bindings array; slots 0 to 3 hold the four
        // views whose tags the constructor clears below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.special_detail_guideline, 4);
        sViewsWithIds.put(ResourceIds.special_detail_second_frame, 5);
        sViewsWithIds.put(ResourceIds.special_detail_image, 6);
        sViewsWithIds.put(ResourceIds.special_detail_first_frame, 7);
        sViewsWithIds.put(ResourceIds.special_detail_list, 8);
        sViewsWithIds.put(ResourceIds.special_detail_text, 9);
        sViewsWithIds.put(ResourceIds.special_detail_grid, 10);
    }
    // views
    @NonNull
    public final ConstraintLayout container;

    public ActivitySpecialDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the length of the bindings array, one slot for each index 0 to 10 that the
        // three-argument constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ActivitySpecialDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.leanback.widget.BrowseFrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (androidx.leanback.widget.HorizontalGridView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            );
        // Clears the tags on the four views taken from slots 0 to 3, leaving the root frame,
        // container and both bound text views untagged.
        this.browseFrame.setTag(null);
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Sets the dirty bits so the first executeBindings pass writes every bound value even if
        // no response has been set yet.
        invalidateAll();
    }

    /**
     * Bit 1 marks a new response and bit 4 is what invalidateAll sets; starting at -1 turns on
     * every bit, so hasPendingBindings is true from construction.
     */
    public long mDirtyFlags = -1;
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the response and handler ids, so any other variable id is reported
        // back as not handled by this layout.
        if (BR.response == variableId) {
            setResponse((SpecialDetailApiResponse) variable);
        } else if (BR.handler == variableId) {
            setHandler((SpecialDetailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags instead of OR-ing them in; the value 4 still passes the 0x5
            // test in executeBindings because 4 & 5 = 4.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // No observable fields are bound (local field count 0), so no field change is ever
        // reported.
        return false;
    }

    @Override
    public void setResponse(@Nullable SpecialDetailApiResponse Response) {
        this.specialResponse = Response;
        synchronized(this) {
            // Bit 1 makes the next executeBindings pass reread the response; the lock keeps it
            // from racing the read-and-clear there.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable SpecialDetailViewModel Handler) {
        // Stores the handler only; executeBindings reads no handler value, so no dirty bit or
        // rebind request follows.
        this.specialHandler = Handler;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under one lock means a setResponse arriving during this pass
            // sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpecialDetailApiResponse specialResponse = this.specialResponse;

        java.lang.String specialResponseTitle = null;
        java.lang.String specialResponseDescription = null;
        int specialResponseBackgroundColor = 0;

        // 0x5 covers bit 1 (new response) and bit 4 (invalidateAll); for example flags of 1 give 1
        // & 5 = 1, so the response values are read.
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null response the locals keep null and 0, so both text views get null text
            // and the background is built from color 0.
            if (specialResponse != null) {
                // read specialResponse.title
                specialResponseTitle = specialResponse.getTitle();
                // read specialResponse.backgroundColor
                specialResponseBackgroundColor = specialResponse.getBackgroundColor();
                // read specialResponse.description
                specialResponseDescription = specialResponse.getDescription();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Converters wraps the int color in a ColorDrawable, which ViewBindingAdapter sets as
            // the container background.
            ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(specialResponseBackgroundColor));
            TextViewBindingAdapter.setText(this.titleText, specialResponseDescription);
            TextViewBindingAdapter.setText(this.descriptionText, specialResponseTitle);
        }
    }
}
