/*
 * Holds the views of the account terms layout: two RecyclerView lists, a title, an open-source
 * text, a guideline, a divider and a fragment container inside a BrowseFrameLayout root. It binds
 * no variables, so it only exposes these references after inflate or bind looks up
 * LayoutIds.fragmentAccountTerms and casts the library's result to this type.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;

public abstract class FragmentAccountTermsBinding extends ViewDataBinding {
    /**
     * Final view references, set once in the constructor.
     */
    public final View divider;
    public final BrowseFrameLayout fragmentAccountTermsRootView;
    public final FragmentContainerView fragmentContainer;
    public final Guideline guideline;
    public final RecyclerView policyList;
    public final RecyclerView termsList;
    public final TextView textOpensource;
    public final TextView titleText;

    /**
     * The parameter order differs from the field order (guideline comes third and policyList
     * seventh), so a subclass must follow this list exactly; same-typed arguments swapped still
     * compile.
     */
    public FragmentAccountTermsBinding(Object obj, View view, int i, View divider, BrowseFrameLayout fragmentAccountTermsRootView, Guideline guideline, RecyclerView termsList, TextView textOpensource, FragmentContainerView fragmentContainer, RecyclerView policyList, TextView titleText) {
        super(obj, view, i);
        this.divider = divider;
        this.fragmentAccountTermsRootView = fragmentAccountTermsRootView;
        this.guideline = guideline;
        this.termsList = termsList;
        this.textOpensource = textOpensource;
        this.fragmentContainer = fragmentContainer;
        this.policyList = policyList;
        this.titleText = titleText;
    }

    /**
     * Delegates with a null binding component.
     */
    public static FragmentAccountTermsBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    /**
     * Inflates detached and without a parent; the caller attaches the returned root.
     */
    public static FragmentAccountTermsBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (FragmentAccountTermsBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.fragmentAccountTerms, null, false, obj);
    }

    /**
     * Binds an existing view with a null component.
     */
    public static FragmentAccountTermsBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * The cast succeeds only for a view inflated from fragmentAccountTerms.
     */
    public static FragmentAccountTermsBinding bind(View view, Object obj) {
        return (FragmentAccountTermsBinding) ViewDataBinding.bind(obj, view, LayoutIds.fragmentAccountTerms);
    }
}
