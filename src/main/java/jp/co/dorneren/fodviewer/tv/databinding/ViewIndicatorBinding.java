/*
 * View binding for a LinearLayout root with two required child views. inflate creates the layout
 * and hands its root to bind. bind finds both children by id and fails with a NullPointerException
 * naming the first one that is absent.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewIndicatorBinding implements ViewBinding {
    @NonNull
    public final View dotFirst;

    @NonNull
    public final View dotSecond;

    @NonNull
    public final LinearLayout rootLayout;

    public ViewIndicatorBinding(@NonNull LinearLayout rootLayout, @NonNull View dotFirst, @NonNull View dotSecond) {
        this.rootLayout = rootLayout;
        this.dotFirst = dotFirst;
        this.dotSecond = dotSecond;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps its layout parameters; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.layoutIndicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewIndicatorBinding bind(@NonNull View rootView) {

        // dotFirst is checked before dotSecond, so if both are missing the message names dotFirst.
        int id = ResourceIds.dotFirst;
        View dotFirst = ViewBindings.findChildViewById(rootView, id);
        if (dotFirst != null) {
            id = ResourceIds.dotSecond;
            View dotSecond = ViewBindings.findChildViewById(rootView, id);
            if (dotSecond != null) {
                // The root is cast, not looked up, so a root that is not a LinearLayout throws
                // ClassCastException.
                return new ViewIndicatorBinding((LinearLayout) rootView, dotFirst, dotSecond);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
