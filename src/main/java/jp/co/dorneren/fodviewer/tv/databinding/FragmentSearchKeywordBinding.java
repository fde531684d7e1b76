/*
 * Wraps the keyword search layout, a FrameLayout root holding one KeyboardView, and exposes both
 * views as fields. Inflating runs bind on the new root, and bind throws at once if the keyboard
 * child is absent.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.dorneren.fodviewer.tv.ui.search.keyboard.KeyboardView;

public final class FragmentSearchKeywordBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final KeyboardView keyboard;

    public FragmentSearchKeywordBinding(final FrameLayout rootView, final KeyboardView keyboard) {
        this.rootView = rootView;
        this.keyboard = keyboard;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentSearchKeywordBinding bind(final View rootView) {
        // There is only one required child, so no labeled block is needed and a missing keyboard
        // is reported directly by its resource name.
        final int id = ResourceIds.keyboardView;
        final KeyboardView keyboard = (KeyboardView) ViewBindings.findChildViewById(rootView, id);
        if (keyboard == null) {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new FragmentSearchKeywordBinding((FrameLayout) rootView, keyboard);
    }

    public static FragmentSearchKeywordBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentSearchKeywordBinding inflate(final LayoutInflater layoutInflater,
            final ViewGroup parent, final boolean attachToParent) {
        // The layout is inflated unattached and attached by hand so that bind always receives the
        // layout root rather than the parent. A null parent with attachToParent true fails at
        // addView.
        final View root = layoutInflater.inflate(LayoutIds.fragmentSearchKeyword, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
