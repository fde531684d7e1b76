/*
 * Wraps the special tab layout: a LinearLayout root holding one label TextView. bind looks the
 * label up by id and fails fast if it is absent. inflate always inflates without attaching and
 * then adds the view itself when asked, before binding it.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ResourceIds;
import app.ids.ResourceIds2;

public final class ViewSpecialTabBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView label;

    public ViewSpecialTabBinding(LinearLayout root, TextView label) {
        this.root = root;
        this.label = label;
    }

    /**
     * The label is the one required child; the root is assumed to be a LinearLayout and is cast
     * without a check.
     */
    public static ViewSpecialTabBinding bind(View rootView) {
        int id = ResourceIds.label;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            // The resource name is resolved only on failure, to give a readable id in the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ViewSpecialTabBinding((LinearLayout) rootView, label);
    }

    public static ViewSpecialTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root instead of the parent, which
        // is what bind expects to receive.
        View rootView = inflater.inflate(ResourceIds2.view_special_tab, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ViewSpecialTabBinding inflate(LayoutInflater inflater) {
        // Null parent and no attaching; the caller adds the root view.
        return inflate(inflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
