/*
 * Abstract data-binding base for the rental picture layout. Its fields are a content and a footer
 * ConstraintLayout, a RecyclerView, a BrowseFrameLayout, an action Button and a LoopingViewPager
 * named adapter. It defines no bindable variables. Static bind and inflate methods route
 * Layouts.layout_home_picture_rental through ViewDataBinding. Overloads with no component hand
 * null onward.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.asksira.loopingviewpager.LoopingViewPager;

import shared.Layouts;

public abstract class LayoutHomePictureRentalBinding extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.leanback.widget.BrowseFrameLayout browseFrame;
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    public final android.widget.Button actionButton;
    public final LoopingViewPager adapter;
    /**
     * Arguments come in a different order from the fields: browseFrame is second and recyclerView
     * third. Callers must match this order, not the order in which the fields are declared.
     */
    public LayoutHomePictureRentalBinding(Object _bindingComponent, View _root,int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.leanback.widget.BrowseFrameLayout browseFrame
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.constraintlayout.widget.ConstraintLayout footerLayout
        , android.widget.Button actionButton
        , LoopingViewPager adapter
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.browseFrame = browseFrame;
        this.footerLayout = footerLayout;
        this.actionButton = actionButton;
        this.adapter = adapter;
    }

    public static LayoutHomePictureRentalBinding bind(View view, Object component) {
        // The returned binding is cast to this type, which holds only if the view was built from
        // the rental layout.
        return (LayoutHomePictureRentalBinding) ViewDataBinding.bind(component, view, Layouts.layout_home_picture_rental);
    }

    public static LayoutHomePictureRentalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The value returned by getDefaultComponent is dropped, and a null component goes to the
        // four-argument overload.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static LayoutHomePictureRentalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, root only supplies layout parameters. With true, the inflated
        // view is added to it.
        return (LayoutHomePictureRentalBinding) ViewDataBinding.inflateInternal(inflater, Layouts.layout_home_picture_rental, root, attachToRoot, component);
    }

    public static LayoutHomePictureRentalBinding inflate(LayoutInflater inflater, Object component) {
        // Null parent and false attachToRoot leave the root detached for the caller to place.
        return (LayoutHomePictureRentalBinding) ViewDataBinding.inflateInternal(inflater, Layouts.layout_home_picture_rental, null, false, component);
    }

    public static LayoutHomePictureRentalBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static LayoutHomePictureRentalBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
}
