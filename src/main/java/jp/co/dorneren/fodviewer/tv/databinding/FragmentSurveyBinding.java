/*
 * Declares the typed holder for the survey layout: twenty-one public final view references
 * assigned once by the constructor, plus static factories that either bind an already inflated
 * view or inflate ResourceIds2.surveyLayout. Each factory without a component delegates to its
 * two-argument form with null. The result from the base class is then cast to this type.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.leanback.widget.BrowseFrameLayout;

import app.ids.ResourceIds2;

public abstract class FragmentSurveyBinding extends ViewDataBinding {

  public final EditText editTextA;

  public final BrowseFrameLayout browseLayout;

  public final Button buttonC;

  public final LinearLayout linearLayoutD;

  public final Button buttonE;

  public final Button buttonF;

  public final LinearLayout linearLayoutG;

  public final Button buttonH;

  public final Button buttonI;

  public final Button buttonJ;

  public final Button buttonK;

  public final Guideline guideline;

  public final EditText editTextM;

  public final TextView textViewN;

  public final TextView textViewO;

  public final TextView textViewP;

  public final TextView textViewQ;

  public final TextView textViewR;

  public final TextView textViewS;

  public final TextView textViewT;

  public final TextView textViewU;

  /**
   * Stores each view in the field at the same position, so a subclass must pass views in exactly
   * this order. _localFieldCount goes to ViewDataBinding as the number of observable slots; the
   * survey implementation passes 0.
   */
  public FragmentSurveyBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final EditText editTextA, final BrowseFrameLayout browseLayout,
      final Button buttonC, final LinearLayout linearLayoutD, final Button buttonE,
      final Button buttonF, final LinearLayout linearLayoutG, final Button buttonH,
      final Button buttonI, final Button buttonJ, final Button buttonK, final Guideline guideline,
      final EditText editTextM, final TextView textViewN, final TextView textViewO,
      final TextView textViewP, final TextView textViewQ, final TextView textViewR,
      final TextView textViewS, final TextView textViewT, final TextView textViewU) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextA = editTextA;
    this.browseLayout = browseLayout;
    this.buttonC = buttonC;
    this.linearLayoutD = linearLayoutD;
    this.buttonE = buttonE;
    this.buttonF = buttonF;
    this.linearLayoutG = linearLayoutG;
    this.buttonH = buttonH;
    this.buttonI = buttonI;
    this.buttonJ = buttonJ;
    this.buttonK = buttonK;
    this.guideline = guideline;
    this.editTextM = editTextM;
    this.textViewN = textViewN;
    this.textViewO = textViewO;
    this.textViewP = textViewP;
    this.textViewQ = textViewQ;
    this.textViewR = textViewR;
    this.textViewS = textViewS;
    this.textViewT = textViewT;
    this.textViewU = textViewU;
  }

  /**
   * The default component is fetched but its result is not used; null is passed on as the
   * component instead.
   */
  public static FragmentSurveyBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Binds a view already inflated from surveyLayout, using the given component, which may be null.
   */
  public static FragmentSurveyBinding bind(View view, Object component) {
    return (FragmentSurveyBinding)bind(component, view, ResourceIds2.surveyLayout);
  }

  /**
   * As in bind, the default component is fetched and not used, and null is passed on.
   */
  public static FragmentSurveyBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Inflates surveyLayout with no parent and attachToRoot false, so the caller must add the
   * returned root view to a hierarchy itself; no overload taking a parent exists here.
   */
  public static FragmentSurveyBinding inflate(LayoutInflater inflater,
      Object component) {
    return (FragmentSurveyBinding)inflateInternal(inflater, ResourceIds2.surveyLayout, null, false, component);
  }
}
