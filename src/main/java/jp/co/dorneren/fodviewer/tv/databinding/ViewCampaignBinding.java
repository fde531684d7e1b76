/*
 * Declares the typed view fields for the campaign layout and the static entry points that create a
 * binding for it. The inflate overloads inflate the layout with no parent through the data-binding
 * library, and the bind overloads attach to a view that is already inflated. The one-argument
 * forms fall back to the default binding component. The concrete subclass fills the three fields
 * through this constructor.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ids.LayoutIds;

public abstract class ViewCampaignBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView firstText;

    @NonNull
    public final android.widget.LinearLayout container;

    @NonNull
    public final android.widget.TextView secondText;

    public ViewCampaignBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView firstText
            , android.widget.LinearLayout container
            , android.widget.TextView secondText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.container = container;
        this.secondText = secondText;
    }

    @NonNull
    public static ViewCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the caller must add the returned
        // root to a view group itself.
        return (ViewCampaignBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutCampaign, null, false, bindingComponent);
    }

    @NonNull
    public static ViewCampaignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewCampaignBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ViewCampaignBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.layoutCampaign);
    }
}
