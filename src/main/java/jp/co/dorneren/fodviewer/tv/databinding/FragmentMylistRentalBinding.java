/*
 * Holds the views of the my-list rental layout, a ConstraintLayout root with three required
 * children. bind looks up the image, the frame and the grid in that order and throws a
 * NullPointerException naming the first missing ID. The inflate paths inflate the view detached,
 * attach it if asked, and then bind.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMylistRentalBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView imageView;
    public final FrameLayout frameLayout;
    /**
     * Filled from the rental_grid_view ID, not from a generic grid ID.
     */
    public final VerticalGridView gridView;

    /**
     * Stores the views as given; only bind checks that they exist.
     */
    public FragmentMylistRentalBinding(ConstraintLayout rootView, ImageView imageView,
            FrameLayout frameLayout, VerticalGridView gridView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.gridView = gridView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentMylistRentalBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false /* attachToParent */);
    }

    public static FragmentMylistRentalBinding inflateWithParent(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the view joins the parent only through addView; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.fragment_mylist_rental, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMylistRentalBinding bind(View rootView) {

        int id;
        // id always holds the ID of the lookup in progress, so breaking out reports the one that
        // failed.
        missingId: {
            id = ResourceIds.image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.frame_layout;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            // If the first two lookups succeed and this one fails, the exception names
            // rental_grid_view.
            id = ResourceIds.rental_grid_view;
            VerticalGridView gridView = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new FragmentMylistRentalBinding((ConstraintLayout) rootView, imageView, frameLayout, gridView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
