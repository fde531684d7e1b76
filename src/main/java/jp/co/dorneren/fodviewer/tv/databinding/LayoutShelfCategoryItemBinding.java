package jp.co.dorneren.fodviewer.tv.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ids.ResourceIds;
import app.ids.ResourceIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The root FrameLayout is stored twice, as root and as secondFrame. firstFrame is a separate child
 * found by ID.
 */
public final class LayoutShelfCategoryItemBinding implements ViewBinding {
    public final android.widget.FrameLayout root;
    public final android.widget.FrameLayout firstFrame;
    public final android.widget.FrameLayout secondFrame;
    public final android.widget.ImageView image;
    public final android.widget.TextView label;

    public LayoutShelfCategoryItemBinding(
        android.widget.FrameLayout root,
        android.widget.FrameLayout first_frame,
        android.widget.FrameLayout second_frame,
        android.widget.ImageView image,
        android.widget.TextView label
    ) {
        this.root = root;
        this.firstFrame = first_frame;
        this.secondFrame = second_frame;
        this.image = image;
        this.label = label;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflate and bind a new {@code LayoutShelfCategoryItemBinding} instance.
     *
     * @param inflater a {@code android.view.LayoutInflater} to inflate this binding from.
     *     Must not be null.
     * @param parent    an optional {@code android.view.ViewGroup} to be the parent of the
     *     inflated layout. May be null.
     * @param attachToParent whether to add the inflated view to {@code parent}.
     * @return a new {@code LayoutShelfCategoryItemBinding} with the inflated view as
     *     {@linkplain #getRoot() its root}.
     */
    @NonNull
    public static LayoutShelfCategoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the returned view is the inflated root, not the
        // parent.
        var view = inflater.inflate(ResourceIds2.layout_shelf_category_item, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Inflate and bind a new {@code LayoutShelfCategoryItemBinding} instance without a parent.
     *
     * @param inflater a {@code android.view.LayoutInflater} to inflate this binding from.
     *     Must not be null.
     * @return a new {@code LayoutShelfCategoryItemBinding} with the inflated view as
     *     {@linkplain #getRoot() its root}.
     */
    @NonNull
    public static LayoutShelfCategoryItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Looks up the child views of the given {@code android.view.View} and returns a new {@code
     * LayoutShelfCategoryItemBinding} instance.
     *
     * @param view     the root {@code android.view.View} for this binding.
     *                 Must not be null.
     * @return         a new {@code LayoutShelfCategoryItemBinding} with the given root view and binding fields from it.
     * @throws NullPointerException if a required child view is missing.
     */
    @NonNull
    public static LayoutShelfCategoryItemBinding bind(@NonNull android.view.View view) {
        // id is reassigned before each lookup so that a failure reports the first missing view.
        // Views after that one are not checked.
        int id = ResourceIds.frame;
        android.widget.FrameLayout first_frame = (android.widget.FrameLayout) ViewBindings.findChildViewById(view, id);
        if (first_frame != null) {
            // The root doubles as the second frame. If the root is not a FrameLayout, this cast
            // throws ClassCastException.
            android.widget.FrameLayout second_frame = (android.widget.FrameLayout) view;
            id = ResourceIds.image;
            android.widget.ImageView image = (android.widget.ImageView) ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = ResourceIds.title;
                android.widget.TextView label = (android.widget.TextView) ViewBindings.findChildViewById(view, id);
                if (label != null) {
                    // The arguments are root, first_frame, second_frame, image and label. The
                    // first and third are the same root object.
                    return new LayoutShelfCategoryItemBinding(
                        second_frame,
                        first_frame,
                        second_frame,
                        image,
                        label
                    );
                }
            }
        }
        // This is reached only when a lookup returned null, and id then holds that view's ID.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
