/*
 * Base data binding for the my-list tab layout, with a BrowseFrameLayout and a RecyclerView and no
 * bindable variables. The static helpers inflate or bind fragment_mylist_tab through
 * ViewDataBinding; those without a component fetch the default one, ignore it and forward null.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import ids.LayoutIds;

public abstract class FragmentMylistTabBinding extends ViewDataBinding {
    // views
    public final BrowseFrameLayout browseFrame;
    public final RecyclerView recyclerView;

    /**
     * localFieldCount is passed through unchanged; the subclass uses 0.
     */
    public FragmentMylistTabBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.leanback.widget.BrowseFrameLayout browseFrame
        , androidx.recyclerview.widget.RecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.browseFrame = browseFrame;
        this.recyclerView = recyclerView;
    }

    public static FragmentMylistTabBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    public static FragmentMylistTabBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    public static FragmentMylistTabBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent, so the caller attaches the returned root.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_mylist_tab,
            null, false, bindingComponent);
    }
    public static FragmentMylistTabBinding bind(View view, Object bindingComponent) {
        return (FragmentMylistTabBinding)ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_mylist_tab
        );
    }
}
