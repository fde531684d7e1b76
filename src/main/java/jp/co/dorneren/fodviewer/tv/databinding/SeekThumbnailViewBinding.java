/*
 * Binds a thumbnail layout: a ConstraintLayout root holding an inner ConstraintLayout that
 * contains an image. Both inflate overloads inflate without attaching and then pass the view to
 * bind. bind looks up the two required children and throws if either is absent.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ids.ResourceIds;
import app.ids.ResourceIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeekThumbnailViewBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final androidx.constraintlayout.widget.ConstraintLayout thumbnailLayout;
    public final android.widget.ImageView thumbnail;

    public SeekThumbnailViewBinding(
        androidx.constraintlayout.widget.ConstraintLayout root,
        androidx.constraintlayout.widget.ConstraintLayout thumbnail_layout,
        android.widget.ImageView thumbnail
    ) {
        this.root = root;
        this.thumbnailLayout = thumbnail_layout;
        this.thumbnail = thumbnail;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SeekThumbnailViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so the view still gets the
        // parent's layout parameters; attaching happens separately below.
        var view = inflater.inflate(ResourceIds2.seek_thumbnail_view, parent, false);
        // Calling this with attachToParent true and a null parent fails with a
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SeekThumbnailViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SeekThumbnailViewBinding bind(@NonNull android.view.View view) {
        // The id variable is reused for each lookup so that, on failure, it holds the id that was
        // not found. For example, if the layout is found but the image is not, id ends as
        // thumbnail_image and the message names it.
        int id = ResourceIds.thumbnail_layout;
        androidx.constraintlayout.widget.ConstraintLayout thumbnail_layout = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (thumbnail_layout != null) {
            id = ResourceIds.thumbnail_image;
            android.widget.ImageView thumbnail = (android.widget.ImageView) ViewBindings.findChildViewById(view, id);
            if (thumbnail != null) {
                // The root view itself is cast to ConstraintLayout, so a root of any other type
                // throws ClassCastException here.
                return new SeekThumbnailViewBinding(
                    (androidx.constraintlayout.widget.ConstraintLayout) view,
                    thumbnail_layout,
                    thumbnail
                );
            }
        }
        // Reached when either lookup returned null; getResourceName turns the failed id into a
        // readable name for the exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
