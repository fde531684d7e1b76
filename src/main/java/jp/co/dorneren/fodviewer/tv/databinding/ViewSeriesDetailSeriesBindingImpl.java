/*
 * Fills the series detail layout from three variables: a Notice, a ProgramMetadata and a
 * SeriesDetailViewModel. Each setter sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and recomputes only the
 * view groups whose inputs changed. Notice drives the two message buttons, and programMetadata
 * drives the title, description, cast and label badges. programMetadata and the view model
 * together drive the two broadcast texts. The constructor locates every view through mapBindings
 * with the slot table built in the static block, then calls invalidateAll so the first pass writes
 * everything.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds;
import app.ids.StringIds;

import java.time.LocalDateTime;

import java.util.List;

import jp.co.dorneren.fodviewer.tv.model.program.LabelType;
import jp.co.dorneren.fodviewer.tv.model.program.MessageData;
import jp.co.dorneren.fodviewer.tv.model.program.Notice;
import jp.co.dorneren.fodviewer.tv.model.program.ProgramMetadata;
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ViewSeriesDetailSeriesBindingImpl extends ViewSeriesDetailSeriesBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps view resource ids to slots in the bindings array that mapBindings fills. Slots 11
        // to 38 come from this table; slot 0 is the root, and slots 1 to 10 are the views with
        // bound values. For example, ResourceIds.switcher goes to slot 12, which the constructor
        // casts to ViewSwitcher.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.contentLayout, 11);
        sViewsWithIds.put(ResourceIds.switcher, 12);
        sViewsWithIds.put(ResourceIds.headerLayout, 13);
        sViewsWithIds.put(ResourceIds.episodeNumberText, 14);
        sViewsWithIds.put(ResourceIds.releaseDateText, 15);
        sViewsWithIds.put(ResourceIds.ratingText, 16);
        sViewsWithIds.put(ResourceIds.tagText, 17);
        sViewsWithIds.put(ResourceIds.genreText, 18);
        sViewsWithIds.put(ResourceIds.expiryText, 19);
        sViewsWithIds.put(ResourceIds.seasonText, 20);
        sViewsWithIds.put(ResourceIds.badgeLayout, 21);
        sViewsWithIds.put(ResourceIds.favoriteImage, 22);
        sViewsWithIds.put(ResourceIds.arrowImage, 23);
        sViewsWithIds.put(ResourceIds.shareImage, 24);
        sViewsWithIds.put(ResourceIds.headerText, 25);
        sViewsWithIds.put(ResourceIds.footerLayout, 26);
        sViewsWithIds.put(ResourceIds.episodeText, 27);
        sViewsWithIds.put(ResourceIds.detailLayout, 28);
        sViewsWithIds.put(ResourceIds.actionLayout, 29);
        sViewsWithIds.put(ResourceIds.noticeContainer, 30);
        sViewsWithIds.put(ResourceIds.retryButton, 31);
        sViewsWithIds.put(ResourceIds.logoImage, 32);
        sViewsWithIds.put(ResourceIds.pictureImage, 33);
        sViewsWithIds.put(ResourceIds.playButtonContainer, 34);
        sViewsWithIds.put(ResourceIds.playButton, 35);
        sViewsWithIds.put(ResourceIds.thumbnailImage, 36);
        sViewsWithIds.put(ResourceIds.loadingAnimation, 37);
        sViewsWithIds.put(ResourceIds.favoriteButton, 38);
    }

    public ViewSeriesDetailSeriesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is the slot count: the root, ten bound views and twenty-eight id-mapped views, which
        // is the highest slot 38 plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Slot number, not field order, ties each view to its parameter. For example, bindings[1] is
     * exclusiveBadge, [2] is pg12Badge and [3] is r15Badge. Changing the table or this list
     * without the other swaps views or fails a cast.
     */
    public ViewSeriesDetailSeriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ViewSwitcher) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[34]
            , (android.widget.Button) bindings[35]
            , (android.widget.Button) bindings[38]
            , (android.widget.FrameLayout) bindings[30]
            , (android.widget.Button) bindings[31]
            , (com.airbnb.lottie.LottieAnimationView) bindings[37]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (androidx.leanback.widget.BrowseFrameLayout) bindings[0]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[8]
            , (jp.co.dorneren.fodviewer.tv.ui.custom.view.EllipsizeTextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[23]
            );
        // The eleven views with bound values, root included, lose their layout tags now that
        // mapBindings has read them. setRootTag then marks the root with this binding so bind can
        // find it again.
        this.broadcastEndText.setTag(null);
        this.broadcastDateText.setTag(null);
        this.pg12Badge.setTag(null);
        this.r15Badge.setTag(null);
        this.exclusiveBadge.setTag(null);
        this.appealButton.setTag(null);
        this.importantButton.setTag(null);
        this.browseFrame.setTag(null);
        this.castNameText.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Schedules a full first pass, so every bound view is written even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Nothing here is observed field by field, so a change notification never causes a rebind
        // through this path.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes a generic variable id to the matching typed setter. Returning false tells the
        // caller that this layout has no such variable, and a value of the wrong type fails the
        // cast.
        if (BR.notice == variableId) {
            setNotice((Notice) variable);
        } else if (BR.programMetadata == variableId) {
            setProgramMetadata((ProgramMetadata) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((SeriesDetailViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the whole-layout bit. Every mask in executeBindings (0x9, 0xe, 0xa)
                // includes it, so all view groups are rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including the whole-layout bit, means executeBindings has not yet
            // consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setNotice(@Nullable Notice Notice) {
        this.notice = Notice;
        synchronized(this) {
            // Bit 0x1 is only in the 0x9 mask, so a new notice rebinds the two message buttons and
            // nothing else.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setProgramMetadata(@Nullable ProgramMetadata ProgramMetadata) {
        this.programMetadata = ProgramMetadata;
        synchronized(this) {
            // Bit 0x2 is in both the 0xa and 0xe masks, so new metadata refreshes the badges,
            // title, description, cast and both broadcast texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SeriesDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is only in the 0xe mask: a new view model reformats the broadcast texts and
            // leaves the badges and titles alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared inside the lock, so a setter called during this pass
        // marks work for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so the whole pass works on one set of values
        // even if a setter replaces a field partway through.
        Notice notice = this.notice;
        ProgramMetadata programMetadata = this.programMetadata;
        SeriesDetailViewModel viewModel = this.viewModel;
        String importantTitle = null;
        String appealTitle = null;
        int pg12Visibility = 0;
        int r15Visibility = 0;
        int exclusiveVisibility = 0;
        String titleProgramMetadata = null;
        String descriptionProgramMetadata = null;
        String castNameProgramMetadata = null;
        String broadcastEndString = null;
        String broadcastDateString = null;

        // 0x9 is the notice bit plus the whole-layout bit. A null notice, or a null important or
        // appeal message, leaves the matching title null, and that null is then written as the
        // button text.
        if ((dirtyFlags & 0x9L) != 0) {
            MessageData important = null;
            MessageData appeal = null;
            if (notice != null) {
                important = notice.getImportant();
                appeal = notice.getAppeal();
            }
            if (important != null) {
                importantTitle = important.getTitle();
            }
            if (appeal != null) {
                appealTitle = appeal.getTitle();
            }
        }
        // 0xe covers programMetadata, viewModel and the whole-layout bit. The inner 0xa check
        // (programMetadata or whole layout) skips the label and text lookups when only the view
        // model changed.
        if ((dirtyFlags & 0xeL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                List<LabelType> labels = null;
                if (programMetadata != null) {
                    titleProgramMetadata = programMetadata.getTitle();
                    labels = programMetadata.getLabels();
                    descriptionProgramMetadata = programMetadata.getDescription();
                    castNameProgramMetadata = programMetadata.getCastName();
                }
                boolean isR15 = false;
                boolean isExclusive = false;
                boolean isPg12 = false;
                // With no metadata or no label list, every badge flag stays false. For example,
                // labels containing only PG_12 give pg12 VISIBLE and leave r15 and exclusive GONE.
                if (labels != null) {
                    isR15 = labels.contains(LabelType.R_15);
                    isExclusive = labels.contains(LabelType.EXCLUSIVE);
                    isPg12 = labels.contains(LabelType.PG_12);
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    dirtyFlags |= isR15 ? 0x80L : 0x40L;
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    dirtyFlags |= isExclusive ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    dirtyFlags |= isPg12 ? 0x20L : 0x10L;
                }
                r15Visibility = isR15 ? android.view.View.VISIBLE : android.view.View.GONE;
                exclusiveVisibility = isExclusive ? android.view.View.VISIBLE : android.view.View.GONE;
                pg12Visibility = isPg12 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Computed whenever this block runs, even for a change to the view model alone,
            // because the broadcast texts depend on both variables. When a view model exists, a
            // null metadata or end time is still passed to formatDateTime.
            LocalDateTime broadcastEnd = programMetadata != null ? programMetadata.getBroadcastEnd() : null;
            String formattedBroadcastEnd = null;
            if (viewModel != null) {
                formattedBroadcastEnd = viewModel.formatDateTime(broadcastEnd);
            }
            // Each string resource takes the formatted end time as its format argument.
            broadcastDateString = broadcastDateText.getResources().getString(StringIds.broadcastDateFormat, formattedBroadcastEnd);
            broadcastEndString = broadcastEndText.getResources().getString(StringIds.broadcastEndFormat, formattedBroadcastEnd);
        }
        // All values are computed before any view is written. TextViewBindingAdapter.setText skips
        // a view whose text has not changed.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.broadcastEndText, broadcastEndString);
            TextViewBindingAdapter.setText(this.broadcastDateText, broadcastDateString);
        }
        // Hidden badges use GONE, so they take up no layout space.
        if ((dirtyFlags & 0xaL) != 0) {
            this.pg12Badge.setVisibility(pg12Visibility);
            this.r15Badge.setVisibility(r15Visibility);
            this.exclusiveBadge.setVisibility(exclusiveVisibility);
            TextViewBindingAdapter.setText(this.castNameText, castNameProgramMetadata);
            TextViewBindingAdapter.setText(this.descriptionText, descriptionProgramMetadata);
            TextViewBindingAdapter.setText(this.titleText, titleProgramMetadata);
        }
        // Runs last, and only for notice or whole-layout changes.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.appealButton, appealTitle);
            TextViewBindingAdapter.setText(this.importantButton, importantTitle);
        }
    }
    /**
     * Starts with every bit set, so the binding counts as pending from construction. The
     * constructor's invalidateAll narrows it to 0x8 before any pass runs. Setters and
     * invalidateAll only ever set the four bits listed below.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notice
        flag 1 (0x2L): programMetadata
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
