/*
 * Defines the data binding type for the series detail episode layout. It holds twenty public view
 * references filled through its constructor, plus two bindable variables: an episode detail
 * response and program metadata, whose setters a subclass implements. The static inflate and bind
 * overloads all route to the data binding library with this layout id and cast the result to this
 * type. Overloads without a component argument pass null for it. Callers set the two variables
 * after inflation, and the subclass writes them into the views when its bindings execute.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.leanback.widget.BrowseFrameLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.LayoutIds;

import jp.co.dorneren.fodviewer.tv.model.episode.EpisodeDetailApiResponse;
import jp.co.dorneren.fodviewer.tv.model.program.ProgramMetadata;
import jp.co.dorneren.fodviewer.tv.ui.custom.view.EllipsizeTextView;

/**
 * Abstract, so a subclass must supply setEpisodeDetail, setProgramMetadata and the binding logic;
 * callers normally obtain an instance from the static factories.
 */
public abstract class ViewSeriesDetailEpisodeBinding extends ViewDataBinding {
  public final FrameLayout appendFrameLayout;

  public final Button button2;

  public final TextView descriptionLabelText;

  public final EllipsizeTextView descriptionText;

  public final ConstraintLayout introductionConstraintLayout;

  public final BrowseFrameLayout item;

  public final LinearLayout itemLabelLinearLayout;

  public final LinearLayout itemLinearLayout;

  public final TextView ngText;

  public final FrameLayout priceLabelFrameLayout;

  public final TextView priceLabelText;

  public final TextView priceText;

  public final ImageView rentalIcon1;

  public final ImageView rentalIcon2;

  public final TextView rentalText1;

  public final TextView rentalText2;

  public final ImageView rentalTicketIcon;

  public final LottieAnimationView ticketLoadingLottie;

  public final ImageView ticketLoadingStubImage;

  public final TextView titleText;

  /**
   * Holds the last value given to setEpisodeDetail; it is null until set and is read when bindings
   * execute.
   */
  public EpisodeDetailApiResponse mEpisodeDetail;

  /**
   * Holds the last value given to setProgramMetadata; it is null until set and is read when
   * bindings execute.
   */
  public ProgramMetadata mProgramMetadata;

  /**
   * Each view argument is stored unchanged in the field of the same name; _localFieldCount is
   * passed to ViewDataBinding, and the subclass in this package passes 0.
   */
  public ViewSeriesDetailEpisodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout appendFrameLayout, Button button2, TextView descriptionLabelText,
      EllipsizeTextView descriptionText, ConstraintLayout introductionConstraintLayout,
      BrowseFrameLayout item, LinearLayout itemLabelLinearLayout, LinearLayout itemLinearLayout,
      TextView ngText, FrameLayout priceLabelFrameLayout, TextView priceLabelText,
      TextView priceText, ImageView rentalIcon1, ImageView rentalIcon2, TextView rentalText1,
      TextView rentalText2, ImageView rentalTicketIcon, LottieAnimationView ticketLoadingLottie,
      ImageView ticketLoadingStubImage, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appendFrameLayout = appendFrameLayout;
    this.button2 = button2;
    this.descriptionLabelText = descriptionLabelText;
    this.descriptionText = descriptionText;
    this.introductionConstraintLayout = introductionConstraintLayout;
    this.item = item;
    this.itemLabelLinearLayout = itemLabelLinearLayout;
    this.itemLinearLayout = itemLinearLayout;
    this.ngText = ngText;
    this.priceLabelFrameLayout = priceLabelFrameLayout;
    this.priceLabelText = priceLabelText;
    this.priceText = priceText;
    this.rentalIcon1 = rentalIcon1;
    this.rentalIcon2 = rentalIcon2;
    this.rentalText1 = rentalText1;
    this.rentalText2 = rentalText2;
    this.rentalTicketIcon = rentalTicketIcon;
    this.ticketLoadingLottie = ticketLoadingLottie;
    this.ticketLoadingStubImage = ticketLoadingStubImage;
    this.titleText = titleText;
  }

  /**
   * The subclass in this package stores the value, sets dirty bit 0x2 and requests a rebind.
   */
  public abstract void setEpisodeDetail(EpisodeDetailApiResponse episodeDetail);

  /**
   * The subclass in this package stores the value, sets dirty bit 0x1 and requests a rebind.
   */
  public abstract void setProgramMetadata(ProgramMetadata programMetadata);

  public static ViewSeriesDetailEpisodeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the four-argument overload with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ViewSeriesDetailEpisodeBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Resolves to the overload taking an Object component, with null, which inflates without a
    // parent and without attaching.
    return inflate(inflater, null);
  }

  public static ViewSeriesDetailEpisodeBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout id and builds its binding; the cast succeeds only if
    // that binding is a subclass of this type.
    return (ViewSeriesDetailEpisodeBinding) ViewDataBinding.inflateInternal(inflater,
        LayoutIds.layoutViewSeriesDetailEpisode, root, attachToRoot, component);
  }

  public static ViewSeriesDetailEpisodeBinding inflate(LayoutInflater inflater,
      Object component) {
    // Same as the four-argument overload but with no parent and no attach, so the root gets no
    // parent layout params.
    return (ViewSeriesDetailEpisodeBinding) ViewDataBinding.inflateInternal(inflater,
        LayoutIds.layoutViewSeriesDetailEpisode, null, false, component);
  }

  public static ViewSeriesDetailEpisodeBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds an already inflated view of this layout with a null component.
    return bind(view, null);
  }

  public static ViewSeriesDetailEpisodeBinding bind(View view, Object component) {
    // ViewDataBinding.bind takes the component first and the view second, the reverse of this
    // method's parameters; a view from another layout will not yield this type.
    return (ViewSeriesDetailEpisodeBinding) ViewDataBinding.bind(component, view,
        LayoutIds.layoutViewSeriesDetailEpisode);
  }
}
