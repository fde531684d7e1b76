/*
 * Binds the login-instructions layout: a ConstraintLayout root with a description text, a logo
 * image and a title text. inflate always inflates detached, attaches the root only on request, and
 * then calls bind. bind finds the three children by id in that order and stops at the first one
 * that is missing, reporting that id's resource name in a NullPointerException.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ids.LayoutIds;
import app.ids.ResourceIds;

public final class FragmentHowToLoginBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final TextView descriptionText;

    public final ImageView logoImage;

    public final TextView titleText;

    /**
     * The arguments are stored as given, with no null checks; bind is the path that guarantees all
     * of them are present.
     */
    public FragmentHowToLoginBinding(ConstraintLayout rootLayout,
            TextView descriptionText, ImageView logoImage,
            TextView titleText) {
        this.rootLayout = rootLayout;
        this.descriptionText = descriptionText;
        this.logoImage = logoImage;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static FragmentHowToLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHowToLoginBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is false so inflate returns the layout root. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.fragment_how_to_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Uses a labelled block so that id keeps the value that failed. For example, if the
     * description is found but the logo is not, id stays how_to_login_logo_image, the title is
     * never searched, and the message names the logo id.
     */
    public static FragmentHowToLoginBinding bind(android.view.View rootView
    ) {
        int id;
        missingId: {
            id = ResourceIds.how_to_login_description_text;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ResourceIds.how_to_login_logo_image;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ResourceIds.how_to_login_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root view is not a ConstraintLayout.
            return new FragmentHowToLoginBinding((ConstraintLayout) rootView, descriptionText,
                logoImage, titleText);
        }
        // getResourceName throws Resources.NotFoundException if the id has no name, in which case
        // the NullPointerException below is never reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
