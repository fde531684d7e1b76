/*
 * Holds typed references to the series detail layout's views, among them the custom DetailView,
 * RecommendView and SeriesDetailRecyclerView, plus two HorizontalGridView lists. It also has a
 * mutable slot for a SeriesDetailViewModel handler. Instances come from the static inflate or bind
 * factories. ActivitySeriesDetailBindingImpl supplies the views to the constructor and implements
 * setSeriesDetailHandler, the method that stores the handler.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.HorizontalGridView;

import app.ids.ResourceIds2;

import jp.co.dorneren.fodviewer.tv.ui.series.DetailView;
import jp.co.dorneren.fodviewer.tv.ui.series.RecommendView;
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailRecyclerView;
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailViewModel;

public abstract class ActivitySeriesDetailBinding extends ViewDataBinding {
    /**
     * Not final and not set by the constructor, so it stays null until setSeriesDetailHandler is
     * called.
     */
    public SeriesDetailViewModel seriesHandler;

    public final View divider;

    public final BrowseFrameLayout browseFrame;

    public final DetailView detailView;

    public final HorizontalGridView episodeList;

    /**
     * This is an inner ConstraintLayout. The outermost view of the layout is browseFrame, which
     * the subclass takes from slot 0, while rootLayout comes from slot 10.
     */
    public final ConstraintLayout rootLayout;

    public final View separator;

    public final RecommendView recommendView;

    public final Guideline guideline;

    public final SeriesDetailRecyclerView detailRecycler;

    public final HorizontalGridView recommendList;

    public final TextView titleText;

    /**
     * The eleven views are assigned in parameter order. divider and separator are both plain View,
     * and episodeList and recommendList are both HorizontalGridView, so swapping either pair in
     * the subclass would compile but mix up the views.
     */
    public ActivitySeriesDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, BrowseFrameLayout browseFrame, DetailView detailView, HorizontalGridView episodeList, ConstraintLayout rootLayout, View separator, RecommendView recommendView, Guideline guideline, SeriesDetailRecyclerView detailRecycler, HorizontalGridView recommendList, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.browseFrame = browseFrame;
        this.detailView = detailView;
        this.episodeList = episodeList;
        this.rootLayout = rootLayout;
        this.separator = separator;
        this.recommendView = recommendView;
        this.guideline = guideline;
        this.detailRecycler = detailRecycler;
        this.recommendList = recommendList;
        this.titleText = titleText;
    }

    /**
     * Implemented by the subclass, whose setVariable also routes the matching variable id to this
     * method.
     */
    public abstract void setSeriesDetailHandler(SeriesDetailViewModel seriesDetailHandler);

    public static ActivitySeriesDetailBinding inflate(LayoutInflater inflater) {
        // The lookup result is not used, and null is passed on as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static ActivitySeriesDetailBinding inflate(LayoutInflater inflater,
            Object component) {
        // Inflates with no parent and without attaching, leaving the caller to add the root to a
        // view tree.
        return (ActivitySeriesDetailBinding) inflateInternal(inflater, ResourceIds2.layoutSeriesDetail, null, false, component);
    }

    public static ActivitySeriesDetailBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static ActivitySeriesDetailBinding bind(View view, Object component) {
        // Supplies the series detail layout id so the library builds this binding type for the
        // given view.
        return (ActivitySeriesDetailBinding) bind(component, view, ResourceIds2.layoutSeriesDetail);
    }
}
