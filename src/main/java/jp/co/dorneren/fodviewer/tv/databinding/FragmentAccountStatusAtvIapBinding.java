/*
 * Declares the views and three string variables of the ATV IAP account-status layout for data
 * binding. The static factories pass that layout id to ViewDataBinding, which creates the concrete
 * binding class, and cast the result to this type. That subclass supplies the views to the
 * constructor and implements the three abstract setters, which are the only way the status text,
 * status detail and plan name reach the layout.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;

import res.LayoutIds;

public abstract class FragmentAccountStatusAtvIapBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout statusLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final BrowseFrameLayout focusFrame;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layout3;

  /**
   * Non-final holder for the status text variable, written through setStatusText; it stays null
   * until that setter runs.
   */
  public String statusText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout scrollContent;

  /**
   * Non-final holder for the status detail variable, written through setStatusDetail; null until
   * set.
   */
  public String statusDetail;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  /**
   * Non-final holder for the plan name variable, written through setPlanName; null until set.
   */
  public String planName;

  /**
   * Takes views only; the three string variables are not parameters, so they keep their null
   * default until their setters are called.
   */
  public FragmentAccountStatusAtvIapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout statusLayout, ConstraintLayout contentLayout,
      BrowseFrameLayout focusFrame, Button button1, Button button2, Button button3, Button button4,
      Button button5, Button button6, TextView textView1, LinearLayout layout1, ImageView icon1,
      ImageView icon2, View divider, LinearLayout layout2, LinearLayout layout3, ScrollView scrollView,
      LinearLayout scrollContent, TextView textView2, TextView textView3, TextView textView4,
      TextView textView5, TextView textView6, TextView textView7, TextView textView8,
      TextView textView9, TextView textView10, TextView textView11) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusLayout = statusLayout;
    this.contentLayout = contentLayout;
    this.focusFrame = focusFrame;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.textView1 = textView1;
    this.layout1 = layout1;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.divider = divider;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.scrollView = scrollView;
    this.scrollContent = scrollContent;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
  }

  /**
   * Abstract, so how a new value reaches the views is defined only by the concrete subclass the
   * framework creates for this layout.
   */
  public abstract void setStatusText(@Nullable String statusText);

  public abstract void setStatusDetail(@Nullable String statusDetail);

  public abstract void setPlanName(@Nullable String planName);

  @NonNull
  public static FragmentAccountStatusAtvIapBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // A null component reaches inflateInternal unchanged through the two-argument form.
    return inflateWithComponent(inflater, null);
  }

  @NonNull
  public static FragmentAccountStatusAtvIapBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must place the returned root;
    // the variables start unset.
    return (FragmentAccountStatusAtvIapBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_account_status_atv_iap, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentAccountStatusAtvIapBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component to the two-argument bind.
    return bind(view, null);
  }

  @NonNull
  public static FragmentAccountStatusAtvIapBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an already inflated view; the layout id selects the binding class the framework
    // creates, and the cast assumes it is this type.
    return (FragmentAccountStatusAtvIapBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_account_status_atv_iap);
  }
}
