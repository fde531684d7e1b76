/*
 * Wraps the survey layout, whose only bound view is its ConstraintLayout root, in a view binding.
 * inflate and inflateAndAttach inflate the layout without attaching, add it to the parent when
 * asked, and pass the root to bind, which checks it for null and wraps it.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class ActivitySurveyBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    public ActivitySurveyBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySurveyBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout attributes have no container to build LayoutParams
        // from.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static ActivitySurveyBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only supplies layout parameters; the addView below
        // performs the attachment itself.
        @NonNull View root = inflater.inflate(LayoutIds.activity_survey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySurveyBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another view class fails here with ClassCastException rather than the
        // NullPointerException above.
        return new ActivitySurveyBinding((ConstraintLayout) rootView);
    }
}
