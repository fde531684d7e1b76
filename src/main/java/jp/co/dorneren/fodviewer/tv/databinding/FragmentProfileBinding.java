/*
 * Wraps a layout whose root is a ConstraintLayout, and holds a guideline, three text views, a
 * fragment container and a linear layout found by id. inflate and inflateAndBind both inflate
 * detached and finish in bind. bind looks up each child once and throws a NullPointerException
 * naming the first id it cannot find, so instances from bind hold no null fields.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

public final class FragmentProfileBinding implements androidx.viewbinding.ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public final androidx.constraintlayout.widget.Guideline guideline;

    public final android.widget.TextView firstText;

    public final androidx.fragment.app.FragmentContainerView container;

    public final android.widget.TextView secondText;

    public final android.widget.TextView thirdText;

    public final android.widget.LinearLayout list;

    public FragmentProfileBinding(
            androidx.constraintlayout.widget.ConstraintLayout root,
            androidx.constraintlayout.widget.Guideline guideline,
            android.widget.TextView firstText,
            androidx.fragment.app.FragmentContainerView container,
            android.widget.TextView secondText,
            android.widget.TextView thirdText,
            android.widget.LinearLayout list) {
        this.root = root;
        this.guideline = guideline;
        this.firstText = firstText;
        this.container = container;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.list = list;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static FragmentProfileBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root's layout parameters from the layout are not applied until the
        // caller adds the root to a container.
        return inflateAndBind(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentProfileBinding inflateAndBind(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached even when a parent is given, and the parent only shapes
        // the layout parameters. The view is added by hand when attachToParent is true, which then
        // needs a non-null parent.
        android.view.View root = inflater.inflate(res.ResourceLayouts.fragmentProfile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentProfileBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Tracks the lookup in progress so the throw can name the view that was not found.
        int id;
        // Lookups run in the order guideline, first text, container, second text, third text,
        // list. A null breaks out of this block and skips the constructor, so the message names
        // only the first absent view.
        missingId: {
            id = app.ids.ResourceIds.profileGuideline;
            androidx.constraintlayout.widget.Guideline guideline = (androidx.constraintlayout.widget.Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = app.ids.ResourceIds.profileFirstText;
            android.widget.TextView firstText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = app.ids.ResourceIds.profileContainer;
            androidx.fragment.app.FragmentContainerView container = (androidx.fragment.app.FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = app.ids.ResourceIds.profileSecondText;
            android.widget.TextView secondText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = app.ids.ResourceIds.profileThirdText;
            android.widget.TextView thirdText = (android.widget.TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = app.ids.ResourceIds.profileList;
            android.widget.LinearLayout list = (android.widget.LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root of another type throws
            // ClassCastException.
            return new FragmentProfileBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, guideline, firstText, container, secondText, thirdText, list);
        }
        // Reached only after a break. getResourceName converts the numeric id to its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
