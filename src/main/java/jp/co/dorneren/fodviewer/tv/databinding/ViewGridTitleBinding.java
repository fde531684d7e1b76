/*
 * View binding for the grid title layout, a LinearLayout root that holds one required TextView.
 * inflate creates the layout and delegates to bind. bind casts the root, stores it in both
 * rootLayout and rootLayoutRef, and looks up the title by id.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewGridTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout rootLayoutRef;

    @NonNull
    public final TextView titleText;

    public ViewGridTitleBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout rootLayoutRef, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.rootLayoutRef = rootLayoutRef;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewGridTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGridTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the parent's layout parameters; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.layoutGridTitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGridTitleBinding bind(@NonNull View rootView) {

        // The cast happens before the lookup, so a root of the wrong type throws
        // ClassCastException ahead of any missing-id error.
        LinearLayout rootLayout = (LinearLayout)rootView;
        int id = ResourceIds.gridTitleText;
        TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
        // A missing title view is reported by resource name in a NullPointerException instead of
        // leaving the field null.
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ViewGridTitleBinding((LinearLayout) rootView, rootLayout, titleText);
    }
}
