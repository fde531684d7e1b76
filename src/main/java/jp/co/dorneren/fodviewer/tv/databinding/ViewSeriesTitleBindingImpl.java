/*
 * Fills the series title card from one ContentItem through a dirty-flag rebind. setItem stores the
 * item, sets bit 0 and requests a rebind. executeBindings snapshots and clears the flags, reads
 * the item, and sets higher local bits that record which branch each condition took. Those bits
 * decide which follow-up reads of the item happen. The subtitle is shown only when it is non-null,
 * enabled and not hidden. All writes happen together, and only when bit 0 or bit 1 is dirty. Views
 * registered only by id are exposed to the base class but never written here.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import jp.co.dorneren.fodviewer.tv.BR;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ids.ImageViewExtKt;
import app.ids.ResourceIds;

import app.pagination.ContentItem;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ViewSeriesTitleBindingImpl extends ViewSeriesTitleBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding tag are placed at slots 8 to 16 of the bound array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bit 0: item, bit 1: everything, higher bits: evaluated conditions
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(ResourceIds.frame, 8);
        sViewsWithIds.put(ResourceIds.overlayImage, 9);
        sViewsWithIds.put(ResourceIds.titleNumber, 10);
        sViewsWithIds.put(ResourceIds.episodeLabel, 11);
        sViewsWithIds.put(ResourceIds.playIcon, 12);
        sViewsWithIds.put(ResourceIds.progressImage, 13);
        sViewsWithIds.put(ResourceIds.contentLayout, 14);
        sViewsWithIds.put(ResourceIds.rankText, 15);
        sViewsWithIds.put(ResourceIds.captionText, 16);
    }

    public ViewSeriesTitleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seventeen slots cover tagged views 0 to 7 and the nine id-only views registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so the item's own changes do not trigger a rebind;
        // only a new setItem call does.
        return false;
    }

    @Override
    public void setItem(ContentItem item) {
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
        ContentItem item = this.item;
        String subtitle = null;
        Uri imageUrl = null;
        // Mask 3 is true after setItem (bit 0) or invalidateAll (bit 1); with neither, nothing
        // below is written.
        long itemDirty = dirtyFlags & 3L;
        int durationVisibility;
        String title;
        int newVisibility;
        int badgeVisibility;
        int favoriteVisibility;
        boolean hasSubtitle;
        if (itemDirty != 0L) {
            boolean hasDuration;
            boolean hasNew;
            boolean hasBadge;
            boolean isFavorite;
            // A null item leaves every flag false and the title null, which hides the four flag
            // views.
            if (item != null) {
                imageUrl = item.getImageUrl();
                hasDuration = item.hasDuration();
                subtitle = item.getSubtitle();
                title = item.getTitle();
                hasNew = item.hasNew();
                hasBadge = item.hasBadge();
                isFavorite = item.isFavorite();
            } else {
                imageUrl = null;
                title = null;
                hasDuration = false;
                hasNew = false;
                hasBadge = false;
                isFavorite = false;
            }
            if (itemDirty != 0L) {
                // These higher bits live only in the local copy; they steer the later branches and
                // are never stored back to the field.
                dirtyFlags |= hasDuration ? 8192L : 4096L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasNew ? 128L : 64L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasBadge ? 2048L : 1024L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= isFavorite ? 8L : 4L;
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so each flag view is either shown or removed
            // from the layout.
            durationVisibility = hasDuration ? 0 : 8;
            hasSubtitle = subtitle != null;
            newVisibility = hasNew ? 0 : 8;
            badgeVisibility = hasBadge ? 0 : 8;
            favoriteVisibility = isFavorite ? 0 : 8;
            // Bit 0x200 records a non-null subtitle, and only then is isSubtitleEnabled read
            // below.
            if ((dirtyFlags & 3L) != 0L) {
                if (hasSubtitle) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            subtitle = null;
            title = null;
            durationVisibility = 0;
            newVisibility = 0;
            hasSubtitle = false;
            badgeVisibility = 0;
            favoriteVisibility = 0;
        }
        boolean subtitleEnabled;
        // The enabled check is skipped for a null subtitle, so the item is not asked about a
        // subtitle it lacks.
        if ((0x200L & dirtyFlags) != 0L && item != null) {
            subtitleEnabled = item.isSubtitleEnabled();
        } else {
            subtitleEnabled = false;
        }
        long subtitleDirty = dirtyFlags & 3L;
        if (subtitleDirty != 0L) {
            // Forces false for a missing subtitle, whatever the item reports.
            if (!hasSubtitle) {
                subtitleEnabled = false;
            }
            if (subtitleDirty != 0L) {
                if (subtitleEnabled) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
        } else {
            subtitleEnabled = false;
        }
        boolean showSubtitle;
        // isSubtitleHidden is consulted only when 0x8000 was set, meaning the subtitle is present
        // and enabled.
        if ((dirtyFlags & 0x8000L) != 0L) {
            showSubtitle = !(item != null ? item.isSubtitleHidden() : false);
        } else {
            showSubtitle = false;
        }
        long visibilityDirty = dirtyFlags & 3L;
        int subtitleVisibility;
        if (visibilityDirty != 0L) {
            // An example: subtitle "A", enabled true, hidden false gives showSubtitle true and
            // visibility 0; with hidden true, or with a null subtitle, it ends as 8.
            if (!subtitleEnabled) {
                showSubtitle = false;
            }
            if (visibilityDirty != 0L) {
                dirtyFlags |= showSubtitle ? 32L : 16L;
            }
            subtitleVisibility = showSubtitle ? 0 : 8;
        } else {
            subtitleVisibility = 0;
        }
        if ((dirtyFlags & 3L) != 0L) {
            // Every view is written in a single block so that text, visibility and image always
            // come from the same snapshot of the item.
            TextViewBindingAdapter.setText(subtitleText, subtitle);
            subtitleText.setVisibility(subtitleVisibility);
            badgeText.setVisibility(badgeVisibility);
            durationText.setVisibility(durationVisibility);
            newLabel.setVisibility(newVisibility);
            favoriteBadge.setVisibility(favoriteVisibility);
            // A null imageUrl is passed straight through whenever the item is null.
            ImageViewExtKt.loadImagePlain(thumbnail, imageUrl);
            TextViewBindingAdapter.setText(titleText, title);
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
            setItem((ContentItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone passes the mask-3 checks, so the first pass after construction writes
            // every view.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public ViewSeriesTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from the layout's tags and from sViewsWithIds; the order of arguments
        // has to match the base constructor's parameter list.
        super(bindingComponent, root, 0, (LinearLayout) bindings[14], (TextView) bindings[6], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[16], (TextView) bindings[5],
                (TextView) bindings[15], (ImageView) bindings[1], (ImageView) bindings[9], (ImageView) bindings[13],
                (TextView) bindings[10], (TextView) bindings[11], (ImageView) bindings[12], (TextView) bindings[2],
                (FrameLayout) bindings[8]);
        // Clears the binding tags on the tagged views once they are captured; the id-only views
        // never carried one.
        subtitleText.setTag(null);
        badgeText.setTag(null);
        durationText.setTag(null);
        newLabel.setTag(null);
        favoriteBadge.setTag(null);
        thumbnail.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
