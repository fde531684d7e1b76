package jp.co.dorneren.fodviewer.tv.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ids.ResourceIds;
import app.ids.ResourceIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the see-more item layout. The root and its content child are both
 * FrameLayouts, and both fields are set once and never reassigned.
 */
public final class LayoutSeeMoreItemBinding implements ViewBinding {
    public final android.widget.FrameLayout root;
    public final android.widget.FrameLayout content;

    public LayoutSeeMoreItemBinding(
        android.widget.FrameLayout root,
        android.widget.FrameLayout content
    ) {
        this.root = root;
        this.content = content;
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflate and bind a new {@code LayoutSeeMoreItemBinding} instance.
     *
     * @param inflater a {@code android.view.LayoutInflater} to inflate this binding from.
     *     Must not be null.
     * @param parent    an optional {@code android.view.ViewGroup} to be the parent of the
     *     inflated layout. May be null.
     * @param attachToParent whether to add the inflated view to {@code parent}.
     * @return a new {@code LayoutSeeMoreItemBinding} with the inflated view as
     *     {@linkplain #getRoot() its root}.
     */
    @NonNull
    public static LayoutSeeMoreItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attachToRoot false, so the returned view is always the
        // inflated root rather than the parent. The parent only supplies layout params here, and
        // attaching happens by hand below.
        var view = inflater.inflate(ResourceIds2.layout_see_more_item, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Inflate and bind a new {@code LayoutSeeMoreItemBinding} instance without a parent.
     *
     * @param inflater a {@code android.view.LayoutInflater} to inflate this binding from.
     *     Must not be null.
     * @return a new {@code LayoutSeeMoreItemBinding} with the inflated view as
     *     {@linkplain #getRoot() its root}.
     */
    @NonNull
    public static LayoutSeeMoreItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Looks up the child views of the given {@code android.view.View} and returns a new {@code
     * LayoutSeeMoreItemBinding} instance.
     *
     * @param view     the root {@code android.view.View} for this binding.
     *                 Must not be null.
     * @return         a new {@code LayoutSeeMoreItemBinding} with the given root view and binding fields from it.
     * @throws NullPointerException if a required child view is missing.
     */
    @NonNull
    public static LayoutSeeMoreItemBinding bind(@NonNull android.view.View view) {
        // The root itself is cast to FrameLayout, so passing a view of any other type throws
        // ClassCastException.
        int id = ResourceIds.frame;
        android.widget.FrameLayout content = (android.widget.FrameLayout) ViewBindings.findChildViewById(view, id);
        // A missing child fails fast, and the message names the resource ID that was looked up.
        if (content == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        return new LayoutSeeMoreItemBinding(
            (android.widget.FrameLayout) view,
            content
        );
    }
}
