/*
 * Binds the category layout, whose root is a ConstraintLayout holding five ImageViews and a title
 * TextView. inflate creates the layout and passes the root to bind, which looks up each child by
 * id in a fixed order. The binding is built only when all six children are found. The first
 * missing view ends the search and its resource name goes into a NullPointerException, so a layout
 * change that drops or renames any of these ids fails at bind time rather than later with a null
 * field.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewCategoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageFirst;

    @NonNull
    public final ImageView imageSecond;

    @NonNull
    public final ImageView imageThird;

    @NonNull
    public final ImageView imageFourth;

    @NonNull
    public final ImageView imageFifth;

    @NonNull
    public final TextView titleText;

    public ViewCategoryBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird, @NonNull ImageView imageFourth, @NonNull ImageView imageFifth, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters but attachment is left to the explicit addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.layoutCategory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCategoryBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup fall through to the error below with id still
        // holding the id that was being searched; a full set of views returns from inside the
        // block.
        missingId: {
            // Lookup order matters for the error text: if both imageThird and titleText were
            // missing, the message names imageThird, because the search stops there.
            id = ResourceIds.imageFirst;
            ImageView imageFirst = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (imageFirst != null) {
                id = ResourceIds.imageSecond;
                ImageView imageSecond = (ImageView)ViewBindings.findChildViewById(rootView, id);
                if (imageSecond != null) {
                    id = ResourceIds.imageThird;
                    ImageView imageThird = (ImageView)ViewBindings.findChildViewById(rootView, id);
                    if (imageThird != null) {
                        id = ResourceIds.imageFourth;
                        ImageView imageFourth = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if (imageFourth != null) {
                            id = ResourceIds.imageFifth;
                            ImageView imageFifth = (ImageView)ViewBindings.findChildViewById(rootView, id);
                            if (imageFifth != null) {
                                id = ResourceIds.titleText;
                                TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    // The root is cast rather than looked up, so bind throws
                                    // ClassCastException when handed a view that is not a
                                    // ConstraintLayout.
                                    return new ViewCategoryBinding((ConstraintLayout) rootView, imageFirst, imageSecond, imageThird, imageFourth, imageFifth, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
