/*
 * Abstract data-binding base for the category layout. It exposes an icon ImageView, a label
 * TextView and a Guideline, plus a single visibility variable whose setter a subclass implements.
 * Static factories bind or inflate Layouts.layout_home_category through ViewDataBinding.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import shared.Layouts;

public abstract class LayoutHomeCategoryBinding extends ViewDataBinding {

    public final android.widget.ImageView icon;
    public final android.widget.TextView label;
    public final androidx.constraintlayout.widget.Guideline guideline;
    /**
     * The views are supplied by the subclass from its bindings array, already cast to these types.
     */
    public LayoutHomeCategoryBinding(Object _bindingComponent, View _root,int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView label
        , androidx.constraintlayout.widget.Guideline guideline
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
        this.guideline = guideline;
    }
    public abstract void setVisibility(java.lang.Integer visibility);

    /**
     * Holds the last visibility set. The subclass's executeBindings reads it.
     */
    public java.lang.Integer mVisibility;

    public static LayoutHomeCategoryBinding bind(View view, Object component) {
        return (LayoutHomeCategoryBinding) ViewDataBinding.bind(component, view, Layouts.layout_home_category);
    }

    public static LayoutHomeCategoryBinding inflate(LayoutInflater inflater, Object component) {
        // Passes no parent and attachToRoot false, so the returned root is detached until the
        // caller adds it.
        return (LayoutHomeCategoryBinding) ViewDataBinding.inflateInternal(inflater, Layouts.layout_home_category, null, false, component);
    }

    public static LayoutHomeCategoryBinding bind(View view) {
        // The result of this call is not kept. A null component is passed to bind.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static LayoutHomeCategoryBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
}
