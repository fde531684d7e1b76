/*
 * Declares the licence layout's data-binding views: a BrowseFrameLayout root, a ConstraintLayout
 * and a WebView, with no bound variables. A concrete subclass supplies these views from its mapped
 * array. The static helpers either bind an existing view or inflate the layout, both through
 * ViewDataBinding with LayoutIds.fragment_licence.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.leanback.widget.BrowseFrameLayout;

import ids.LayoutIds;

public abstract class FragmentLicenceBinding extends ViewDataBinding {

    public final ConstraintLayout contentLayout;

    public final BrowseFrameLayout rootFrame;

    /**
     * Only held here; nothing in this binding loads content into it.
     */
    public final WebView licenceWebView;

    /**
     * The parameter order is root frame, then content layout, then web view, and subclasses must
     * pass their slots in this order.
     */
    public FragmentLicenceBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        BrowseFrameLayout rootFrame,
        ConstraintLayout contentLayout,
        WebView licenceWebView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootFrame = rootFrame;
        this.contentLayout = contentLayout;
        this.licenceWebView = licenceWebView;
    }

    public static FragmentLicenceBinding bindWith(View view, Object component) {
        return (FragmentLicenceBinding) ViewDataBinding.bind(
            component,
            view,
            LayoutIds.fragment_licence
        );
    }

    public static FragmentLicenceBinding inflateWith(LayoutInflater inflater, Object component) {
        // Inflates with a null parent and no attach, so the caller is responsible for placing the
        // returned root.
        return (FragmentLicenceBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_licence, null, false, component);
    }

    public static FragmentLicenceBinding bind(View view) {
        // The fetched default component is unused; a null component is passed on.
        DataBindingUtil.getDefaultComponent();
        return bindWith(view, null);
    }

    public static FragmentLicenceBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateWith(inflater, null);
    }
}
