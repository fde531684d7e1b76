/*
 * Wraps the web view screen layout: inflate produces the root view, and bind resolves its required
 * WebView child. bind fails fast with an exception if the layout lacks that child.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ids.LayoutIds;
import app.ids.ResourceIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final WebView webView;

  public FragmentWebviewBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout containerLayout, @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent still supplies layout params, then attaches
    // by hand. Passing attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragmentWebviewLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // The root doubles as containerLayout, so both fields refer to the same FrameLayout. A root of
    // another type throws ClassCastException.
    FrameLayout containerLayout = (FrameLayout) rootView;

    int id;
    // Leaving this block by break means the lookup failed. id still holds the id that was being
    // searched for, and that id names the missing view in the exception.
    missingId: {
      id = ResourceIds.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWebviewBinding((FrameLayout) rootView, containerLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
