/*
 * Binds a layout whose root is a ConstraintLayout, keeping an image and a vertical grid found by
 * id inside it. inflate and inflateAndBind both inflate detached and end in bind, which throws a
 * NullPointerException naming the first id it cannot find.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

public final class FragmentMylistTopicBinding implements androidx.viewbinding.ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public final android.widget.ImageView image;

    public final androidx.leanback.widget.VerticalGridView gridView;

    public FragmentMylistTopicBinding(
            androidx.constraintlayout.widget.ConstraintLayout root,
            android.widget.ImageView image,
            androidx.leanback.widget.VerticalGridView gridView) {
        this.root = root;
        this.image = image;
        this.gridView = gridView;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static FragmentMylistTopicBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflateAndBind(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentMylistTopicBinding inflateAndBind(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached even when a parent is given, and the parent only shapes
        // the layout parameters. The view is added by hand when attachToParent is true, which then
        // needs a non-null parent.
        android.view.View root = inflater.inflate(res.ResourceLayouts.fragmentMylistTopic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentMylistTopicBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // The image is checked before the grid. A break here skips construction and reaches the
        // throw with id still naming the view that failed.
        missingId: {
            id = app.ids.ResourceIds.mylistImage;
            android.widget.ImageView image = (android.widget.ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = app.ids.ResourceIds.mylistTopicGrid;
            androidx.leanback.widget.VerticalGridView gridView = (androidx.leanback.widget.VerticalGridView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root of another type throws
            // ClassCastException here.
            return new FragmentMylistTopicBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, image, gridView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
