/*
 * Holds the view references and the three bindable String values for the account status layout,
 * plus static entry points that inflate that layout or bind an existing view of it. inflate and
 * bind name the layout by LayoutIds.fragmentAccountStatus and cast what the data binding library
 * returns to this type. The concrete subclass fills the view fields through the constructor and
 * copies the strings into text views after its setters run. Callers should change the strings
 * through the abstract setters, because only they mark the binding dirty.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;

import res.LayoutIds;

public abstract class FragmentAccountStatusBinding extends ViewDataBinding {
    /**
     * Current bound values, read by executeBindings in the subclass. Assigning them directly sets
     * no dirty bit, so no rebind follows.
     */
    public String statusDetail;
    public String statusText;
    public String planName;
    /**
     * Final view references, fixed once by the constructor for the binding's lifetime.
     */
    public final View background;
    public final View backgroundLayout;
    public final BrowseFrameLayout rootViewLayout;
    public final Button button1;
    public final Button button2;
    public final Button button3;
    public final Button button4;
    public final Button button5;
    public final LinearLayout chargeInfoLayout;
    public final TextView commission;
    public final LinearLayout commissionMedia;
    public final ImageView commissionMediaLogo;
    public final ImageView commissionMedia2Logo;
    public final View divider;
    public final LinearLayout freeContent;
    public final LinearLayout linearLayoutCharge;
    public final ImageView logo;
    public final TextView planNameLabel;
    public final TextView planPeriod;
    public final ScrollView statusLayout;
    public final LinearLayout statusWebLinkBtn;
    public final TextView tvCharge;
    public final TextView tvChargeAttention1;
    public final TextView tvChargeAttention2;
    public final TextView tvChargeDescription;
    public final TextView tvChargeHead;
    public final TextView tvChargeReEncourage;
    public final TextView tvChargeTitle;
    public final TextView tvOne;
    public final TextView tvThree;
    public final TextView tvTwo;

    /**
     * Implementations store the value, mark it dirty and request a rebind.
     */
    public abstract void setPlanName(String str);

    public abstract void setStatusDetail(String str);

    public abstract void setStatusText(String str);

    /**
     * The subclass's super call must follow this parameter order exactly. Swapping two arguments
     * of the same type, such as two Buttons or two TextViews, still compiles but binds the wrong
     * view. The int is passed straight through to ViewDataBinding.
     */
    public FragmentAccountStatusBinding(Object obj, View view, int i, View background, View backgroundLayout, BrowseFrameLayout rootViewLayout, Button button1, Button button2, Button button3, Button button4, Button button5, LinearLayout chargeInfoLayout, TextView commission, LinearLayout commissionMedia, ImageView commissionMediaLogo, ImageView commissionMedia2Logo, View divider, LinearLayout freeContent, LinearLayout linearLayoutCharge, ImageView logo, TextView planNameLabel, TextView planPeriod, ScrollView statusLayout, LinearLayout statusWebLinkBtn, TextView tvCharge, TextView tvChargeAttention1, TextView tvChargeAttention2, TextView tvChargeDescription, TextView tvChargeHead, TextView tvChargeReEncourage, TextView tvChargeTitle, TextView tvOne, TextView tvThree, TextView tvTwo) {
        super(obj, view, i);
        this.background = background;
        this.backgroundLayout = backgroundLayout;
        this.rootViewLayout = rootViewLayout;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.chargeInfoLayout = chargeInfoLayout;
        this.commission = commission;
        this.commissionMedia = commissionMedia;
        this.commissionMediaLogo = commissionMediaLogo;
        this.commissionMedia2Logo = commissionMedia2Logo;
        this.divider = divider;
        this.freeContent = freeContent;
        this.linearLayoutCharge = linearLayoutCharge;
        this.logo = logo;
        this.planNameLabel = planNameLabel;
        this.planPeriod = planPeriod;
        this.statusLayout = statusLayout;
        this.statusWebLinkBtn = statusWebLinkBtn;
        this.tvCharge = tvCharge;
        this.tvChargeAttention1 = tvChargeAttention1;
        this.tvChargeAttention2 = tvChargeAttention2;
        this.tvChargeDescription = tvChargeDescription;
        this.tvChargeHead = tvChargeHead;
        this.tvChargeReEncourage = tvChargeReEncourage;
        this.tvChargeTitle = tvChargeTitle;
        this.tvOne = tvOne;
        this.tvThree = tvThree;
        this.tvTwo = tvTwo;
    }

    /**
     * Same as inflate(layoutInflater, null): no binding component is passed.
     */
    public static FragmentAccountStatusBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself; obj is the binding component.
     */
    public static FragmentAccountStatusBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (FragmentAccountStatusBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.fragmentAccountStatus, null, false, obj);
    }

    /**
     * Wraps a view already inflated from this layout, passing a null component.
     */
    public static FragmentAccountStatusBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * The cast holds only when the view came from fragmentAccountStatus, because the library
     * chooses the binding class by that layout id.
     */
    public static FragmentAccountStatusBinding bind(View view, Object obj) {
        return (FragmentAccountStatusBinding) ViewDataBinding.bind(obj, view, LayoutIds.fragmentAccountStatus);
    }
}
