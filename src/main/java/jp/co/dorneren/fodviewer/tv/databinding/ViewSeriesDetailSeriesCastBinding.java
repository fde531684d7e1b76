/*
 * Holds the root, name and role views of one cast entry layout plus a bindable CastItem. Static
 * factories inflate layoutSeriesDetailSeriesCast or attach to a view that already exists. Both
 * paths go through ViewDataBinding, which returns the class registered for that layout. The
 * constructor just keeps the three views it is handed, and the item is supplied afterwards through
 * setViewModel.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ids.LayoutIds;
import app.pagination.CastItem;

public abstract class ViewSeriesDetailSeriesCastBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView roleText;

    /**
     * Cast entry most recently passed to setViewModel.
     */
    @Bindable
    public CastItem viewModel;

    /**
     * The views arrive already located: rootLayout is the layout root, and nameText and roleText
     * are children found by id.
     */
    public ViewSeriesDetailSeriesCastBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout rootLayout, TextView nameText, TextView roleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.roleText = roleText;
    }

    public abstract void setViewModel(@Nullable CastItem viewModel);

    /**
     * Goes through the overloads with a null parent and a null binding component, so the returned
     * root is unattached.
     */
    @NonNull
    public static ViewSeriesDetailSeriesCastBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * Passes root and attachToRoot on unchanged to the four-argument overload.
     */
    @NonNull
    public static ViewSeriesDetailSeriesCastBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * Inflates the cast layout and casts the result, which relies on that layout being registered
     * to this binding type.
     */
    @NonNull
    @Deprecated
    public static ViewSeriesDetailSeriesCastBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ((ViewSeriesDetailSeriesCastBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutSeriesDetailSeriesCast, root, attachToRoot, bindingComponent));
    }

    @NonNull
    @Deprecated
    public static ViewSeriesDetailSeriesCastBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return ((ViewSeriesDetailSeriesCastBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutSeriesDetailSeriesCast, null, false, bindingComponent));
    }

    /**
     * Wraps an already inflated cast entry view, using a null binding component.
     */
    public static ViewSeriesDetailSeriesCastBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ViewSeriesDetailSeriesCastBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return ((ViewSeriesDetailSeriesCastBinding)bind(bindingComponent, view, LayoutIds.layoutSeriesDetailSeriesCast));
    }
}
