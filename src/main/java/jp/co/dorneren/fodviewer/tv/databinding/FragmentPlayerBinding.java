/*
 * Wraps a layout made of a single FrameLayout, with no child lookups. inflate and inflateAndBind
 * inflate detached and hand the root to bind, which only checks it for null and casts it.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

public final class FragmentPlayerBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout rootView;

    public FragmentPlayerBinding(
            @androidx.annotation.NonNull
            android.widget.FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentPlayerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflateAndBind(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentPlayerBinding inflateAndBind(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached. When attachToParent is true, the parent must be non-null
        // for addView.
        android.view.View root = inflater.inflate(res.ResourceLayouts.fragmentPlayer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentPlayerBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // The explicit check gives a NullPointerException naming the argument, instead of failing
        // later on the null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a FrameLayout throws ClassCastException.
        return new FragmentPlayerBinding((android.widget.FrameLayout) rootView);
    }

}
