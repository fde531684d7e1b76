/*
 * Declares the binding for the series tab layout, whose concrete subclass writes a text and a
 * width onto a single label. The static bind and inflate helpers all resolve the layout through
 * the same ResourceIds2 id and cast the result to this type. Callers bind or inflate first, then
 * call the two setters, which take effect at the next rebind.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds2;

public abstract class ViewSeriesTabBinding extends ViewDataBinding {
    /**
     * Last value handed to setTabColor; the subclass reads it during executeBindings, not when it
     * is set.
     */
    public Integer tabColor;
    public String tabText;
    /**
     * The only view exposed; both bound values end up on it.
     */
    public final TextView tabLabel;

    public ViewSeriesTabBinding(Object bindingComponent, View root, int localFieldCount, TextView tabLabel) {
        super(bindingComponent, root, localFieldCount);
        this.tabLabel = tabLabel;
    }

    /**
     * Throws ClassCastException if the view was bound to a different layout, since the library
     * result is cast unchecked.
     */
    public static ViewSeriesTabBinding bind(View view, Object bindingComponent) {
        return (ViewSeriesTabBinding) ViewDataBinding.bind(bindingComponent, view, ResourceIds2.view_series_tab);
    }

    /**
     * The default component is looked up but not used; null is passed on, so no custom binding
     * component applies.
     */
    public static ViewSeriesTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ViewSeriesTabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        return (ViewSeriesTabBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds2.view_series_tab, root,
                attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view
     * somewhere itself.
     */
    public static ViewSeriesTabBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ViewSeriesTabBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds2.view_series_tab, null,
                false, bindingComponent);
    }

    public static ViewSeriesTabBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static ViewSeriesTabBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * A null value reaches the label as a width of 0.
     */
    public abstract void setTabColor(Integer tabColor);

    public abstract void setTabText(String tabText);
}
