/*
 * Holds the views of the my-list cast layout, whose root is a BrowseFrameLayout. bind checks six
 * required children in a fixed order and stops at the first missing one, throwing a
 * NullPointerException that names its resource. The inflate paths inflate detached, optionally add
 * the view to the parent, then bind. The same root object is stored in both rootView and
 * browseFrame.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMylistCastBinding implements ViewBinding {
    public final androidx.leanback.widget.BrowseFrameLayout rootView;

    /**
     * Same object as rootView; bind takes it from the root cast, with no lookup of its own.
     */
    public final androidx.leanback.widget.BrowseFrameLayout browseFrame;
    public final ImageView imageView;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final VerticalGridView gridView;
    public final ConstraintLayout contentLayout;

    /**
     * Stores the views without checks; bind is the path that ensures none is null.
     */
    public FragmentMylistCastBinding(androidx.leanback.widget.BrowseFrameLayout rootView,
            androidx.leanback.widget.BrowseFrameLayout browseFrame, ImageView imageView,
            Button firstButton, Button secondButton, Button thirdButton,
            VerticalGridView gridView, ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.browseFrame = browseFrame;
        this.imageView = imageView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.gridView = gridView;
        this.contentLayout = contentLayout;
    }

    @Override
    public androidx.leanback.widget.BrowseFrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMylistCastBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false /* attachToParent */);
    }

    public static FragmentMylistCastBinding inflateWithParent(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the view joins the parent only through addView, and parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.fragment_mylist_cast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMylistCastBinding bind(View rootView) {

        int id;
        // Each lookup first records its ID in id, so on a break the exception names exactly the
        // view that failed and later lookups are skipped.
        missingId: {
            // The cast comes before any lookup, so a root of another type throws
            // ClassCastException even when every child exists.
            androidx.leanback.widget.BrowseFrameLayout browseFrame = (androidx.leanback.widget.BrowseFrameLayout) rootView;

            id = ResourceIds.image_view;
            // findChildViewById searches below the root's children, so a child with this ID is
            // required; the root's own ID does not count.
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.first_button;
            Button firstButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ResourceIds.second_button;
            Button secondButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ResourceIds.third_button;
            Button thirdButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = ResourceIds.grid_view;
            VerticalGridView gridView = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            // Last required view; once it is found, all six fields are non-null.
            id = ResourceIds.content_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            return new FragmentMylistCastBinding((androidx.leanback.widget.BrowseFrameLayout) rootView, browseFrame, imageView,
                    firstButton, secondButton, thirdButton, gridView, contentLayout);
        }
        // The message carries the resource name of the last ID tried; for example, if the three
        // buttons were found but the grid was not, it names the grid view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
