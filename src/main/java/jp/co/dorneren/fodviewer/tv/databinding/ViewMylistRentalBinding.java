/*
 * Declares the data binding for the my-list rental item layout. It holds the thumbnail, title and
 * container views plus two bound variables, a RentalProgramItem and a RentalViewHolder used as the
 * status source, whose setters the generated implementation supplies. The static factories inflate
 * the viewMylistRental layout or bind an existing view through the data binding library and cast
 * the result to this type.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.ids.LayoutIds;

import mylist.rental.MyListRentalFragment;

import jp.co.dorneren.fodviewer.tv.model.rental.RentalProgramItem;

public abstract class ViewMylistRentalBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final ImageView thumbnail;
    public final TextView title;
    public RentalProgramItem programItem;
    public MyListRentalFragment.RentalAdapter.RentalViewHolder programStatus;

    public ViewMylistRentalBinding(Object bindingComponent, View root, int localFieldCount, ImageView thumbnail, TextView title, LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.title = title;
        this.container = container;
    }

    /**
     * Returns whatever setProgramItem last stored, or null before the first call.
     */
    public RentalProgramItem getProgramItem() {
        return programItem;
    }

    public abstract void setProgramItem(RentalProgramItem programItem);

    public abstract void setProgramStatus(MyListRentalFragment.RentalAdapter.RentalViewHolder programStatus);

    public static ViewMylistRentalBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, null);
    }

    /**
     * Passes root and attachToRoot to the inflater with a null component; with attachToRoot false,
     * the root only provides layout params.
     */
    public static ViewMylistRentalBinding inflateWithParent(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflateInternal(inflater, root, attachToRoot, null);
    }

    public static ViewMylistRentalBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        return inflateInternal(inflater, null, false, component);
    }

    public static ViewMylistRentalBinding inflateInternal(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object component
    ) {
        return (ViewMylistRentalBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.viewMylistRental,
                root, attachToRoot, component);
    }

    public static ViewMylistRentalBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * The view must be the root of the viewMylistRental layout for the cast to hold.
     */
    public static ViewMylistRentalBinding bind(View view, Object component) {
        return (ViewMylistRentalBinding) ViewDataBinding.bind(component, view, LayoutIds.viewMylistRental);
    }
}
