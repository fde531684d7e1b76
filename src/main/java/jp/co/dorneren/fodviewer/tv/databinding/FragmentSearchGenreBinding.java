/*
 * Holds direct references to the views of the genre search layout, so callers do not have to
 * repeat lookups. Callers either inflate the layout, which then runs bind on the new root, or call
 * bind on a root they already have. bind looks up six children by id in a fixed order and builds
 * the holder only when it finds all of them. The root must be a ConstraintLayout because bind
 * casts it, and the fields never change after construction.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSearchGenreBinding implements ViewBinding {
    /**
     * This is the same view object that was passed to bind. It is kept so that getRoot can hand it
     * back as the view to display.
     */
    public final ConstraintLayout rootView;

    public final LinearLayout genreContainer;

    public final TextView titleText;

    public final CheckBox firstCheckBox;

    public final CheckBox secondCheckBox;

    public final LinearLayout optionsLayout;

    public final RecyclerView genreList;

    public FragmentSearchGenreBinding(final ConstraintLayout rootView,
            final LinearLayout genreContainer, final TextView titleText,
            final CheckBox firstCheckBox, final CheckBox secondCheckBox,
            final LinearLayout optionsLayout, final RecyclerView genreList) {
        this.rootView = rootView;
        this.genreContainer = genreContainer;
        this.titleText = titleText;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.optionsLayout = optionsLayout;
        this.genreList = genreList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentSearchGenreBinding bind(final View rootView) {
        // id holds the view being looked up, so a missing one is named in the exception.
        int id;
        // Each lookup assigns id before it searches, and a null result breaks out of this block to
        // the throw below, so the first missing view in this order is the one reported. For
        // example, if the container is found but the title is not, id still equals
        // ResourceIds.genreTitle and the message names that resource.
        missingId: {
            id = ResourceIds.genreContainer;
            final LinearLayout genreContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (genreContainer == null) {
                break missingId;
            }
            id = ResourceIds.genreTitle;
            final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ResourceIds.genreFirstCheckBox;
            final CheckBox firstCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (firstCheckBox == null) {
                break missingId;
            }
            id = ResourceIds.genreSecondCheckBox;
            final CheckBox secondCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (secondCheckBox == null) {
                break missingId;
            }
            id = ResourceIds.genreOptions;
            final LinearLayout optionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }
            id = ResourceIds.genreList;
            final RecyclerView genreList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (genreList == null) {
                break missingId;
            }
            // The root is cast only after every child was found, so a root of another view type
            // throws ClassCastException here rather than a missing-view error.
            return new FragmentSearchGenreBinding((ConstraintLayout) rootView, genreContainer,
                    titleText, firstCheckBox, secondCheckBox, optionsLayout, genreList);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentSearchGenreBinding inflate(final LayoutInflater layoutInflater) {
        // With a null parent the root gets no layout params from a container and is not attached
        // to one.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSearchGenreBinding inflate(final LayoutInflater layoutInflater,
            final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params without adding
        // the view. Adding it by hand afterwards keeps the layout root, not the parent, as the
        // view passed to bind. parent must be non-null when attachToParent is true, because
        // addView is called on it.
        final View root = layoutInflater.inflate(LayoutIds.fragmentSearchGenre, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
