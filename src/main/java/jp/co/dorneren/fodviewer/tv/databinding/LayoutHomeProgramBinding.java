/*
 * Gives typed access to the views of the home program layout, including two nested label bindings,
 * and declares the program metadata and position variables that feed them. The static inflate and
 * bind overloads hand the layout resource to the ViewDataBinding helpers and cast the result. The
 * setters are abstract, so the concrete subclass records each new value and schedules a rebind;
 * callers should set values through those setters rather than writing the public fields.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import app.ids.ResourceIds2;

import jp.co.dorneren.fodviewer.tv.model.program.ProgramMetadata;

public abstract class LayoutHomeProgramBinding extends ViewDataBinding {
  public final TextView attributeText;

  public final Guideline guideline;

  public final TextView descriptionText;

  public final LayoutDubsubLabelsBinding dubsubLabels;

  public final ImageView thumbnail;

  public final LayoutContentLabelsBinding contentLabels;

  public final TextView captionText;

  public final PlayerView playerView;

  public final TextView updateTimeText;

  /**
   * Current metadata read at bind time; null until setProgramMetadata is called.
   */
  public ProgramMetadata mProgramMetadata;

  /**
   * Boxed so it can stay null before any position is set.
   */
  public Integer mPosition;

  public LayoutHomeProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attributeText, Guideline guideline, TextView descriptionText,
      LayoutDubsubLabelsBinding dubsubLabels, ImageView thumbnail,
      LayoutContentLabelsBinding contentLabels, TextView captionText, PlayerView playerView,
      TextView updateTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attributeText = attributeText;
    this.guideline = guideline;
    this.descriptionText = descriptionText;
    this.dubsubLabels = dubsubLabels;
    this.thumbnail = thumbnail;
    this.contentLabels = contentLabels;
    this.captionText = captionText;
    this.playerView = playerView;
    this.updateTimeText = updateTimeText;
  }

  public abstract void setProgramMetadata(ProgramMetadata programMetadata);

  public abstract void setPosition(Integer position);

  public static LayoutHomeProgramBinding inflate(LayoutInflater inflater) {
    // The returned component is not used; this overload always passes a null component on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static LayoutHomeProgramBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates without a parent and without attaching, so the caller must place the returned root
    // in its own hierarchy.
    return (LayoutHomeProgramBinding)inflateInternal(inflater, ResourceIds2.layoutHomeProgram, null, false, component);
  }

  public static LayoutHomeProgramBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  public static LayoutHomeProgramBinding bind(View view, Object component) {
    return (LayoutHomeProgramBinding)bind(component, view, ResourceIds2.layoutHomeProgram);
  }
}
