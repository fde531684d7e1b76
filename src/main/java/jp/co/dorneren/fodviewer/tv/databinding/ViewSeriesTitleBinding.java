/*
 * Declares the binding for the series title card. It holds the sixteen views of the card as final
 * fields and one ContentItem variable. The static bind and inflate helpers resolve the card layout
 * through ResourceIds2 and cast the result to this type. The concrete subclass implements setItem
 * and decides which of these views are written when the item changes. Callers must bind or inflate
 * first and then call setItem. The view fields are fixed at construction and never replaced.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds2;

import app.pagination.ContentItem;

public abstract class ViewSeriesTitleBinding extends ViewDataBinding {
    /**
     * Last item handed to setItem; the views are refreshed from it at the next rebind, not at the
     * moment it is set.
     */
    public ContentItem item;
    public final LinearLayout contentLayout;
    public final TextView subtitleText;
    public final TextView badgeText;
    public final TextView durationText;
    public final TextView newLabel;
    public final TextView captionText;
    public final TextView favoriteBadge;
    public final TextView rankText;
    public final ImageView thumbnail;
    public final ImageView overlayImage;
    public final ImageView progressImage;
    public final TextView titleNumber;
    public final TextView episodeLabel;
    public final ImageView playIcon;
    public final TextView titleText;
    public final FrameLayout frame;

    /**
     * The subclass supplies every view from its bound array, so the argument order here has to
     * match the order of the casts in its constructor.
     */
    public ViewSeriesTitleBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout contentLayout,
            TextView subtitleText, TextView badgeText, TextView durationText, TextView newLabel, TextView captionText,
            TextView favoriteBadge, TextView rankText, ImageView thumbnail, ImageView overlayImage,
            ImageView progressImage, TextView titleNumber, TextView episodeLabel, ImageView playIcon,
            TextView titleText, FrameLayout frame) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
        this.badgeText = badgeText;
        this.durationText = durationText;
        this.newLabel = newLabel;
        this.captionText = captionText;
        this.favoriteBadge = favoriteBadge;
        this.rankText = rankText;
        this.thumbnail = thumbnail;
        this.overlayImage = overlayImage;
        this.progressImage = progressImage;
        this.titleNumber = titleNumber;
        this.episodeLabel = episodeLabel;
        this.playIcon = playIcon;
        this.titleText = titleText;
        this.frame = frame;
    }

    /**
     * The result is cast unchecked, so a view inflated from another layout raises
     * ClassCastException here.
     */
    public static ViewSeriesTitleBinding bind(View view, Object bindingComponent) {
        return (ViewSeriesTitleBinding) ViewDataBinding.bind(bindingComponent, view, ResourceIds2.view_series_title);
    }

    /**
     * The default component is looked up and its result discarded; null is passed on as the
     * binding component.
     */
    public static ViewSeriesTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ViewSeriesTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        return (ViewSeriesTitleBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds2.view_series_title, root,
                attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching; the caller is responsible for placing the
     * root view.
     */
    public static ViewSeriesTitleBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ViewSeriesTitleBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds2.view_series_title, null,
                false, bindingComponent);
    }

    /**
     * Uses a null binding component, like the other overloads without a component argument.
     */
    public static ViewSeriesTitleBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static ViewSeriesTitleBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Accepts null; the subclass then clears the title and subtitle text, hides the flag views and
     * passes a null image URL.
     */
    public abstract void setItem(ContentItem item);
}
