/*
 * Declares the data-binding type for a list layout holding one RecyclerView. Its static helpers
 * inflate or bind through ViewDataBinding and cast the result, and FragmentNewsListBindingImpl is
 * the subclass that fills the field.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import res.ResourceLayouts;

public abstract class FragmentNewsListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    public FragmentNewsListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateView(inflater, null);
    }

    @NonNull
    public static FragmentNewsListBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        // Uses no parent and no attachment. The caller adds the root itself, and the root's layout
        // parameters are not applied until then.
        return (FragmentNewsListBinding)ViewDataBinding.inflateInternal(inflater, ResourceLayouts.fragmentNewsList, null, false, _bindingComponent);
    }

    @NonNull
    public static FragmentNewsListBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    public static FragmentNewsListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the library returning a binding for fragmentNewsList from this view.
        return (FragmentNewsListBinding)ViewDataBinding.bind(bindingComponent, view, ResourceLayouts.fragmentNewsList);
    }
}
