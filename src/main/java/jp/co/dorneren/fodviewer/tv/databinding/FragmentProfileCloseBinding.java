/*
 * Wraps a LinearLayout root with a single button found by id. Both inflate paths end in bind,
 * which throws a NullPointerException naming the button's id when the button is absent.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

public final class FragmentProfileCloseBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rootView;

    public final android.widget.Button closeButton;

    public FragmentProfileCloseBinding(
            @androidx.annotation.NonNull
            android.widget.LinearLayout rootView,
            android.widget.Button closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentProfileCloseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflateAndBind(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentProfileCloseBinding inflateAndBind(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached. When attachToParent is true, the parent must be non-null
        // for addView.
        android.view.View root = inflater.inflate(res.ResourceLayouts.fragmentProfileClose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentProfileCloseBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // With only one lookup there is no labelled block. The same id constant is used both for
        // the search and to name the view in the message.
        android.widget.Button closeButton = (android.widget.Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, app.ids.ResourceIds.profileCloseButton);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(app.ids.ResourceIds.profileCloseButton)));
        }

        // A root other than a LinearLayout throws ClassCastException.
        return new FragmentProfileCloseBinding((android.widget.LinearLayout) rootView, closeButton);
    }

}
