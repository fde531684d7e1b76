/*
 * Declares the view references and three bindable String values for the layout named by
 * LayoutIds.fragmentAccountStatusFireTv, together with static inflate and bind entry points for
 * it. Its view set adds button6 and lacks the chargeInfoLayout, logo, planNameLabel and planPeriod
 * fields of the other account status binding. The subclass supplies every view through the
 * constructor and implements the three setters, which are the way to change the strings so that
 * the views update.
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

public abstract class FragmentAccountStatusFireTvBinding extends ViewDataBinding {
    /**
     * Bound values read during executeBindings. Writing them directly sets no dirty bit, so
     * nothing is redrawn.
     */
    public String statusDetail;
    public String statusText;
    public String planName;
    /**
     * Final references set once by the constructor.
     */
    public final View background;
    public final View backgroundLayout;
    public final BrowseFrameLayout rootViewLayout;
    public final Button button1;
    public final Button button2;
    public final Button button3;
    public final Button button4;
    public final Button button5;
    public final Button button6;
    public final TextView commission;
    public final LinearLayout commissionMedia;
    public final ImageView commissionMediaLogo;
    public final ImageView commissionMedia2Logo;
    public final View divider;
    public final LinearLayout freeContent;
    public final LinearLayout linearLayoutCharge;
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
     * Implementations store the string, set its dirty bit and request a rebind.
     */
    public abstract void setPlanName(String str);

    public abstract void setStatusDetail(String str);

    public abstract void setStatusText(String str);

    /**
     * The subclass passes views in exactly this order; because many parameters share a type, a
     * misordered call compiles but wires the wrong view. The int goes unchanged to
     * ViewDataBinding.
     */
    public FragmentAccountStatusFireTvBinding(Object obj, View view, int i, View background, View backgroundLayout, BrowseFrameLayout rootViewLayout, Button button1, Button button2, Button button3, Button button4, Button button5, Button button6, TextView commission, LinearLayout commissionMedia, ImageView commissionMediaLogo, ImageView commissionMedia2Logo, View divider, LinearLayout freeContent, LinearLayout linearLayoutCharge, ScrollView statusLayout, LinearLayout statusWebLinkBtn, TextView tvCharge, TextView tvChargeAttention1, TextView tvChargeAttention2, TextView tvChargeDescription, TextView tvChargeHead, TextView tvChargeReEncourage, TextView tvChargeTitle, TextView tvOne, TextView tvThree, TextView tvTwo) {
        super(obj, view, i);
        this.background = background;
        this.backgroundLayout = backgroundLayout;
        this.rootViewLayout = rootViewLayout;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.commission = commission;
        this.commissionMedia = commissionMedia;
        this.commissionMediaLogo = commissionMediaLogo;
        this.commissionMedia2Logo = commissionMedia2Logo;
        this.divider = divider;
        this.freeContent = freeContent;
        this.linearLayoutCharge = linearLayoutCharge;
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
     * Equivalent to inflate(layoutInflater, null).
     */
    public static FragmentAccountStatusFireTvBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    /**
     * Inflates with no parent and does not attach, so the caller places the returned root; obj is
     * the binding component.
     */
    public static FragmentAccountStatusFireTvBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (FragmentAccountStatusFireTvBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.fragmentAccountStatusFireTv, null, false, obj);
    }

    /**
     * Binds an existing view with a null component.
     */
    public static FragmentAccountStatusFireTvBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    /**
     * The view must come from fragmentAccountStatusFireTv for the cast to hold.
     */
    public static FragmentAccountStatusFireTvBinding bind(View view, Object obj) {
        return (FragmentAccountStatusFireTvBinding) ViewDataBinding.bind(obj, view, LayoutIds.fragmentAccountStatusFireTv);
    }
}
