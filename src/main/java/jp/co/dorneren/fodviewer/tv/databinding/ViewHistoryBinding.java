/*
 * Binds the history item layout: a ConstraintLayout root containing an overlay view, a thumbnail
 * image and a check box. inflate creates the layout and passes the root to bind. bind finds the
 * three children by id, in the order overlay, thumbnail, check box, and builds the binding only
 * when all are present. Otherwise it throws, naming the first id not found.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewHistoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final View overlayView;

    @NonNull
    public final ImageView thumbnailImage;

    /**
     * Parameter order differs from field order: the check box comes last here, so callers pass
     * overlay, thumbnail, then check box.
     */
    public ViewHistoryBinding(@NonNull ConstraintLayout rootLayout, @NonNull View overlayView,
                               @NonNull ImageView thumbnailImage, @NonNull CheckBox checkBox) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.overlayView = overlayView;
        this.thumbnailImage = thumbnailImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters while attachment is left to the explicit addView,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.layoutHistory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHistoryBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup fails the code after the nested
        // ifs reports exactly that id; for example a layout lacking only the check box yields the
        // check box's resource name.
        int id = ResourceIds.overlay;
        View overlayView = ViewBindings.findChildViewById(rootView, id);
        if (overlayView != null) {
            id = ResourceIds.thumbnail;
            ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage != null) {
                id = ResourceIds.checkBox;
                CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                if (checkBox != null) {
                    return new ViewHistoryBinding((ConstraintLayout) rootView, overlayView, thumbnailImage, checkBox);
                }
            }

        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
