/*
 * Holds typed references to the special detail layout's views, including a RecyclerView and a
 * HorizontalGridView for lists. It also has two mutable slots, one for a SpecialDetailViewModel
 * handler and one for a SpecialDetailApiResponse. Static factories create instances using the
 * special detail layout id. setHandler and setResponse are abstract, so a subclass decides how the
 * two slots are filled, and the subclass also supplies the views through the constructor.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.ResourceIds2;

import jp.co.dorneren.fodviewer.tv.model.special.SpecialDetailApiResponse;

import special.SpecialDetailViewModel;

public abstract class ActivitySpecialDetailBinding extends ViewDataBinding {
    /**
     * Not final and not set by the constructor, so it stays null until a subclass assigns it.
     */
    public SpecialDetailViewModel specialHandler;

    /**
     * Like specialHandler, this starts as null and is filled only through code in a subclass.
     */
    public SpecialDetailApiResponse specialResponse;

    public final BrowseFrameLayout browseFrame;

    public final FrameLayout headerFrame;

    public final FrameLayout contentFrame;

    public final TextView titleText;

    public final ImageView thumbnailImage;

    public final TextView subtitleText;

    public final RecyclerView itemList;

    public final TextView descriptionText;

    public final HorizontalGridView gridList;

    public final Guideline guideline;

    /**
     * The ten view arguments are stored in declaration order without any checks. headerFrame and
     * contentFrame share a type, so their order must be preserved by the caller.
     */
    public ActivitySpecialDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, BrowseFrameLayout browseFrame, FrameLayout headerFrame, FrameLayout contentFrame, TextView titleText, ImageView thumbnailImage, TextView subtitleText, RecyclerView itemList, TextView descriptionText, HorizontalGridView gridList, Guideline guideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.browseFrame = browseFrame;
        this.headerFrame = headerFrame;
        this.contentFrame = contentFrame;
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.subtitleText = subtitleText;
        this.itemList = itemList;
        this.descriptionText = descriptionText;
        this.gridList = gridList;
        this.guideline = guideline;
    }

    /**
     * Abstract, so the concrete subclass decides how a new response is stored and whether it
     * triggers a rebind.
     */
    public abstract void setResponse(SpecialDetailApiResponse response);

    public abstract void setHandler(SpecialDetailViewModel handler);

    public static ActivitySpecialDetailBinding inflate(LayoutInflater inflater) {
        // The default-component lookup result is not used, and null is forwarded as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static ActivitySpecialDetailBinding inflate(LayoutInflater inflater,
            Object component) {
        // Inflates without a parent and without attaching, so the caller places the returned root
        // view.
        return (ActivitySpecialDetailBinding) inflateInternal(inflater, ResourceIds2.layoutSpecialDetail, null, false, component);
    }

    public static ActivitySpecialDetailBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static ActivitySpecialDetailBinding bind(View view, Object component) {
        // Passes the special detail layout id so the library builds this binding type for the
        // given view.
        return (ActivitySpecialDetailBinding) bind(component, view, ResourceIds2.layoutSpecialDetail);
    }
}
