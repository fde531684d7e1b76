/*
 * Declares the login layout's data-binding views: two EditText inputs, five text views, a login
 * button, a logo and a BrowseFrameLayout root. It also carries a LoginTabViewModel variable that
 * the concrete subclass's setViewModel assigns. The static helpers bind an existing view or
 * inflate the layout through ViewDataBinding with LayoutIds.fragment_login, and the one-argument
 * forms use a null component.
 */
package jp.co.dorneren.fodviewer.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.leanback.widget.BrowseFrameLayout;

import ids.LayoutIds;

import jp.co.dorneren.fodviewer.tv.ui.login.pages.LoginTabViewModel;

public abstract class FragmentLoginBinding extends ViewDataBinding {

    public final EditText emailInput;

    public final TextView errorText;

    public final TextView footerText;

    public final TextView forgotPasswordText;

    public final TextView helpText;

    public final Button loginButton;

    public final ImageView logoImage;

    public final EditText passwordInput;

    public final BrowseFrameLayout rootFrame;

    public final TextView titleText;

    /**
     * Null until setViewModel is called; callers read this public field directly.
     */
    public LoginTabViewModel viewModel;

    /**
     * The parameter order differs from the field order; subclasses must pass title, button and
     * root frame first, then the inputs and the remaining texts in the order listed.
     */
    public FragmentLoginBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        TextView titleText,
        Button loginButton,
        BrowseFrameLayout rootFrame,
        EditText emailInput,
        EditText passwordInput,
        TextView errorText,
        TextView forgotPasswordText,
        ImageView logoImage,
        TextView helpText,
        TextView footerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.loginButton = loginButton;
        this.rootFrame = rootFrame;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.errorText = errorText;
        this.forgotPasswordText = forgotPasswordText;
        this.logoImage = logoImage;
        this.helpText = helpText;
        this.footerText = footerText;
    }

    public static FragmentLoginBinding bindWith(View view, Object component) {
        return (FragmentLoginBinding) ViewDataBinding.bind(
            component,
            view,
            LayoutIds.fragment_login
        );
    }

    public static FragmentLoginBinding inflateWith(LayoutInflater inflater, Object component) {
        // Inflates with a null parent and attach false, so the returned root is detached.
        return (FragmentLoginBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_login, null, false, component);
    }

    public static FragmentLoginBinding bind(View view) {
        // The default component is fetched and dropped; null is what reaches bindWith.
        DataBindingUtil.getDefaultComponent();
        return bindWith(view, null);
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateWith(inflater, null);
    }

    /**
     * Subclasses must store the model and schedule a rebind so the bound views pick it up.
     */
    public abstract void setViewModel(LoginTabViewModel viewModel);
}
