/*
 * Abstract data-binding base for the cast layout. It exposes a thumbnail ImageView, a title
 * TextView and a Guideline, plus cast, name and visibility variables whose setters the concrete
 * subclass implements. Static bind and inflate factories hand the layout id
 * Layouts.layout_home_cast to ViewDataBinding, which builds the concrete binding.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import shared.Layouts;

public abstract class LayoutHomeCastBinding extends ViewDataBinding {

    public final android.widget.ImageView thumbnail;
    public final android.widget.TextView titleView;
    public final androidx.constraintlayout.widget.Guideline guideline;
    /**
     * The view arguments arrive already cast from the subclass's bindings array, and the local
     * field count is passed straight to ViewDataBinding.
     */
    public LayoutHomeCastBinding(Object _bindingComponent, View _root,int _localFieldCount
        , android.widget.ImageView thumbnail
        , android.widget.TextView titleView
        , androidx.constraintlayout.widget.Guideline guideline
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.titleView = titleView;
        this.guideline = guideline;
    }
    public abstract void setCast(jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse cast);

    public abstract void setName(java.lang.String name);

    public abstract void setVisibility(java.lang.Integer visibility);

    /**
     * These hold the last values passed to the setters. The subclass reads them in
     * executeBindings.
     */
    public jp.co.dorneren.fodviewer.tv.model.cast.CastDetailApiResponse mCast;
    public java.lang.String mName;
    public java.lang.Integer mVisibility;

    public static LayoutHomeCastBinding bind(View view, Object component) {
        // The cast assumes the view was inflated from this layout.
        return (LayoutHomeCastBinding) ViewDataBinding.bind(component, view, Layouts.layout_home_cast);
    }

    public static LayoutHomeCastBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and attachToRoot false, so the caller has to add the returned
        // root to a hierarchy.
        return (LayoutHomeCastBinding) ViewDataBinding.inflateInternal(inflater, Layouts.layout_home_cast, null, false, component);
    }

    public static LayoutHomeCastBinding bind(View view) {
        // The default component lookup's result is not used. The overload below receives null as
        // the component.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static LayoutHomeCastBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
}
