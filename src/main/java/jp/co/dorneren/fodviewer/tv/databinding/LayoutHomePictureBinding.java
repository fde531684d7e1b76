/*
 * Abstract data-binding base for the picture layout. It holds six views: two ConstraintLayouts, a
 * RecyclerView, a BrowseFrameLayout, a Button and a LoopingViewPager kept in the field named
 * adapter. It declares no bindable variables. Static bind and inflate overloads give this layout's
 * id to ViewDataBinding, and the default-component overloads forward a null component.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.asksira.loopingviewpager.LoopingViewPager;

import shared.Layouts;

public abstract class LayoutHomePictureBinding extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.leanback.widget.BrowseFrameLayout browseFrame;
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    public final android.widget.Button actionButton;
    public final LoopingViewPager adapter;
    /**
     * The parameter order differs from the field order: browseFrame is the second argument and
     * recyclerView the third. Subclass calls have to follow this signature.
     */
    public LayoutHomePictureBinding(Object _bindingComponent, View _root,int _localFieldCount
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

    public static LayoutHomePictureBinding bind(View view, Object component) {
        // The cast assumes the view belongs to the picture layout.
        return (LayoutHomePictureBinding) ViewDataBinding.bind(component, view, Layouts.layout_home_picture);
    }

    /**
     * The overloads that take no component pass null on. The getDefaultComponent result is not
     * used.
     */
    public static LayoutHomePictureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static LayoutHomePictureBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is false, root is used only for layout parameters and the caller
        // attaches the view itself.
        return (LayoutHomePictureBinding) ViewDataBinding.inflateInternal(inflater, Layouts.layout_home_picture, root, attachToRoot, component);
    }

    public static LayoutHomePictureBinding inflate(LayoutInflater inflater, Object component) {
        // Uses no parent and no attaching, so the returned root stands alone.
        return (LayoutHomePictureBinding) ViewDataBinding.inflateInternal(inflater, Layouts.layout_home_picture, null, false, component);
    }

    public static LayoutHomePictureBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static LayoutHomePictureBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
}
