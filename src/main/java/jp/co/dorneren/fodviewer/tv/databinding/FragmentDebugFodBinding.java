package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.BrowseFrameLayout;

import res.LayoutIds;

/**
 * Abstract binding for the `layouts/fragment_debug_fod`.
 */
public abstract class FragmentDebugFodBinding extends ViewDataBinding {
  /**
   * A view accessed by the `ResourceIds.debugButton1` identifier.
   */
  public final Button debugButton1;

  /**
   * A view accessed by the `ResourceIds.debugButton2` identifier.
   */
  public final Button debugButton2;

  /**
   * A view accessed by the `ResourceIds.debugStatusText` identifier.
   */
  public final TextView debugStatusText;

  /**
   * A view accessed by the `ResourceIds.debugButton3` identifier.
   */
  public final Button debugButton3;

  /**
   * A view accessed by the `ResourceIds.debugButton4` identifier.
   */
  public final Button debugButton4;

  /**
   * A view accessed by the `ResourceIds.debugButton5` identifier.
   */
  public final Button debugButton5;

  /**
   * A view accessed by the `ResourceIds.debugButton6` identifier.
   */
  public final Button debugButton6;

  /**
   * A view accessed by the `ResourceIds.debugButton7` identifier.
   */
  public final Button debugButton7;

  /**
   * A view accessed by the `ResourceIds.debugButton8` identifier.
   */
  public final Button debugButton8;

  /**
   * A view accessed by the `ResourceIds.debugButton9` identifier.
   */
  public final Button debugButton9;

  /**
   * A view accessed by the `ResourceIds.debugButton10` identifier.
   */
  public final Button debugButton10;

  /**
   * A view accessed by the `ResourceIds.debugButton11` identifier.
   */
  public final Button debugButton11;

  /**
   * A view accessed by the `ResourceIds.debugButton12` identifier.
   */
  public final Button debugButton12;

  /**
   * A view accessed by the `ResourceIds.debugButton13` identifier.
   */
  public final Button debugButton13;

  /**
   * The root view of the layout.
   */
  public final BrowseFrameLayout debugLayout;

  /**
   * A view accessed by the `ResourceIds.debugButton14` identifier.
   */
  public final Button debugButton14;

  /**
   * A view accessed by the `ResourceIds.debugButton15` identifier.
   */
  public final Button debugButton15;

  /**
   * A view accessed by the `ResourceIds.debugButton16` identifier.
   */
  public final Button debugButton16;

  /**
   * A view accessed by the `ResourceIds.debugScrollView` identifier.
   */
  public final ScrollView debugScrollView;

  /**
   * A view accessed by the `ResourceIds.debugButton17` identifier.
   */
  public final Button debugButton17;

  /**
   * A view accessed by the `ResourceIds.debugButton18` identifier.
   */
  public final Button debugButton18;

  /**
   * A view accessed by the `ResourceIds.debugButton19` identifier.
   */
  public final Button debugButton19;

  /**
   * Parameters follow field order, not button numbering. FragmentDebugFodBindingImpl passes array
   * slots in exactly this order, so a reordering here must be mirrored there.
   */
  public FragmentDebugFodBinding(Object bindingComponent, View root, int localFieldCount,
      Button debugButton1, Button debugButton2, TextView debugStatusText, Button debugButton3,
      Button debugButton4, Button debugButton5, Button debugButton6, Button debugButton7,
      Button debugButton8, Button debugButton9, Button debugButton10, Button debugButton11,
      Button debugButton12, Button debugButton13, BrowseFrameLayout debugLayout,
      Button debugButton14, Button debugButton15, Button debugButton16, ScrollView debugScrollView,
      Button debugButton17, Button debugButton18, Button debugButton19) {
    // localFieldCount goes to ViewDataBinding unchanged, and the implementation passes 0.
    super(bindingComponent, root, localFieldCount);
    this.debugButton1 = debugButton1;
    this.debugButton2 = debugButton2;
    this.debugStatusText = debugStatusText;
    this.debugButton3 = debugButton3;
    this.debugButton4 = debugButton4;
    this.debugButton5 = debugButton5;
    this.debugButton6 = debugButton6;
    this.debugButton7 = debugButton7;
    this.debugButton8 = debugButton8;
    this.debugButton9 = debugButton9;
    this.debugButton10 = debugButton10;
    this.debugButton11 = debugButton11;
    this.debugButton12 = debugButton12;
    this.debugButton13 = debugButton13;
    // debugLayout is the root, and the implementation fills it from slot 0.
    this.debugLayout = debugLayout;
    this.debugButton14 = debugButton14;
    this.debugButton15 = debugButton15;
    this.debugButton16 = debugButton16;
    this.debugScrollView = debugScrollView;
    this.debugButton17 = debugButton17;
    this.debugButton18 = debugButton18;
    this.debugButton19 = debugButton19;
  }

  /**
   * Inflate and bind the `layouts/fragment_debug_fod`.
   */
  public static FragmentDebugFodBinding inflate(LayoutInflater inflater) {
    // The default component is looked up, but no component is passed on.
    DataBindingUtil.getDefaultComponent();
    // The component passed on is null, so the layout is inflated without a binding component.
    return FragmentDebugFodBinding.inflate(inflater, null);
  }

  /**
   * Inflate and bind the `layouts/fragment_debug_fod`.
   */
  public static FragmentDebugFodBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflated with no parent and no attaching. The cast assumes the binding created for this
    // layout extends this class; otherwise it throws ClassCastException.
    ViewDataBinding instance = inflateInternal(inflater, LayoutIds.fragmentDebugFod, null, false, bindingComponent);
    return (jp.co.dorneren.fodviewer.tv.databinding.FragmentDebugFodBinding) instance;
  }

  /**
   * Bind the `layouts/fragment_debug_fod`.
   */
  public static FragmentDebugFodBinding bind(View view) {
    // The default component is looked up, but no component is passed on.
    DataBindingUtil.getDefaultComponent();
    // A null component is passed, as in inflate.
    return FragmentDebugFodBinding.bind(view, null);
  }

  /**
   * Bind the `layouts/fragment_debug_fod`.
   */
  public static FragmentDebugFodBinding bind(View view, Object bindingComponent) {
    // The binding is resolved by this layout's ID and cast to this type. A view from another
    // layout fails the cast.
    return (FragmentDebugFodBinding) bind(bindingComponent, view, LayoutIds.fragmentDebugFod);
  }
}
