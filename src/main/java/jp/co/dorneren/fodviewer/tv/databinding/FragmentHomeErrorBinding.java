/*
 * Binds the home error layout, whose only bound view is its BrowseFrameLayout root. There are no
 * child lookups, so bind only null-checks the view and casts it.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.BrowseFrameLayout;

import androidx.viewbinding.ViewBinding;

import ids.LayoutIds;

public final class FragmentHomeErrorBinding implements ViewBinding {

    public final BrowseFrameLayout rootFrame;

    public FragmentHomeErrorBinding(BrowseFrameLayout rootFrame
    ) {
        this.rootFrame = rootFrame;
    }

    public static FragmentHomeErrorBinding bind(android.view.View rootView) {
        // Without this check a null view would be cast and stored, and getRoot would later return
        // null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a BrowseFrameLayout.
        return new FragmentHomeErrorBinding((BrowseFrameLayout) rootView);
    }

    public static FragmentHomeErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentHomeErrorBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates detached and then adds the root only on request, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(LayoutIds.fragment_home_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public BrowseFrameLayout getRoot() {
        return rootFrame;
    }

}
