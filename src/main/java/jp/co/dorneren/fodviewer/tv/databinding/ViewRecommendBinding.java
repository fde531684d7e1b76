/*
 * Abstract data-binding holder for the view_recommend layout. It exposes the background and logo
 * images, a root ConstraintLayout, the title text, a MotionLayout, a leanback HorizontalGridView
 * and left and right arrow images, and keeps a sectionTitle string in mSectionTitle. The static
 * factories pass a null binding component and go through ViewDataBinding with this layout's ID,
 * which returns the concrete subclass that implements setSectionTitle.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.leanback.widget.HorizontalGridView;

import app.LayoutIds;

public abstract class ViewRecommendBinding extends ViewDataBinding {
  public final ImageView backgroundImage;

  /**
   * Final field set once in the constructor; because it is a public field, subclasses and callers
   * read it directly rather than through getRoot.
   */
  public final ConstraintLayout rootLayout;

  public final ImageView logoImage;

  public final TextView titleText;

  public final MotionLayout motionLayout;

  /**
   * Leanback grid for the row's items; its adapter and focus handling are set by whoever uses this
   * binding.
   */
  public final HorizontalGridView itemGrid;

  public final ImageView leftArrow;

  public final ImageView rightArrow;

  /**
   * Nullable; it holds whatever setSectionTitle last received.
   */
  public String mSectionTitle;

  public ViewRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, ConstraintLayout rootLayout, ImageView logoImage,
      TextView titleText, MotionLayout motionLayout, HorizontalGridView itemGrid,
      ImageView leftArrow, ImageView rightArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.rootLayout = rootLayout;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.motionLayout = motionLayout;
    this.itemGrid = itemGrid;
    this.leftArrow = leftArrow;
    this.rightArrow = rightArrow;
  }

  /**
   * How the stored title reaches titleText is up to the implementing subclass.
   */
  public abstract void setSectionTitle(String sectionTitle);

  public static ViewRecommendBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflateWith(inflater, null);
  }

  public static ViewRecommendBinding inflateWith(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent, so the returned view is unattached and can be added to a container
    // later.
    return (ViewRecommendBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_recommend, null, false, component);
  }

  public static ViewRecommendBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bindWith(view, null);
  }

  public static ViewRecommendBinding bindWith(View view, Object component) {
    // The given view must come from view_recommend for the cast to this type to hold.
    return (ViewRecommendBinding) ViewDataBinding.bind(component, view, LayoutIds.view_recommend);
  }
}
