/*
 * Declares the single message TextView of the account-error layout for data binding and provides
 * factories for it. inflate and the one-argument bind pass a null component to their two-argument
 * forms, which hand the layout id to ViewDataBinding and cast the binding it creates to this type.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class FragmentAccountErrorBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the only view stored is the message text.
   */
  public FragmentAccountErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
  }

  @NonNull
  public static FragmentAccountErrorBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // A null component reaches inflateInternal unchanged through the two-argument form.
    return inflateWithComponent(inflater, null);
  }

  @NonNull
  public static FragmentAccountErrorBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must place the returned root.
    return (FragmentAccountErrorBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_account_error, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentAccountErrorBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  public static FragmentAccountErrorBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds an already inflated view; the layout id selects the binding class the framework
    // creates, and the cast assumes it is this type.
    return (FragmentAccountErrorBinding) ViewDataBinding.bind(bindingComponent, view, LayoutIds.fragment_account_error);
  }
}
