/*
 * Concrete binding for the campaign layout that exposes views but binds no variables. The
 * constructor maps the view tree into a 13-slot array: sViewsWithIds places each id-bearing view
 * at a fixed index, and the root goes to slot 0. It then hands the slots to the parent constructor
 * in that constructor's parameter order. dirtyFlags tracks whether a rebind is pending;
 * invalidateAll sets it and executeBindings clears it.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ResourceIds;

public class ActivityCampaignBindingImpl extends ActivityCampaignBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * dirtyFlags starts at -1 in the constructor, is set to 1 by invalidateAll and to 0 by
     * executeBindings; any nonzero value counts as pending.
     */
    public long dirtyFlags;

    public ActivityCampaignBindingImpl(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 13, sIncludes, sViewsWithIds));
    }

    public ActivityCampaignBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component,
                view,
                0,
                (Guideline) bindings[1],
                (ImageView) bindings[2],
                (RecyclerView) bindings[4],
                (TextView) bindings[8],
                (FrameLayout) bindings[12],
                (BrowseFrameLayout) bindings[0],
                (Button) bindings[11],
                (Button) bindings[10],
                (ScrollView) bindings[6],
                (View) bindings[5],
                (View) bindings[3],
                (Button) bindings[9],
                (TextView) bindings[7]);
        this.dirtyFlags = -1L;
        // Clears the tag the layout put on the root view; setRootTag then stores this binding on
        // the root so later bind calls on that view can find it.
        this.browseFrameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int variableId, Object variable, int viewDataBindingKey) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so executeBindings only clears the pending flag,
        // which makes hasPendingBindings false until the next invalidateAll.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so this always returns false and leaves the binding
        // unchanged.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds.put(ResourceIds.campaignGuideline, 1);
        sViewsWithIds.put(ResourceIds.campaignThumbnail, 2);
        sViewsWithIds.put(ResourceIds.campaignGuideHorizontal, 3);
        sViewsWithIds.put(ResourceIds.campaignDatails, 4);
        sViewsWithIds.put(ResourceIds.campaignDetailDivider, 5);
        sViewsWithIds.put(ResourceIds.campaignScrollView, 6);
        sViewsWithIds.put(ResourceIds.campaignSubtitleShowYoutube, 7);
        sViewsWithIds.put(ResourceIds.campaignTitle, 8);
        sViewsWithIds.put(ResourceIds.campaignShowMoreButton, 9);
        sViewsWithIds.put(ResourceIds.buttonCampaignThumbnail, 10);
        sViewsWithIds.put(ResourceIds.buttonCampaignKv, 11);
        sViewsWithIds.put(ResourceIds.campaignFrameLayout, 12);
    }
}
