/*
 * View binding for a layout whose root is a leanback VerticalGridView. bind casts the root view
 * and stores it in both fields, so gridView, gridViewRef and getRoot refer to the same grid.
 * inflate creates the layout, then delegates to bind.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;

import ids.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class ViewGridBinding implements ViewBinding {
    @NonNull
    public final VerticalGridView gridView;

    @NonNull
    public final VerticalGridView gridViewRef;

    public ViewGridBinding(@NonNull VerticalGridView gridView, @NonNull VerticalGridView gridViewRef) {
        this.gridView = gridView;
        this.gridViewRef = gridViewRef;
    }

    @Override
    @NonNull
    public VerticalGridView getRoot() {
        return gridView;
    }

    @NonNull
    public static ViewGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false gives the root the parent's layout parameters;
        // the explicit addView below needs a non-null parent.
        View root = inflater.inflate(LayoutIds.layoutGrid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGridBinding bind(@NonNull View rootView) {
        // A null root is rejected with a NullPointerException naming the argument before the casts
        // run.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        VerticalGridView gridView = (VerticalGridView)rootView;
        return new ViewGridBinding((VerticalGridView)rootView, gridView);
    }
}
