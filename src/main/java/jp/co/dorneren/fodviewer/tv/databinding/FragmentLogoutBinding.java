/*
 * Base data binding for the logout layout, holding its one button and the static entry points that
 * inflate or bind that layout. The overloads without a component call
 * DataBindingUtil.getDefaultComponent, ignore its result and pass null to the overloads that take
 * one, which hand off to ViewDataBinding with LayoutIds.fragment_logout.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ids.LayoutIds;

public abstract class FragmentLogoutBinding extends ViewDataBinding {
    // views
    public final android.widget.Button logoutButton;

    /**
     * localFieldCount is the number of observable slots the subclass will register;
     * FragmentLogoutBindingImpl passes 0.
     */
    public FragmentLogoutBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button logoutButton
        ) {
        super(bindingComponent, root, localFieldCount);
        this.logoutButton = logoutButton;
    }

    public static FragmentLogoutBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    public static FragmentLogoutBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    public static FragmentLogoutBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static FragmentLogoutBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the returned
        // root itself.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_logout,
            null, false, bindingComponent);
    }
    public static FragmentLogoutBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_logout, root,
            attachToRoot, bindingComponent);
    }
    public static FragmentLogoutBinding bind(View view, Object bindingComponent) {
        // The view passed in is expected to come from the fragment_logout layout.
        return (FragmentLogoutBinding)ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_logout
        );
    }
}
