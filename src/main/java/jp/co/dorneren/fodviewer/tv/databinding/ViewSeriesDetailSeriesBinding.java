/*
 * Declares the views and bindable variables of the series detail layout, plus static factories
 * that return a binding for it. Callers get an instance from inflate, which inflates
 * layoutSeriesDetailSeries, or from bind, which attaches to a view that is already inflated. Both
 * paths go through ViewDataBinding, so the class registered for that layout comes back and is cast
 * to this type. The constructor only keeps the view references it is handed, in a fixed parameter
 * order that the subclass must match. After that, data arrives through setNotice,
 * setProgramMetadata and setViewModel, and the subclass turns it into text and visibility on the
 * views.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;

import ids.LayoutIds;

import com.airbnb.lottie.LottieAnimationView;

import jp.co.dorneren.fodviewer.tv.model.program.Notice;
import jp.co.dorneren.fodviewer.tv.model.program.ProgramMetadata;
import jp.co.dorneren.fodviewer.tv.ui.custom.view.EllipsizeTextView;
import jp.co.dorneren.fodviewer.tv.ui.series.SeriesDetailViewModel;

public abstract class ViewSeriesDetailSeriesBinding extends ViewDataBinding {

    @NonNull
    public final ViewSwitcher switcher;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final TextView broadcastEndText;

    @NonNull
    public final TextView broadcastDateText;

    @NonNull
    public final FrameLayout playButtonContainer;

    @NonNull
    public final Button playButton;

    @NonNull
    public final Button favoriteButton;

    @NonNull
    public final FrameLayout noticeContainer;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout badgeLayout;

    @NonNull
    public final TextView pg12Badge;

    @NonNull
    public final TextView r15Badge;

    @NonNull
    public final TextView exclusiveBadge;

    @NonNull
    public final TextView episodeNumberText;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final TextView genreText;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final TextView releaseDateText;

    @NonNull
    public final ImageView pictureImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final Button appealButton;

    @NonNull
    public final Button importantButton;

    @NonNull
    public final BrowseFrameLayout browseFrame;

    @NonNull
    public final TextView episodeText;

    @NonNull
    public final TextView castNameText;

    @NonNull
    public final EllipsizeTextView descriptionText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ConstraintLayout detailLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView seasonText;

    @NonNull
    public final ImageView shareImage;

    @NonNull
    public final ImageView favoriteImage;

    @NonNull
    public final TextView expiryText;

    @NonNull
    public final ImageView arrowImage;

    /**
     * Supplies the labels of the appeal and important buttons; the implementation reads only the
     * titles of the notice's important and appeal messages.
     */
    @Bindable
    public Notice notice;

    /**
     * Source of the title, description, cast name, label badges and broadcast end time shown in
     * this layout.
     */
    @Bindable
    public ProgramMetadata programMetadata;

    /**
     * Used only to format the broadcast end time for the two broadcast texts. While it is null,
     * those texts are built from a null formatted value.
     */
    @Bindable
    public SeriesDetailViewModel viewModel;

    /**
     * Receives every view already located by the subclass and stores the references.
     * _localFieldCount tells ViewDataBinding how many observable fields to watch, and the
     * implementation passes zero.
     */
    public ViewSeriesDetailSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ViewSwitcher switcher, TextView headerText, TextView broadcastEndText,
        TextView broadcastDateText, FrameLayout playButtonContainer, Button playButton,
        Button favoriteButton, FrameLayout noticeContainer, Button retryButton,
        LottieAnimationView loadingAnimation, ImageView thumbnailImage, LinearLayout headerLayout,
        LinearLayout badgeLayout, TextView pg12Badge, TextView r15Badge, TextView exclusiveBadge,
        TextView episodeNumberText, TextView tagText, TextView genreText, TextView ratingText,
        TextView releaseDateText, ImageView pictureImage, ImageView logoImage,
        LinearLayout actionLayout, Button appealButton, Button importantButton,
        BrowseFrameLayout browseFrame, TextView episodeText, TextView castNameText,
        EllipsizeTextView descriptionText, ConstraintLayout contentLayout,
        LinearLayout footerLayout, ConstraintLayout detailLayout, TextView titleText,
        TextView seasonText, ImageView shareImage, ImageView favoriteImage, TextView expiryText,
        ImageView arrowImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switcher = switcher;
        this.headerText = headerText;
        this.broadcastEndText = broadcastEndText;
        this.broadcastDateText = broadcastDateText;
        this.playButtonContainer = playButtonContainer;
        this.playButton = playButton;
        this.favoriteButton = favoriteButton;
        this.noticeContainer = noticeContainer;
        this.retryButton = retryButton;
        this.loadingAnimation = loadingAnimation;
        this.thumbnailImage = thumbnailImage;
        this.headerLayout = headerLayout;
        this.badgeLayout = badgeLayout;
        this.pg12Badge = pg12Badge;
        this.r15Badge = r15Badge;
        this.exclusiveBadge = exclusiveBadge;
        this.episodeNumberText = episodeNumberText;
        this.tagText = tagText;
        this.genreText = genreText;
        this.ratingText = ratingText;
        this.releaseDateText = releaseDateText;
        this.pictureImage = pictureImage;
        this.logoImage = logoImage;
        this.actionLayout = actionLayout;
        this.appealButton = appealButton;
        this.importantButton = importantButton;
        this.browseFrame = browseFrame;
        this.episodeText = episodeText;
        this.castNameText = castNameText;
        this.descriptionText = descriptionText;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.detailLayout = detailLayout;
        this.titleText = titleText;
        this.seasonText = seasonText;
        this.shareImage = shareImage;
        this.favoriteImage = favoriteImage;
        this.expiryText = expiryText;
        this.arrowImage = arrowImage;
    }

    /**
     * Implementations store the value, mark its dirty bit and request a rebind, so the views
     * change on the next binding pass rather than at once.
     */
    public abstract void setNotice(@Nullable Notice notice);

    public abstract void setProgramMetadata(@Nullable ProgramMetadata programMetadata);

    public abstract void setViewModel(@Nullable SeriesDetailViewModel viewModel);

    /**
     * Inflates without a parent by going through the two-argument overload with a null binding
     * component, so the returned root is not attached anywhere.
     */
    @NonNull
    public static ViewSeriesDetailSeriesBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Passes root and attachToRoot on to the four-argument overload. When attachToRoot is false,
     * root still supplies layout parameters for the inflated view.
     */
    @NonNull
    public static ViewSeriesDetailSeriesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates layoutSeriesDetailSeries through ViewDataBinding and casts the result, which relies
     * on that layout being mapped to this binding type.
     */
    @NonNull
    @Deprecated
    public static ViewSeriesDetailSeriesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ((ViewSeriesDetailSeriesBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutSeriesDetailSeries, root, attachToRoot, bindingComponent));
    }

    /**
     * Same inflation without a parent, so the result is never attached.
     */
    @NonNull
    @Deprecated
    public static ViewSeriesDetailSeriesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return ((ViewSeriesDetailSeriesBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutSeriesDetailSeries, null, false, bindingComponent));
    }

    /**
     * Wraps an already inflated series detail view, using a null binding component.
     */
    public static ViewSeriesDetailSeriesBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * Finds or creates the binding for view under the layoutSeriesDetailSeries id and casts it to
     * this type.
     */
    @Deprecated
    public static ViewSeriesDetailSeriesBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return ((ViewSeriesDetailSeriesBinding)bind(bindingComponent, view, LayoutIds.layoutSeriesDetailSeries));
    }
}
