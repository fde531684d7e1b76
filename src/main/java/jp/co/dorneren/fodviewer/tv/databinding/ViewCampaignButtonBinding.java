/*
 * A view binding whose layout root is itself a Button. inflate creates the layout and hands the
 * root to bind, which casts that single view and stores it in both button fields. As a result
 * firstButton, secondButton and getRoot all return the same object.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ids.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class ViewCampaignButtonBinding implements ViewBinding {
    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    public ViewCampaignButtonBinding(@NonNull Button firstButton, @NonNull Button secondButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return firstButton;
    }

    @NonNull
    public static ViewCampaignButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCampaignButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attachToParent false lets the parent supply layout
        // parameters while attachment is done explicitly below; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.layoutCampaignButton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCampaignButtonBinding bind(@NonNull View rootView) {
        // A null root is rejected with a NullPointerException naming the argument before any cast
        // runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        Button firstButton = (Button)rootView;
        return new ViewCampaignButtonBinding((Button)rootView, firstButton);
    }
}
