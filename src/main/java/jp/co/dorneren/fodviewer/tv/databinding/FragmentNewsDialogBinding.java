/*
 * Declares the typed fields of a data-binding layout for a dialog: a button, a guideline, three
 * text views, a scroll view and a divider. The static helpers inflate or bind through
 * ViewDataBinding, which builds a concrete subclass such as FragmentNewsDialogBindingImpl for the
 * layout id, and cast the result back to this type.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.ResourceLayouts;

public abstract  class FragmentNewsDialogBinding extends ViewDataBinding {
    @NonNull
    public final Button button;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final View divider;

    /**
     * The library's local field count is passed straight through. The subclass gives zero because
     * it observes no fields.
     */
    public  FragmentNewsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button, Guideline guideline, TextView firstText, TextView secondText, TextView thirdText, ScrollView scrollView, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.guideline = guideline;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.scrollView = scrollView;
        this.divider = divider;
    }

    @NonNull
    public static FragmentNewsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateView(inflater, null);
    }

    @NonNull
    public static FragmentNewsDialogBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Always inflates with no parent and no attachment, so the caller must add the returned
        // root to a container itself.
        return (FragmentNewsDialogBinding)ViewDataBinding.inflateInternal(inflater, ResourceLayouts.fragmentNewsDialog, null, false, _bindingComponent);
    }

    @NonNull
    public static FragmentNewsDialogBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    public static FragmentNewsDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the library returns a binding created for fragmentNewsDialog from this
        // view.
        return (FragmentNewsDialogBinding)ViewDataBinding.bind(bindingComponent, view, ResourceLayouts.fragmentNewsDialog);
    }
}
