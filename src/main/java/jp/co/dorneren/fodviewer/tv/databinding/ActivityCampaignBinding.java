/*
 * Abstract data binding for the campaign activity layout, holding final references to its views,
 * which a concrete subclass fills through the constructor. inflate and bind pass the layout id
 * activityCampaign and a null component to ViewDataBinding, which returns the binding built for
 * that layout, such as ActivityCampaignBindingImpl.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ResourceIds2;

public abstract class ActivityCampaignBinding extends ViewDataBinding {
    public final Guideline guideline;
    public final ImageView campaignThumbnail;

    public final RecyclerView campaignDatails;

    public final TextView campaignTitle;
    public final FrameLayout frameLayout;
    /**
     * This is the layout's root view, taken from slot 0 of the mapped bindings rather than found
     * through a view id.
     */
    public final BrowseFrameLayout browseFrameLayout;
    public final Button buttonCampaignKv;
    public final Button buttonCampaignThumbnail;
    public final ScrollView scrollView;
    public final View detailDivider;
    public final View guideHorizontal;
    public final Button showMoreButton;
    public final TextView subtitleShowYoutube;

    /**
     * localFieldCount is the number of observable fields the binding tracks and goes straight to
     * ViewDataBinding; ActivityCampaignBindingImpl passes 0.
     */
    public ActivityCampaignBinding(Object component, View view, int localFieldCount, Guideline guideline, ImageView campaignThumbnail, RecyclerView campaignDatails, TextView campaignTitle, FrameLayout frameLayout, BrowseFrameLayout browseFrameLayout, Button buttonCampaignKv, Button buttonCampaignThumbnail, ScrollView scrollView, View detailDivider, View guideHorizontal, Button showMoreButton, TextView subtitleShowYoutube) {
        super(component, view, localFieldCount);
        this.guideline = guideline;
        this.campaignThumbnail = campaignThumbnail;
        this.campaignDatails = campaignDatails;
        this.campaignTitle = campaignTitle;
        this.frameLayout = frameLayout;
        this.browseFrameLayout = browseFrameLayout;
        this.buttonCampaignKv = buttonCampaignKv;
        this.buttonCampaignThumbnail = buttonCampaignThumbnail;
        this.scrollView = scrollView;
        this.detailDivider = detailDivider;
        this.guideHorizontal = guideHorizontal;
        this.showMoreButton = showMoreButton;
        this.subtitleShowYoutube = subtitleShowYoutube;
    }

    /**
     * Creates a detached view tree, with no parent and attachToRoot false, so the caller must
     * attach the root view itself.
     */
    public static ActivityCampaignBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateView(inflater, null);
    }

    public static ActivityCampaignBinding bind(View root) {
        DataBindingUtil.getDefaultComponent();
        return bindView(root, null);
    }

    public static ActivityCampaignBinding inflateView(LayoutInflater inflater, Object component) {
        return (ActivityCampaignBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds2.activityCampaign, null, false, component);
    }

    /**
     * ViewDataBinding.bind chooses the binding class from the layout id, so root must be a view
     * inflated from activityCampaign; the result is then cast to ActivityCampaignBinding.
     */
    public static ActivityCampaignBinding bindView(View root, Object component) {
        return (ActivityCampaignBinding) ViewDataBinding.bind(component, root, ResourceIds2.activityCampaign);
    }
}
