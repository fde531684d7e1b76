/*
 * Wraps the special series layout and exposes its description and title views; the root
 * ConstraintLayout also serves as contentLayout. inflate inflates without attaching, adds the root
 * to the parent itself when asked, then passes the root to bind. bind looks up each required child
 * by id and throws if one is absent.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.dorneren.fodviewer.tv.ui.custom.view.EllipsizeTextView;

public final class ViewSeriesDetailSeriesSpecialBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EllipsizeTextView descriptionText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    public ViewSeriesDetailSeriesSpecialBinding(@NonNull ConstraintLayout rootView,
        @NonNull EllipsizeTextView descriptionText, @NonNull ConstraintLayout contentLayout,
        @NonNull TextView titleText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSeriesDetailSeriesSpecialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSeriesDetailSeriesSpecialBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root; with true, the inflater would
        // return parent instead. parent must not be null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.layoutSeriesDetailSeriesSpecial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSeriesDetailSeriesSpecialBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when the code breaks out it names the view that was
        // missing.
        missingId: {
            id = ResourceIds.descriptionText;
            EllipsizeTextView descriptionText = (EllipsizeTextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // contentLayout is the root itself, not a child, so it needs no lookup; a root of any
            // other type fails this cast.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ResourceIds.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ViewSeriesDetailSeriesSpecialBinding((ConstraintLayout) rootView,
                descriptionText, contentLayout, titleText);
        }
        // For example, if titleText is absent, id holds ResourceIds.titleText, and the message
        // ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
