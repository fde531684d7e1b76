/*
 * Wraps the series list item layout, whose only exposed view is its root ConstraintLayout, also
 * exposed as contentLayout. inflate inflates without attaching, adds the root to the parent when
 * asked, and hands it to bind, which checks for null and casts.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ids.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class ViewSeriesListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    public ViewSeriesListItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSeriesListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSeriesListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root for bind. parent must not be
        // null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.layoutSeriesListItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSeriesListItemBinding bind(@NonNull View rootView) {
        // Rejects null up front; otherwise the cast below would pass null into both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root doubles as contentLayout, so both fields refer to the same view.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        return new ViewSeriesListItemBinding((ConstraintLayout) rootView, contentLayout);
    }
}
