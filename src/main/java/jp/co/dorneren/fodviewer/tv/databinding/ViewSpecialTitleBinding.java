/*
 * Declares the binding for the special title card: four views and one ProgramItem variable. The
 * static bind and inflate helpers resolve the layout through ResourceIds2 and cast the result to
 * this type, and the concrete subclass implements setItem and the rebind. Callers bind or inflate
 * first, then set the item.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.ResourceIds2;

import jp.co.dorneren.fodviewer.tv.model.program.ProgramItem;

public abstract class ViewSpecialTitleBinding extends ViewDataBinding {
    /**
     * Last item handed to setItem; getItem returns it as stored, including null.
     */
    public ProgramItem item;
    public final ImageView badgeImage;
    public final ImageView logoImage;
    public final TextView titleText;
    public final ImageView thumbnail;

    /**
     * The subclass fills these from its bound array, so the parameter order has to match its
     * casts.
     */
    public ViewSpecialTitleBinding(Object bindingComponent, View root, int localFieldCount, ImageView badgeImage,
            ImageView logoImage, TextView titleText, ImageView thumbnail) {
        super(bindingComponent, root, localFieldCount);
        this.badgeImage = badgeImage;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.thumbnail = thumbnail;
    }

    /**
     * The result is cast unchecked, so a view bound to another layout raises ClassCastException.
     */
    public static ViewSpecialTitleBinding bind(View view, Object bindingComponent) {
        return (ViewSpecialTitleBinding) ViewDataBinding.bind(bindingComponent, view, ResourceIds2.view_special_title);
    }

    public static ViewSpecialTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // The default component is looked up but not used; null is passed on.
        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * All inflate overloads end here with the same layout id.
     */
    public static ViewSpecialTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object bindingComponent) {
        return (ViewSpecialTitleBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds2.view_special_title,
                root, attachToRoot, bindingComponent);
    }

    public static ViewSpecialTitleBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // No parent and no attaching; the caller adds the root view.
        return (ViewSpecialTitleBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds2.view_special_title,
                null, false, bindingComponent);
    }

    public static ViewSpecialTitleBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    public static ViewSpecialTitleBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public ProgramItem getItem() {
        return item;
    }

    /**
     * Takes effect on the next rebind, not immediately.
     */
    public abstract void setItem(ProgramItem item);
}
