/*
 * Holds direct references to the views of the my-list cast item layout, for code that uses plain
 * view binding without data binding. inflate builds the view tree and hands it to bind, which
 * looks up five required children by id under a ConstraintLayout root and fails fast when any of
 * them is absent.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewMylistCastBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CheckBox checkBox;
    public final ConstraintLayout contentLayout;
    public final View thumbnailFrame;
    public final ImageView thumbnail;
    public final TextView title;

    public ViewMylistCastBinding(ConstraintLayout rootView,
            View thumbnailFrame,
            ImageView thumbnail,
            TextView title,
            CheckBox checkBox,
            ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.thumbnailFrame = thumbnailFrame;
        this.thumbnail = thumbnail;
        this.title = title;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewMylistCastBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the parent only supplies layout params, then adds the view
     * itself when asked. attachToParent true needs a non-null parent, since parent.addView is
     * called on it.
     */
    public static ViewMylistCastBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.viewMylistCast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the children up in a fixed order, storing each id in missingId just before its lookup.
     * When a lookup returns null, the id left in missingId is the first absent view. The root must
     * itself be a ConstraintLayout, or the cast in the constructor call fails.
     */
    public static ViewMylistCastBinding bind(View rootView) {
        int missingId = ResourceIds.thumbnailFrame;
        View thumbnailFrame = ViewBindings.findChildViewById(rootView, missingId);
        if (thumbnailFrame != null) {
            missingId = ResourceIds.thumbnail;
            ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, missingId);
            if (thumbnail != null) {
                missingId = ResourceIds.title;
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, missingId);
                if (title != null) {
                    missingId = ResourceIds.checkBox;
                    CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, missingId);
                    if (checkBox != null) {
                        missingId = ResourceIds.contentLayout;
                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, missingId);
                        if (contentLayout != null) {
                            return new ViewMylistCastBinding((ConstraintLayout) rootView, thumbnailFrame, thumbnail,
                                    title, checkBox, contentLayout);
                        }
                    }
                }
            }
        }
        // Converts the absent id to its resource name for the message; a missing view throws a
        // NullPointerException rather than returning null.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
