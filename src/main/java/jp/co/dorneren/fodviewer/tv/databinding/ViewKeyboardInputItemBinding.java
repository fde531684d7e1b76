/*
 * Declares the binding for the keyboard input item layout. It holds the TextView and the
 * KeyboardInputItem to display and leaves setViewModel to the generated implementation. Static
 * factories inflate that layout or bind an existing view; each ends in the data binding library's
 * inflateInternal or bind with LayoutIds.viewKeyboardInputItem, and the result is cast to this
 * type.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.ids.LayoutIds;
import jp.co.dorneren.fodviewer.tv.ui.search.keyboard.KeyboardInputItem;

public abstract class ViewKeyboardInputItemBinding extends ViewDataBinding {
    public final TextView textView;
    public KeyboardInputItem viewModel;

    public ViewKeyboardInputItemBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public abstract void setViewModel(KeyboardInputItem viewModel);

    /**
     * Fetches the default component and discards it, then inflates with a null component and no
     * parent.
     */
    public static ViewKeyboardInputItemBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, null);
    }

    public static ViewKeyboardInputItemBinding inflateWithParent(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflateInternal(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates without a parent and without attaching, so no parent layout params apply.
     */
    public static ViewKeyboardInputItemBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        return inflateInternal(inflater, null, false, component);
    }

    public static ViewKeyboardInputItemBinding inflateInternal(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object component
    ) {
        return (ViewKeyboardInputItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.viewKeyboardInputItem,
                root, attachToRoot, component);
    }

    /**
     * The view must be the root of the viewKeyboardInputItem layout for the cast to hold.
     */
    public static ViewKeyboardInputItemBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static ViewKeyboardInputItemBinding bind(View view, Object component) {
        return (ViewKeyboardInputItemBinding) ViewDataBinding.bind(component, view, LayoutIds.viewKeyboardInputItem);
    }
}
