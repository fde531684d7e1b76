/*
 * Wraps the splash layout, whose only bound view is its FrameLayout root, in a view binding.
 * inflate and inflateAndAttach inflate the layout without attaching, add it to the parent when
 * asked, and pass the root to bind, which wraps it.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    public ActivitySplashBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes have no container to build LayoutParams
        // from.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout parameters; the addView below
        // performs the attachment itself.
        @NonNull View root = inflater.inflate(LayoutIds.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout fails here with ClassCastException rather than the
        // NullPointerException above.
        return new ActivitySplashBinding((FrameLayout) rootView);
    }
}
