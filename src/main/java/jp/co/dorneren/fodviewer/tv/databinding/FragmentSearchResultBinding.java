/*
 * Collects the views of the search result screen, whose root is a leanback BrowseFrameLayout, into
 * one holder. bind finds seven children by id in a fixed order and throws with the name of the
 * first one that is absent. The inflate overloads only create the root and pass it to bind. The
 * holder exposes the root twice, as rootView and as browseView, so both fields always refer to the
 * same object. One of the children is a ComposeView, which sits among the ordinary views.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.BrowseFrameLayout;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSearchResultBinding implements ViewBinding {
    public final BrowseFrameLayout rootView;

    public final Button actionButton;

    public final TextView titleText;

    public final FrameLayout contentFrame;

    public final FrameLayout loadingFrame;

    public final LinearLayout footerLayout;

    /**
     * This is not a child view. bind assigns the root itself here, so this field is an alias of
     * rootView.
     */
    public final BrowseFrameLayout browseView;

    public final ComposeView composeView;

    public final ConstraintLayout containerLayout;

    public FragmentSearchResultBinding(final BrowseFrameLayout rootView,
            final Button actionButton, final TextView titleText, final FrameLayout contentFrame,
            final FrameLayout loadingFrame, final LinearLayout footerLayout,
            final BrowseFrameLayout browseView, final ComposeView composeView,
            final ConstraintLayout containerLayout) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.loadingFrame = loadingFrame;
        this.footerLayout = footerLayout;
        this.browseView = browseView;
        this.composeView = composeView;
        this.containerLayout = containerLayout;
    }

    @Override
    public BrowseFrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSearchResultBinding bind(final View rootView) {
        // id holds the view being looked up, so a missing one is named in the exception.
        int id;
        // Lookups run from the button to the container, and a null at any step jumps past the
        // return carrying the id just tried. For instance, if the footer bar were missing, the
        // exception would name ResourceIds.searchResultBar, and the later views would never be
        // searched.
        missingId: {
            id = ResourceIds.searchResultButton;
            final Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = ResourceIds.searchResultTitle;
            final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ResourceIds.searchResultContent;
            final FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }
            // In this layout the status id must resolve to a FrameLayout. The pop-in layout uses
            // the same id for a TextView, so the cast for this id differs between the two layouts.
            id = ResourceIds.searchResultStatus;
            final FrameLayout loadingFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadingFrame == null) {
                break missingId;
            }
            id = ResourceIds.searchResultBar;
            final LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            // This view is taken from the root by a cast rather than by lookup, so it cannot be
            // missing and sets no id. A root that is not a BrowseFrameLayout throws
            // ClassCastException here, before the later lookups run.
            final BrowseFrameLayout browseView = (BrowseFrameLayout) rootView;
            id = ResourceIds.searchResultCompose;
            final ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }
            id = ResourceIds.searchResultContainer;
            final ConstraintLayout containerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }
            return new FragmentSearchResultBinding((BrowseFrameLayout) rootView, actionButton,
                    titleText, contentFrame, loadingFrame, footerLayout, browseView, composeView,
                    containerLayout);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentSearchResultBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSearchResultBinding inflate(final LayoutInflater layoutInflater,
            final ViewGroup parent, final boolean attachToParent) {
        // The layout is inflated without attaching so that bind sees the BrowseFrameLayout root.
        // When attachToParent is true the parent must be non-null, because addView is called on
        // it.
        final View root = layoutInflater.inflate(LayoutIds.fragmentSearchResult, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
