/*
 * Holds the views of the pop-in variant of the search result screen, which is also rooted in a
 * BrowseFrameLayout. It shares six view ids with the full result layout but adds a Guideline and a
 * leanback VerticalGridView, and it binds the status id as a TextView instead of a FrameLayout.
 * bind looks up eight children in order and throws with the first missing resource name, while
 * inflate creates the root and hands it to bind. contentBrowseView and rootView always hold the
 * same object.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSearchResultPopinBinding implements ViewBinding {
    public final BrowseFrameLayout rootView;

    public final Button closeButton;

    /**
     * A Guideline draws nothing, but bind still looks it up like any other child, so removing it
     * from the layout makes bind throw.
     */
    public final Guideline guideline;

    public final TextView titleText;

    public final FrameLayout contentFrame;

    public final TextView subtitleText;

    public final LinearLayout headerLayout;

    /**
     * This is an alias of the root rather than a separate child; bind fills it by casting
     * rootView.
     */
    public final BrowseFrameLayout contentBrowseView;

    public final VerticalGridView gridView;

    public final ConstraintLayout containerLayout;

    public FragmentSearchResultPopinBinding(final BrowseFrameLayout rootView,
            final Button closeButton, final Guideline guideline, final TextView titleText,
            final FrameLayout contentFrame, final TextView subtitleText,
            final LinearLayout headerLayout, final BrowseFrameLayout contentBrowseView,
            final VerticalGridView gridView, final ConstraintLayout containerLayout) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.guideline = guideline;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.contentBrowseView = contentBrowseView;
        this.gridView = gridView;
        this.containerLayout = containerLayout;
    }

    @Override
    public BrowseFrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSearchResultPopinBinding bind(final View rootView) {
        // id holds the view being looked up, so a missing one is named in the exception.
        int id;
        // Any null lookup breaks out here, with id naming the view just tried. For example, if the
        // grid is missing, the message names ResourceIds.searchResultGrid and the container is
        // never searched.
        missingId: {
            id = ResourceIds.searchResultButton;
            final Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = ResourceIds.searchResultGuideline;
            final Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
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
            id = ResourceIds.searchResultStatus;
            // Unlike the full result layout, this layout must carry a TextView under the status
            // id. A FrameLayout there would fail this cast with ClassCastException instead of
            // being reported as a missing view.
            final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = ResourceIds.searchResultBar;
            final LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            // The root is cast, not searched, so no id is set and this step cannot break out of
            // the block.
            final BrowseFrameLayout contentBrowseView = (BrowseFrameLayout) rootView;
            id = ResourceIds.searchResultGrid;
            final VerticalGridView gridView = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }
            id = ResourceIds.searchResultContainer;
            final ConstraintLayout containerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }
            // The root is cast a second time for the rootView field, and both casts yield the same
            // object.
            return new FragmentSearchResultPopinBinding((BrowseFrameLayout) rootView, closeButton,
                    guideline, titleText, contentFrame, subtitleText, headerLayout,
                    contentBrowseView, gridView, containerLayout);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentSearchResultPopinBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSearchResultPopinBinding inflate(final LayoutInflater layoutInflater,
            final ViewGroup parent, final boolean attachToParent) {
        // The layout is inflated unattached so that the returned root, not the parent, reaches
        // bind. Callers that ask to attach must supply a non-null parent.
        final View root = layoutInflater.inflate(LayoutIds.fragmentSearchResultPopin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
