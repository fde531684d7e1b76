/*
 * Holds the help screen's image, title and description views as final fields for a data-binding
 * layout, filled in by a concrete subclass from its mapped view array. The static helpers either
 * bind an already inflated view or inflate the layout themselves. Both paths go through
 * ViewDataBinding with LayoutIds.fragment_help, and the one-argument variants pass a null binding
 * component.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import ids.LayoutIds;

public abstract class FragmentHelpBinding extends ViewDataBinding {

    public final ImageView helpImage;

    public final TextView helpTitle;

    public final TextView helpDescription;

    public FragmentHelpBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        ImageView helpImage,
        TextView helpTitle,
        TextView helpDescription
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.helpImage = helpImage;
        this.helpTitle = helpTitle;
        this.helpDescription = helpDescription;
    }

    public static FragmentHelpBinding bindWith(View view, Object component) {
        // The cast relies on the binding lookup for fragment_help returning a FragmentHelpBinding
        // subtype.
        return (FragmentHelpBinding) ViewDataBinding.bind(
            component,
            view,
            LayoutIds.fragment_help
        );
    }

    public static FragmentHelpBinding inflateWith(LayoutInflater inflater, Object component) {
        // Inflates with a null parent and attach set to false, so the returned root is detached
        // and the caller must add it to a view hierarchy.
        return (FragmentHelpBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_help, null, false, component);
    }

    public static FragmentHelpBinding bind(View view) {
        // The default component returned here is discarded; the binding is always made with a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return bindWith(view, null);
    }

    public static FragmentHelpBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateWith(inflater, null);
    }
}
