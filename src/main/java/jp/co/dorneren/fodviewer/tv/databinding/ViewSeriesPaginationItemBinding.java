/*
 * Holds the page button and its FrameLayout container for one pagination item layout. Static
 * factories inflate layoutSeriesPaginationItem or attach to an existing view through
 * ViewDataBinding. It declares no bindable variables, so a binding from it only gives typed access
 * to those two views.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ids.LayoutIds;

public abstract class ViewSeriesPaginationItemBinding extends ViewDataBinding {

    @NonNull
    public final Button pageButton;

    @NonNull
    public final FrameLayout pageContainer;

    /**
     * pageContainer is the layout root and pageButton a child located by id, as the
     * implementation's slot table shows.
     */
    public ViewSeriesPaginationItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button pageButton, FrameLayout pageContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pageButton = pageButton;
        this.pageContainer = pageContainer;
    }

    /**
     * Goes through the overloads with a null parent and a null binding component, so the returned
     * root is unattached.
     */
    @NonNull
    public static ViewSeriesPaginationItemBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Passes root and attachToRoot on unchanged to the four-argument overload.
     */
    @NonNull
    public static ViewSeriesPaginationItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates the pagination item layout and casts the result, which relies on that layout being
     * registered to this binding type.
     */
    @NonNull
    @Deprecated
    public static ViewSeriesPaginationItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ((ViewSeriesPaginationItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutSeriesPaginationItem, root, attachToRoot, bindingComponent));
    }

    @NonNull
    @Deprecated
    public static ViewSeriesPaginationItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return ((ViewSeriesPaginationItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutSeriesPaginationItem, null, false, bindingComponent));
    }

    /**
     * Wraps an already inflated pagination item view, using a null binding component.
     */
    public static ViewSeriesPaginationItemBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ViewSeriesPaginationItemBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return ((ViewSeriesPaginationItemBinding)bind(bindingComponent, view, LayoutIds.layoutSeriesPaginationItem));
    }
}
