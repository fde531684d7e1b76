/*
 * Implements the episode binding. It locates twenty views with mapBindings, passes them to the
 * abstract superclass, and keeps two bindable variables in sync with those views. setEpisodeDetail
 * and setProgramMetadata store their value, set a dirty bit and request a rebind, while
 * invalidateAll replaces all bits with a full-rebind bit. executeBindings copies and clears the
 * bits under the object's lock and derives text and visibility values from whichever variables are
 * dirty. It then writes them to descriptionText, priceText and the three icon views.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ids.ResourceIds;

import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeDetailApiResponse;
import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeId;
import jp.co.dorneren.fodviewer.tv.model.program.ProgramMetadata;

public class ViewSeriesDetailEpisodeBindingImpl extends ViewSeriesDetailEpisodeBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers give the index where mapBindings stores each view that has an id, in the
     * twenty-entry array the constructor then reads by index.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.introductionConstraintLayout, 6);
        sViewsWithIds.put(ResourceIds.itemLabelLinearLayout, 7);
        sViewsWithIds.put(ResourceIds.descriptionLabelText, 8);
        sViewsWithIds.put(ResourceIds.priceLabelFrameLayout, 9);
        sViewsWithIds.put(ResourceIds.priceLabelText, 10);
        sViewsWithIds.put(ResourceIds.priceText, 11);
        sViewsWithIds.put(ResourceIds.button2, 12);
        sViewsWithIds.put(ResourceIds.appendFrameLayout, 13);
        sViewsWithIds.put(ResourceIds.ngText, 14);
        sViewsWithIds.put(ResourceIds.itemLinearLayout, 15);
        sViewsWithIds.put(ResourceIds.autoFlagText, 16);
        sViewsWithIds.put(ResourceIds.autoVodFlagImage, 17);
        sViewsWithIds.put(ResourceIds.freeFlagText, 18);
        sViewsWithIds.put(ResourceIds.autoFreeFlagImage, 19);
    }

    // 0x1: programMetadata changed, 0x2: episodeDetail changed, 0x8: full rebind requested
    public long mDirtyFlags = -1L;

    public ViewSeriesDetailEpisodeBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has twenty slots; those not listed in sViewsWithIds are filled by mapBindings
        // without an entry here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    public ViewSeriesDetailEpisodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        // Views are handed over in the superclass parameter order, each cast from its bindings
        // slot; a slot holding a different view type throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[16]
                , (android.widget.Button) bindings[17]
                , (android.widget.TextView) bindings[13]
                , (jp.co.dorneren.fodviewer.tv.ui.custom.view.EllipsizeTextView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (androidx.leanback.widget.BrowseFrameLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.FrameLayout) bindings[15]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[2]
                , (com.airbnb.lottie.LottieAnimationView) bindings[19]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.TextView) bindings[14]
        );
        // The views that receive bound values, plus the root item, have their tags cleared after
        // mapping; the root is then tagged with this binding.
        this.descriptionText.setTag(null);
        this.item.setTag(null);
        this.priceText.setTag(null);
        this.rentalIcon1.setTag(null);
        this.rentalIcon2.setTag(null);
        this.rentalTicketIcon.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x8 so the first pass writes every bound view, using null
        // variables if none were set.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setEpisodeDetail(EpisodeDetailApiResponse EpisodeDetail) {
        this.mEpisodeDetail = EpisodeDetail;
        synchronized (this) {
            // ORing keeps any other pending bit, such as 0x8 from construction or 0x1 from the
            // metadata setter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setProgramMetadata(ProgramMetadata ProgramMetadata) {
        this.mProgramMetadata = ProgramMetadata;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock that the setters use means a concurrent setter's bit
        // either lands in this snapshot or waits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProgramMetadata programMetadata = mProgramMetadata;
        EpisodeDetailApiResponse episodeDetail = mEpisodeDetail;
        // These defaults stay as they are when a variable is null; the three visibility values are
        // always overwritten in the 0xa branch before being written to views.
        java.lang.String programMetadataTitle = null;
        java.lang.String episodeDetailDescription = null;
        int altVoiceVisibility = 0;
        int subbedVisibility = 0;
        int dubbedVisibility = 0;

        // 0x9 is the programMetadata bit 0x1 plus the full-rebind bit 0x8; with flags 0x8 and no
        // metadata set, the title stays null and priceText is cleared.
        if ((dirtyFlags & 0x9L) != 0 && programMetadata != null) {
            programMetadataTitle = programMetadata.getTitle();
        }
        // 0xa is the episodeDetail bit 0x2 plus 0x8; a null episodeDetail leaves all three ids
        // null, so every icon is hidden and the description is set to null.
        if ((dirtyFlags & 0xaL) != 0) {
            EpisodeId episodeDetailDubbedEpisodeId = null;
            EpisodeId episodeDetailAltVoiceEpisodeId = null;
            EpisodeId episodeDetailSubbedEpisodeId = null;
            if (episodeDetail != null) {
                episodeDetailDubbedEpisodeId = episodeDetail.getDubbedEpisodeId();
                episodeDetailDescription = episodeDetail.getDescription();
                episodeDetailAltVoiceEpisodeId = episodeDetail.getAltVoiceEpisodeId();
                episodeDetailSubbedEpisodeId = episodeDetail.getSubbedEpisodeId();
            }
            boolean hasDubbedEpisode = episodeDetailDubbedEpisodeId != null;
            boolean hasAltVoiceEpisode = episodeDetailAltVoiceEpisodeId != null;
            boolean hasSubbedEpisode = episodeDetailSubbedEpisodeId != null;

            // Records which way each presence check went as a pair of extra bits in the local copy
            // only: dubbed 0x80 or 0x40, alt voice 0x200 or 0x100, subbed 0x20 or 0x10; the shared
            // mDirtyFlags is not touched.
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= hasDubbedEpisode ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= hasAltVoiceEpisode ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0xaL) != 0) {
                dirtyFlags |= hasSubbedEpisode ? 0x20L : 0x10L;
            }

            // A present id gives VISIBLE and an absent one GONE, so a hidden icon takes no layout
            // space; for example, a dubbed id with null alt voice and subbed ids makes
            // rentalTicketIcon visible and hides rentalIcon1 and rentalIcon2.
            dubbedVisibility = hasDubbedEpisode ? android.view.View.VISIBLE : android.view.View.GONE;
            altVoiceVisibility = hasAltVoiceEpisode ? android.view.View.VISIBLE : android.view.View.GONE;
            subbedVisibility = hasSubbedEpisode ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Views are written only after all values are computed, and only for the dirty group, so
        // setting program metadata alone leaves the description and icons unchanged.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, episodeDetailDescription);
            this.rentalIcon1.setVisibility(altVoiceVisibility);
            this.rentalIcon2.setVisibility(subbedVisibility);
            this.rentalTicketIcon.setVisibility(dubbedVisibility);
        }
        // priceText receives the program metadata title, or null when no metadata is set.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, programMetadataTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1 before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each recognised id goes to its setter through a cast that throws ClassCastException for
        // a value of the wrong type; unknown ids return false without changing anything.
        if (BR.episodeDetail == variableId) {
            setEpisodeDetail((EpisodeDetailApiResponse) variable);
        } else if (BR.programMetadata == variableId) {
            setProgramMetadata((ProgramMetadata) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 drops any pending 0x1 or 0x2 bits, and the next pass still rewrites
            // both groups because 0x8 is part of both the 0x9 and 0xa masks.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
