/*
 * Wraps an inflated layout whose root is a leanback BrowseFrameLayout, and keeps direct references
 * to an image, three buttons, a vertical grid and a constraint layout inside it. Callers either
 * inflate the layout through inflate or inflateAndBind, or pass an existing root to bind. Both
 * paths end in bind, which looks up each child by id once so later code can use the fields without
 * searching again. bind stops with an exception naming the first id it cannot find, so an instance
 * built by bind holds no null fields.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

public final class FragmentMylistTitleBinding implements androidx.viewbinding.ViewBinding {

    /**
     * This is the same object as browseFrame, because bind passes the root view into both fields.
     */
    public final androidx.leanback.widget.BrowseFrameLayout root;

    public final android.widget.ImageView image;

    public final android.widget.Button firstButton;

    public final android.widget.Button secondButton;

    public final android.widget.Button thirdButton;

    public final androidx.leanback.widget.VerticalGridView gridView;

    public final androidx.leanback.widget.BrowseFrameLayout browseFrame;

    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

    public FragmentMylistTitleBinding(
            androidx.leanback.widget.BrowseFrameLayout root,
            android.widget.ImageView image,
            android.widget.Button firstButton,
            android.widget.Button secondButton,
            android.widget.Button thirdButton,
            androidx.leanback.widget.VerticalGridView gridView,
            androidx.leanback.widget.BrowseFrameLayout browseFrame,
            androidx.constraintlayout.widget.ConstraintLayout constraintLayout) {
        this.root = root;
        this.image = image;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.gridView = gridView;
        this.browseFrame = browseFrame;
        this.constraintLayout = constraintLayout;
    }

    @Override
    public androidx.leanback.widget.BrowseFrameLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static FragmentMylistTitleBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root's layout parameters from the layout are not applied until the
        // caller adds the root to a container.
        return inflateAndBind(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentMylistTitleBinding inflateAndBind(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and added afterwards only when requested. When
        // attachToParent is true, the parent must be non-null or addView throws a
        // NullPointerException. Passing the parent here still lets the inflater build layout
        // parameters suited to it.
        android.view.View root = inflater.inflate(res.ResourceLayouts.fragmentMylistTitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentMylistTitleBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id of the lookup in progress, so the exception after the block can name
        // exactly the view that was not found.
        int id;
        // Each failed lookup breaks out of this labelled block, which skips the constructor and
        // falls through to the throw. Lookups run in the order image, three buttons, grid,
        // content, so only the first absent view is reported.
        missingId: {
            id = app.ids.ResourceIds.mylistImage;
            android.widget.ImageView image = (android.widget.ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = app.ids.ResourceIds.mylistFirstButton;
            android.widget.Button firstButton = (android.widget.Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = app.ids.ResourceIds.mylistSecondButton;
            android.widget.Button secondButton = (android.widget.Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = app.ids.ResourceIds.mylistThirdButton;
            android.widget.Button thirdButton = (android.widget.Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = app.ids.ResourceIds.mylistTitleGrid;
            androidx.leanback.widget.VerticalGridView gridView = (androidx.leanback.widget.VerticalGridView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            // This view is not looked up, because the root itself serves as the frame. The cast
            // throws ClassCastException if the root is another type.
            androidx.leanback.widget.BrowseFrameLayout browseFrame = (androidx.leanback.widget.BrowseFrameLayout) rootView;

            id = app.ids.ResourceIds.mylistTitleContent;
            androidx.constraintlayout.widget.ConstraintLayout constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            return new FragmentMylistTitleBinding((androidx.leanback.widget.BrowseFrameLayout) rootView, image, firstButton, secondButton, thirdButton, gridView, browseFrame, constraintLayout);
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
