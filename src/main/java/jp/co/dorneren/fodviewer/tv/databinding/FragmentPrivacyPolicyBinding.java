/*
 * Declares the data-binding type for a layout holding a leanback BrowseFrameLayout and a
 * FragmentContainerView. Its static helpers inflate or bind through ViewDataBinding and cast the
 * result to this type. FragmentPrivacyPolicyBindingImpl supplies the fields from the view tree.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import res.ResourceLayouts;

public abstract  class FragmentPrivacyPolicyBinding extends ViewDataBinding {
    @NonNull
    public final androidx.leanback.widget.BrowseFrameLayout browseFrame;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    public  FragmentPrivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.leanback.widget.BrowseFrameLayout browseFrame, FragmentContainerView fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.browseFrame = browseFrame;
        this.fragmentContainer = fragmentContainer;
    }

    @NonNull
    public static FragmentPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateView(inflater, null);
    }

    @NonNull
    public static FragmentPrivacyPolicyBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Uses no parent and no attachment, so the caller must add the root to a container itself.
        return (FragmentPrivacyPolicyBinding)ViewDataBinding.inflateInternal(inflater, ResourceLayouts.fragmentPrivacyPolicy, null, false, _bindingComponent);
    }

    @NonNull
    public static FragmentPrivacyPolicyBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    public static FragmentPrivacyPolicyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the library returns a binding for fragmentPrivacyPolicy from this view.
        return (FragmentPrivacyPolicyBinding)ViewDataBinding.bind(bindingComponent, view, ResourceLayouts.fragmentPrivacyPolicy);
    }
}
