/*
 * Declares the typed holder for the user-setting layout: twenty public final view references set
 * once by the constructor, one settingText variable, and static factories that bind an existing
 * view or inflate ResourceIds2.userSettingLayout. Writing settingText is left to the abstract
 * setSettingText, so the concrete binding decides how the value reaches the views. The factories
 * without a component fetch the default component and leave it unused. They then pass null to the
 * overload that does the work.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import app.ids.ResourceIds2;

public abstract class FragmentUserSettingBinding extends ViewDataBinding {

  public final ConstraintLayout constraintLayoutA;

  public final ConstraintLayout constraintLayoutB;

  public final ConstraintLayout constraintLayoutC;

  public final ConstraintLayout constraintLayoutD;

  public final View viewE;

  public final ImageView imageViewF;

  public final ImageView imageViewG;

  public final ConstraintLayout constraintLayoutH;

  public final TextView textViewI;

  public final ImageView imageViewJ;

  public final TextView textViewK;

  public final TextView textViewL;

  public final ImageView imageViewM;

  public final TextView textViewN;

  public final View viewO;

  public final ScrollView scrollViewP;

  public final TextView textViewQ;

  public final TextView textViewR;

  public final TextView textViewS;

  public final TextView textViewT;

  /**
   * Current value of the layout variable, assigned by the concrete binding in setSettingText; it
   * is public and non-final, so assigning it directly schedules no rebind.
   */
  public String settingText;

  /**
   * Stores each view in the field at the same position, so a subclass must pass views in exactly
   * this order, from constraintLayoutA first to textViewT last.
   */
  public FragmentUserSettingBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ConstraintLayout constraintLayoutA,
      final ConstraintLayout constraintLayoutB, final ConstraintLayout constraintLayoutC,
      final ConstraintLayout constraintLayoutD, final View viewE, final ImageView imageViewF,
      final ImageView imageViewG, final ConstraintLayout constraintLayoutH,
      final TextView textViewI, final ImageView imageViewJ, final TextView textViewK,
      final TextView textViewL, final ImageView imageViewM, final TextView textViewN,
      final View viewO, final ScrollView scrollViewP, final TextView textViewQ,
      final TextView textViewR, final TextView textViewS, final TextView textViewT) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayoutA = constraintLayoutA;
    this.constraintLayoutB = constraintLayoutB;
    this.constraintLayoutC = constraintLayoutC;
    this.constraintLayoutD = constraintLayoutD;
    this.viewE = viewE;
    this.imageViewF = imageViewF;
    this.imageViewG = imageViewG;
    this.constraintLayoutH = constraintLayoutH;
    this.textViewI = textViewI;
    this.imageViewJ = imageViewJ;
    this.textViewK = textViewK;
    this.textViewL = textViewL;
    this.imageViewM = imageViewM;
    this.textViewN = textViewN;
    this.viewO = viewO;
    this.scrollViewP = scrollViewP;
    this.textViewQ = textViewQ;
    this.textViewR = textViewR;
    this.textViewS = textViewS;
    this.textViewT = textViewT;
  }

  /**
   * The default component is fetched and not used; null is passed on as the component.
   */
  public static FragmentUserSettingBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Binds a view already inflated from userSettingLayout, using the given component, which may be
   * null.
   */
  public static FragmentUserSettingBinding bind(View view, Object component) {
    return (FragmentUserSettingBinding)bind(component, view, ResourceIds2.userSettingLayout);
  }

  /**
   * Same pattern as bind: the default component is fetched and not used, and null is passed on.
   */
  public static FragmentUserSettingBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static FragmentUserSettingBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and attachToRoot false, so the caller adds the returned root view to
    // a hierarchy itself.
    return (FragmentUserSettingBinding)inflateInternal(inflater, ResourceIds2.userSettingLayout, null, false, component);
  }

  /**
   * Inflates with a parent, used for layout parameters; attachToRoot decides whether the new root
   * is also added to that parent.
   */
  public static FragmentUserSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * The overload every inflate form with a parent ends in; the component may be null.
   */
  public static FragmentUserSettingBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (FragmentUserSettingBinding)inflateInternal(inflater, ResourceIds2.userSettingLayout, root, attachToRoot, component);
  }

  /**
   * The concrete binding stores the value, marks it dirty and requests a rebind that copies it
   * into textViewT.
   */
  public abstract void setSettingText(String settingText);
}
