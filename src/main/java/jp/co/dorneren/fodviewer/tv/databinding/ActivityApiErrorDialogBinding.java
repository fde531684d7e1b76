/*
 * View binding for the API error dialog layout. inflate creates the view tree, and bind finds the
 * two buttons, the guideline and the message text by resource id, then wraps them with the root in
 * a new instance. A missing child stops bind with a NullPointerException that names the first
 * absent id.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.ids.ResourceIds;
import app.ids.ResourceIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityApiErrorDialogBinding implements ViewBinding {

    public final Button closeButton;

    public final Guideline guideline;

    public final TextView messageText;

    public final Button retryButton;

    public final ConstraintLayout rootView;

    public ActivityApiErrorDialogBinding(
            ConstraintLayout rootView,
            Button closeButton,
            Button retryButton,
            Guideline guidelineHorizontal,
            TextView textViewMessage) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.retryButton = retryButton;
        this.guideline = guidelineHorizontal;
        this.messageText = textViewMessage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Views are looked up in a fixed order (close, retry, guideline, message), and i holds the id
     * of the last one tried. If retryButton is absent, i is still apiErrorRetryButton when control
     * falls through, so the exception names that id.
     */
    public static ActivityApiErrorDialogBinding bind(View rootView) {
        int i = ResourceIds.apiErrorCloseButton;
        Button closeButton2 = (Button) ViewBindings.findChildViewById(rootView, i);
        if (closeButton2 != null) {
            i = ResourceIds.apiErrorRetryButton;
            Button retryButton2 = (Button) ViewBindings.findChildViewById(rootView, i);
            if (retryButton2 != null) {
                i = ResourceIds.apiErrorGuideline;
                Guideline guidelineHorizontal = (Guideline) ViewBindings.findChildViewById(rootView, i);
                if (guidelineHorizontal != null) {
                    i = ResourceIds.apiErrorMessageText;
                    TextView textViewMessage = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (textViewMessage != null) {
                        // The root is cast to ConstraintLayout, so a layout whose root is another
                        // view type fails here with ClassCastException even when all four children
                        // exist.
                        return new ActivityApiErrorDialogBinding((ConstraintLayout) rootView,
                                closeButton2,
                                retryButton2, guidelineHorizontal, textViewMessage);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityApiErrorDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false, so parent only supplies layout parameters.
     * When attachToParent is true the root is added afterwards, which needs a non-null parent.
     */
    public static ActivityApiErrorDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds2.activityApiErrorDialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
