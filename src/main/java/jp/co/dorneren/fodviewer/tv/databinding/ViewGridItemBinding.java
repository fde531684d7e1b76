/*
 * Abstract data binding for the grid item layout. It exposes a root ConstraintLayout and five
 * ImageViews as fields, holds a title variable that subclasses accept through setTitle, and offers
 * factory methods. The inflate overloads go through the data-binding library, either with a
 * caller-chosen parent and attach flag or with no parent. The bind overloads wrap an existing
 * view, and each one-argument form uses the library's default binding component.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ids.LayoutIds;

public abstract class ViewGridItemBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imageMain;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final android.widget.ImageView imageSecond;

    @NonNull
    public final android.widget.ImageView imageThird;

    @NonNull
    public final android.widget.ImageView imageFourth;

    @NonNull
    public final android.widget.ImageView imageFifth;

    /**
     * Last value passed to setTitle, read by the concrete subclass when it rebinds; it is null
     * until a title is set.
     */
    public String mTitle;

    public ViewGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView imageMain
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , android.widget.ImageView imageSecond
            , android.widget.ImageView imageThird
            , android.widget.ImageView imageFourth
            , android.widget.ImageView imageFifth
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageMain = imageMain;
        this.rootLayout = rootLayout;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
    }

    /**
     * The concrete subclass stores the value here, marks it dirty and requests a rebind.
     */
    public abstract void setTitle(@Nullable String Title);

    @NonNull
    public static ViewGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Forwards root and attachToRoot to the library so the item can take its parent's layout
        // parameters, unlike the parentless overload below.
        return (ViewGridItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutGridItem, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Parentless inflation: the caller adds the returned root to a view group itself.
        return (ViewGridItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutGridItem, null, false, bindingComponent);
    }

    @NonNull
    public static ViewGridItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewGridItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The library returns the binding registered for this layout id, and the cast assumes the
        // view was inflated from the grid item layout.
        return (ViewGridItemBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.layoutGridItem);
    }
}
